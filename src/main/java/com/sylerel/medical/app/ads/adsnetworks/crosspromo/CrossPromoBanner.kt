package com.sylerel.medical.app.ads.adsnetworks.crosspromo

interface CrossPromoBanner {
    /**
     * Builds and displays the banner; callers must invoke it from a coroutine.
     */
    suspend fun show()
}
