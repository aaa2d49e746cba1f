/*
 * Builds the view model factory for the QA list fragment. It wires a repository from a remote
 * service client, the local database's question-and-answer DAO and the IO dispatcher.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.common.network.AuthRepo
import com.sylerel.medical.app.ui.features.qa_service.data.DatabaseBuilder
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository

import kotlinx.coroutines.Dispatchers

/**
 * Defines a type of function that creates QAListViewModelFactory objects of a fragment.
 */
class QAListFactoryLambda(private val fragment: QAListFragment) :
    () -> QAListViewModelFactory {
    override fun invoke(): QAListViewModelFactory {
        // requireContext throws if the fragment is not attached, so invoke must run only while it
        // is. The service URL is read again from the application's remote configuration on every
        // call.
        return QAListViewModelFactory(
            QAWithCitationsRepository(
                AuthRepo(MyApplication.get().remoteConfig.features_qa_with_citations_service_params.serviceUrl, Dispatchers.IO),
                DatabaseBuilder.getInstance(fragment.requireContext()).qAWithCitationDao(),
                Dispatchers.IO
            )
        )
    }
}
