/*
 * Starts startup work in a scope the caller supplies. It sets an ExceptionUtils custom key at
 * once, then launches independent coroutines for billing lifecycle observation and for creating
 * ApplicationSetupCoroutine.
 */
package app.startup

import androidx.lifecycle.LifecycleOwner

import com.sylerel.medical.app.application.ApplicationSetupCoroutine
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppStartupCoroutine(private val mainOwner: LifecycleOwner, private val application: MyApplication) {

    /**
     * Main.immediate adds the observer without redispatching when the caller is already on the
     * main thread, which is where Lifecycle.addObserver must be called.
     */
    operator fun invoke(scope: CoroutineScope) {
        // Set custom key/value pair
        ExceptionUtils.setCustomKey()

        // Billing Repository
        val billingRepository = BillingRepository.geInstance()

        // Setup Lifecycle Observer on Main Thread
        scope.launch(Dispatchers.Main.immediate) { mainOwner.lifecycle.addObserver(billingRepository) }

        // Build Application startup coroutine
        scope.launch {
            Log.isLevelEnabled(3)

            // Constructing it on Dispatchers.IO keeps its constructor's work off the main thread
            // while this coroutine suspends.
            withContext(Dispatchers.IO) {
                ApplicationSetupCoroutine(application)
            }
        }
    }
}
