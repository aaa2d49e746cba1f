package com.sylerel.medical.app.utils

/*
 * LocalConfig DOES NOT CONNECT TO FIREBASE!!!
 * */
object LocalConfig {

    /**
     * Timeout, in seconds, used when fetching the links service config.
     */
    const val LINKS_SERVICE_CONFIG_TIMEOUT_IN_SEC: Long = 10L // 10 seconds

    /**
     * This is size in bytes (not MB)
     * */
    const val LINKS_SERVICE_CONFIG_CACHE_SIZE_IN_BYTES: Long = 1024 * 1024 * 10 // 10 MB

    /**
     * This is size in seconds (not minutes)
     * */
    const val TIMEOUT_FOR_REMOTE_CONFIG_IN_SEC: Long = 30 // 30 seconds

    /**
     * Compared against an app version number.
     */
    const val VERSION_WITH_DYNAMIC_LOAD_FULLTEXT_SEARCH: Int = 136

}
