/*
 * Holds the detail screen's Detail as a StateFlow and its video links as a replaying SharedFlow.
 * After init is called, updateDetailVideoLinks fills them on the IO dispatcher.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.VideoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DetailViewModel : ViewModel() {

    companion object {
        private const val TAG = "DetailViewModel"
    }

    internal val _detail = MutableStateFlow(Detail())

    val detail: StateFlow<Detail> = _detail

    /**
     * With replay 1, no extra buffer and DROP_OLDEST, emit never suspends. A new collector
     * receives only the latest list.
     */
    internal val _listVideLinks = MutableSharedFlow<List<VideoInfo>>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val listVideLinks: SharedFlow<List<VideoInfo>> = _listVideLinks.asSharedFlow()

    private fun load(args: Bundle?) {

        viewModelScope.launch(Dispatchers.IO) {
            // A null bundle becomes an empty one, so the update always gets an argument.
            updateDetailVideoLinks(args ?: Bundle())
        }


    }

    /**
     * Each call launches another load. Calling it twice runs the update twice.
     */
    fun init(args: Bundle?) {
        load(args)
    }


}
