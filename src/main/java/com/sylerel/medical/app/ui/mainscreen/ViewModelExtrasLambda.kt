/*
 * Returns a provider of creation extras: the given producer's result, or the activity's default
 * extras when there is no producer.
 */
package com.sylerel.medical.app.ui.mainscreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal fun viewModelExtrasLambda(activity: ComponentActivity, extrasProducer: (() -> CreationExtras)?)={
    extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
