/*
 * Returns a provider that yields the activity's default view model factory when called.
 */
package com.sylerel.medical.app.ui.mainscreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal fun viewModelFactoryLambda(activity: ComponentActivity): () -> ViewModelProvider.Factory = {
        activity.defaultViewModelProviderFactory
}
