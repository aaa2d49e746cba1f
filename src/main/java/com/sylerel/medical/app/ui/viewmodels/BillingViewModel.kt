/*
 * Exposes billing state held by the repository to the UI as LiveData, and copies premium info into
 * a StateFlow for coroutine readers. Kotlin runs the property initializers and init blocks in the
 * order they are written, so premiumInfoLiveData is assigned before the last init block reads it.
 * That last block keeps the premium mapping and the SKU list observed, and only then asks the
 * repository to start its connections. Each LiveData except the premium one is a pass-through, at
 * most with debug logging. queryPurchases only starts an asynchronous query and returns nothing to
 * the caller.
 */
package com.sylerel.medical.app.ui.viewmodels

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.billingrepo.localbilling.AugmentedSkuDetails
import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BillingViewModel : ViewModel() {

    private val TAG = "BillingViewModel"

    private val repository: BillingRepository = BillingRepository.geInstance()

    init {
        if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
            android.util.Log.d(TAG, "as Mediator.init: isUiThread=${Looper.myLooper() == Looper.getMainLooper()}")
        }
    }

    /**
     * Returns at once; it hands the caller no result, so purchase state can only be read from the
     * LiveData fields below.
     */
    fun queryPurchases() {
        repository.queryPurchasesAsync()
    }

    val premiumInfoLiveData: LiveData<PremiumInfo?>

    @JvmField
    val _premiumInfoFlow = MutableStateFlow<PremiumInfo?>(null)
    val premiumInfoFlow: StateFlow<PremiumInfo?> = _premiumInfoFlow

    init {
        // The transform writes each value into _premiumInfoFlow as a side effect and then returns
        // it unchanged. This keeps the LiveData and the StateFlow on the same value.
        premiumInfoLiveData = repository.premiumInfoLiveData.map {
            if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
                android.util.Log.d(TAG, "premiumInfoLiveData.mapTransform(premiumInfo=$it)")
            }

            with(_premiumInfoFlow) {
                value = it
            }

            it
        }
    }

    val inappSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>> = repository.inappSkuDetailsListLiveData

    /**
     * Pass-through that only logs the list size; `?.size` logs null instead of throwing when the
     * repository emits null.
     */
    val cachedPurchase = repository.purchaseLiveData.map {
        if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
            android.util.Log.d(TAG, "purchaseLiveData.mapTransform(purchaseList=${it?.size})")
        }

        it
    }

    /**
     * Pass-through of the repository's start-up error, with debug logging.
     */
    var errorBilling = repository.errorStartBilling.map {
        if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
            android.util.Log.d(TAG, "errorBilling.mapTransform(errorBilling=$it)")
        }
        it
    }

    var isBillingLoading: LiveData<Boolean> = repository.is_loading

    // Started last, once all LiveData fields above are set up. LiveData is observed on the main
    // thread; the collectors end with the view model.
    init {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            // The map above fills premiumInfoFlow only while it is observed
            launch { premiumInfoLiveData.asFlow().collect {} }

            // The collector only logs when DEBUG is enabled and otherwise does nothing with the
            // values; `?.` tolerates a null list.
            launch { repository.inappSkuDetailsListLiveData.asFlow().collect { newList: List<AugmentedSkuDetails>? ->
                if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
                    android.util.Log.d(TAG, "as inappSkuDetailsListLiveData, size=${newList?.size}")
                    newList?.forEach {
                        android.util.Log.d(TAG, "${it.originalJson}")
                    }
                }
            } }

            // Requested after both collectors are launched inside the same main-thread coroutine.
            repository.startDataSourceConnections()
        }
    }
}
