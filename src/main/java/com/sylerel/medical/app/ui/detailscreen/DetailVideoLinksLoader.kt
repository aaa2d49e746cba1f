/*
 * Rebuilds a Detail from saved state and publishes it to _detail. It then reads that detail's
 * video links from RepoItems and emits them to _listVideLinks.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.os.Bundle
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.flow.update

internal suspend fun DetailViewModel.updateDetailVideoLinks(savedInstanceState: Bundle) {
    try {
        val detail = Detail(MyApplication.appContext, savedInstanceState)
        _detail.update { detail }  // Используем update для потокобезопасного изменения
        val listVideoLinksFromDB = RepoItems.getListVideoLinks(detail.id)
        _listVideLinks.emit(listVideoLinksFromDB)
    } catch (e: Exception) {
        Log.e(
            "DetailViewModel",
            e,
            DetailActionLambda.dbErrorMessage
        )
    }
}
