/*
 * Runs collectDetailUpdates while the fragment's view lifecycle is at least CREATED, and cancels
 * it once that view is destroyed.
 */
package com.sylerel.medical.app.ui.detailscreen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun DetailFragment.collectDetailWhileViewCreated() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {

        collectDetailUpdates()

    }
}
