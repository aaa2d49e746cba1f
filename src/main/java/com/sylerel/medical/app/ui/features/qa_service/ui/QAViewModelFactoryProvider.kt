/*
 * Builds a QADetailViewModelFactory whose repository pairs a network AuthRepo at the
 * remote-configured service URL with a database DAO, both running on Dispatchers.IO.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.common.network.AuthRepo
import com.sylerel.medical.app.ui.features.qa_service.data.DatabaseBuilder
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository

import kotlinx.coroutines.Dispatchers

class QAViewModelFactoryProvider(private val fragment: QADetailFragment) : () -> QADetailViewModelFactory {
    override fun invoke(): QADetailViewModelFactory {
        // The URL is read on every invoke, so each new factory uses the current remote config
        // value.
        val baseUrl = MyApplication.get().remoteConfig.features_qa_with_citations_service_params.serviceUrl
        // requireContext throws if the fragment is detached.
        return QADetailViewModelFactory(
            QAWithCitationsRepository(
                AuthRepo(baseUrl, Dispatchers.IO),
                DatabaseBuilder.getInstance(fragment.requireContext()).qAWithCitationDao(),
                Dispatchers.IO
            )
        )
    }
}
