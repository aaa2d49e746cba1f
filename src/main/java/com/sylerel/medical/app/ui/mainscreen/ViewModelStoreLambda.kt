/*
 * Returns a provider of the activity's view model store.
 */
package com.sylerel.medical.app.ui.mainscreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal fun viewModelStoreLambda(activity: ComponentActivity): () -> ViewModelStore = {
    activity.viewModelStore
}
