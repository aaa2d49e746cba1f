/*
 * Builds QADetailViewModel with its repository whenever a ViewModelProvider needs a new instance.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository

class QADetailViewModelFactory(private val repository: QAWithCitationsRepository) : ViewModelProvider.Factory {
    public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype, such as ViewModel itself; any
        // unrelated class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(QADetailViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return QADetailViewModel(repository) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
