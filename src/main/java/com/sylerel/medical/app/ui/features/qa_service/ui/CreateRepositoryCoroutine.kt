/*
 * Builds the question-answer repository by pairing a network client with the DAO from the database
 * builder. The client's base URL comes from remote config, and both the client and the repository
 * are given Dispatchers.IO for their work. setupScreenCoroutine calls this on the IO dispatcher
 * before attaching the result to the view model.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import android.content.Context

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.common.network.AuthRepo
import com.sylerel.medical.app.ui.features.qa_service.data.DatabaseBuilder
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository

import kotlinx.coroutines.Dispatchers

internal fun createRepositoryCoroutine(context: Context): QAWithCitationsRepository {
    // 1. Сервис
    val qaServiceUrl = MyApplication.get()
        .remoteConfig
        .features_qa_with_citations_service_params
        .serviceUrl
    val repoNetwork = AuthRepo(
        baseUrl = qaServiceUrl,
        ioDispatcher = Dispatchers.IO
    )

    // 2. Репозиторий + DAO
    val dao = DatabaseBuilder.getInstance(context).qAWithCitationDao()
    return QAWithCitationsRepository(
        authRepo = repoNetwork,
        qaWithCitationsDao = dao,
        ioDispatcher = Dispatchers.IO
    )
}
