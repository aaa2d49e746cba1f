/*
 * Only the first startLoading call launches prepareLoadingTask. It runs in viewModelScope, so it
 * survives activity recreation and is cancelled when the view model is cleared. loadingData starts
 * false and is handed out in mutable form.
 */
package com.sylerel.medical.app.ui.splashscreen

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Runs the start-up loading once, whatever the splash's configuration changes.
 */
class FirstPrepareViewModel(application: Application) : AndroidViewModel(application) {
    private val loadingData = MutableLiveData(false)
    private var isStarted = false

    fun isLoadingData(): MutableLiveData<Boolean> = loadingData

    fun startLoading() {
        if (isStarted) return
        isStarted = true
        viewModelScope.launch { prepareLoadingTask(this@FirstPrepareViewModel, getApplication()) }
    }
}
