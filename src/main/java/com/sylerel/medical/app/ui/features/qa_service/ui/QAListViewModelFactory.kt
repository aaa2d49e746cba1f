/*
 * Builds QAListViewModel with the given repository for ViewModelProvider, which cannot construct
 * it alone because the constructor takes an argument.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository

class QAListViewModelFactory(
    private val repository: QAWithCitationsRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when modelClass is QAListViewModel or a supertype of it, so the cast below
        // holds.
        if (modelClass.isAssignableFrom(QAListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return QAListViewModel(repository) as T
        }
        // Requests for any other view model class fail here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
