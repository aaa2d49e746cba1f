/*
 * Connects to Google Play Billing, mirrors its products and purchases into the Room-backed
 * LocalBillingDb, and exposes the state as LiveData. One application-wide instance starts the
 * client on lifecycle onCreate. Once setup succeeds it lists the product and queries owned
 * purchases, and it reconnects when the service drops. Purchase sets from both the query and the
 * purchase flow are queued as DispatchRunnable tasks. k keeps the verified ones, acknowledges new
 * ones and passes acknowledged ones to s. m writes the entitlement, marks the product as no longer
 * purchasable and removes the cached purchase.
 */
package com.sylerel.medical.app.billingrepo

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import app.dispatch.BackgroundTask
import app.dispatch.BillingResponseListener
import app.dispatch.BillingResultSupplier
import app.dispatch.BillingSupplier
import app.dispatch.DispatchRunnable
import app.dispatch.MultiSupplier
import app.dispatch.PurchaseResultHandler
import app.dispatch.PurchaseSupplier
import app.dispatch.ResultSupplier
import app.dispatch.SetSupplier
import app.dispatch.StringInvoker
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.billingrepo.localbilling.AugmentedSkuDetails
import com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb
import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import java.io.IOException
import java.util.concurrent.Executors

/**
 * The premium purchase: the billing client lists the products and purchases, the local billing
 * database keeps them, and a purchase counts only once Security has verified its signature and
 * it is acknowledged. Database work runs in order on one background thread.
 */
class BillingRepository private constructor(private val application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener, DefaultLifecycleObserver {

    /**
     * startDataSourceConnections creates this once. Reading it before that, for example in
     * runBackgroundTask, throws UninitializedPropertyAccessException.
     */
    private lateinit var playStoreBillingClient: BillingClient

    /**
     * Room refuses blocking queries on the main thread by default, so every DAO call here except
     * the LiveData getters goes through executor.
     */
    private val localCacheBillingClient: LocalBillingDb =
        Room.databaseBuilder(application, LocalBillingDb::class.java, LocalBillingDb.DATABASE_NAME).build()

    /**
     * A single thread runs queued jobs one at a time in submission order. As a result, a purchase
     * set is stored before the grant queued after it.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Room re-runs this LiveData query whenever AugmentedSkuDetails changes, so writes made by
     * storeSkuDetails and m reach observers without explicit posting.
     */
    val inappSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>> =
        localCacheBillingClient.skuDetailsDao().getInappSkuDetails()

    val premiumInfoLiveData: LiveData<PremiumInfo?> = localCacheBillingClient.entitlementsDao().getPremiumInfo()

    /** The purchases the last purchase flow returned (null when it returned none). */
    val purchaseLiveData = MutableLiveData<List<Purchase>?>()

    /** True when the billing client could not start. */
    val errorStartBilling = MutableLiveData(false)

    /** True until the products are listed. */
    val is_loading = MutableLiveData(true)

    /**
     * onCreate can fire again on the same instance; the guard inside startDataSourceConnections
     * keeps a second client from being built.
     */
    override fun onCreate(owner: LifecycleOwner) = startDataSourceConnections()

    fun startDataSourceConnections() {
        Log.d(TAG, text(BillingSupplier(0)))
        if (::playStoreBillingClient.isInitialized) return
        // enablePendingPurchases is required by the billing library before build. This object also
        // receives purchase updates as the listener.
        playStoreBillingClient = BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build()
        playStoreBillingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(TAG, text(BillingResultSupplier(billingResult, 0)))
        if (billingResult.responseCode == BillingResponseCode.OK) {
            val params = SkuDetailsParams.newBuilder().setSkusList(INAPP_SKUS).setType(BillingClient.SkuType.INAPP).build()
            playStoreBillingClient.querySkuDetailsAsync(params, BillingResponseListener(this))
            queryPurchasesAsync()
        } else {
            // setValue is allowed here because the billing library delivers this callback on the
            // main thread.
            Log.w(TAG, text(MultiSupplier(4)))
            errorStartBilling.value = true
            is_loading.value = false
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d(TAG, text(BillingSupplier(2)))
        Log.d(TAG, text(MultiSupplier(5)))
        // This retries at once with the same listener. The outcome arrives again in
        // onBillingSetupFinished or in another disconnect.
        playStoreBillingClient.startConnection(this)
    }

    override fun onDestroy(owner: LifecycleOwner) = endDataSourceConnections()

    fun endDataSourceConnections() {
        Log.d(TAG, text(BillingSupplier(1)))
        // The guard covers an onDestroy that arrives before onCreate ever built the client.
        if (::playStoreBillingClient.isInitialized) playStoreBillingClient.endConnection()
        Log.d(TAG, text(MultiSupplier(6)))
    }

    /** Queries the owned purchases; the answer goes to handlePurchasesResponse. */
    fun queryPurchasesAsync() = executor.execute { runBackgroundTask(this) }

    /** Opens the purchase flow of the product; from names where the premium screen was opened. */
    fun launchBillingFlow(activity: Activity, sku: String, from: String) =
        executor.execute(BackgroundTask(this, sku, activity, from))

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // postValue runs before the response code is checked, so observers see the list or null
        // even when the flow was cancelled or failed.
        purchaseLiveData.postValue(purchases)
        when (billingResult.responseCode) {
            // An OK answer with a null list does nothing. toSet collapses duplicates before the
            // set is queued for processing.
            BillingResponseCode.OK -> purchases?.let { executor.execute(DispatchRunnable(this, it.toSet(), 0)) }
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d(TAG, text(MultiSupplier(3)))
                // Owned but not known locally means the cache is behind Play, so the owned
                // purchases are queried again instead of being trusted from this callback.
                queryPurchasesAsync()
            }
            BillingResponseCode.USER_CANCELED -> Log.i(TAG, text(MultiSupplier(2)))
            else -> Log.i(TAG, text(BillingResultSupplier(billingResult, 3)))
        }
    }

    /**
     * An IOException from verification counts as invalid instead of propagating, so k goes on to
     * check the remaining purchases.
     */
    private fun isSignatureValid(purchase: Purchase): Boolean = try {
        Security.verifyPurchase(purchase.originalJson, purchase.signature)
    } catch (e: IOException) {
        Log.e(TAG, text(StringInvoker(e.toString(), 1)))
        false
    }

    companion object {
        private const val TAG = "BillingRepository"

        /** The one product: premium, which turns the ads off. */
        const val PREMIUM_SKU = "premium"
        private val INAPP_SKUS = listOf(PREMIUM_SKU)

        /** A log message of the app/dispatch suppliers, for Log's () -> String. */
        private fun text(supplier: Function0<*>): () -> String = { supplier().toString() }

        @Volatile
        private var INSTANCE: BillingRepository? = null

        /** The repository of the running application. */
        @JvmStatic
        fun geInstance(): BillingRepository = MyApplication.get().let { app ->
            INSTANCE?.takeIf { it.application === app } ?: synchronized(this) {
                // The second check under the lock stops two racing threads from each creating a
                // repository. An instance bound to a different Application object is replaced
                // rather than reused.
                INSTANCE?.takeIf { it.application === app } ?: BillingRepository(app).also { INSTANCE = it }
            }
        }

        @JvmStatic
        fun runBackgroundTask(repo: BillingRepository) {
            Log.d(TAG, text(BillingSupplier(3)))
            // When the client is still connecting or is disconnected, the query is only logged and
            // skipped. onBillingSetupFinished queries again after a connection succeeds.
            if (repo.playStoreBillingClient.isReady) {
                repo.playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, BillingResponseListener(repo))
            } else {
                Log.w(TAG, text(BillingSupplier(4)))
            }
        }

        @JvmStatic
        fun handleSkuDetailsResponse(repo: BillingRepository, result: BillingResult, list: List<SkuDetails>?) {
            if (result.responseCode == BillingResponseCode.OK) {
                // Each product becomes its own queued task, and a null list stores nothing.
                list.orEmpty().forEach { repo.executor.execute(DispatchRunnable(repo, it, 2)) }
            } else {
                Log.w(TAG, text(BillingResultSupplier(result, 1)))
            }
            // is_loading is cleared on failure too, so a waiting screen does not spin forever.
            repo.is_loading.value = false
        }

        @JvmStatic
        fun handlePurchasesResponse(repo: BillingRepository, result: BillingResult, list: List<Purchase>?) {
            Log.d(TAG, text(BillingResultSupplier(result, 2)))
            if (result.responseCode == BillingResponseCode.OK) {
                // This uses the same mode 0 as onPurchasesUpdated, so both paths process purchases
                // alike. An OK answer with no purchases still queues an empty set.
                repo.executor.execute(DispatchRunnable(repo, list.orEmpty().toSet(), 0))
            }
        }

        /** Stores a listed product (background thread). */
        @JvmStatic
        fun storeSkuDetails(repo: BillingRepository, skuDetails: SkuDetails) {
            repo.localCacheBillingClient.skuDetailsDao().insertOrUpdate(skuDetails)
        }

        /**
         * Keeps the purchases whose signature Security verifies, acknowledges them, and takes premium
         * away when none of them is premium (background thread).
         */
        @JvmStatic
        fun k(repo: BillingRepository, purchases: Set<Purchase>) {
            Log.d(TAG, text(SetSupplier(purchases, 0)))
            val validPurchases = HashSet<Purchase>(purchases.size)
            purchases.forEach {
                // PENDING and other non-PURCHASED states fall to the else branch and are logged,
                // not stored. The state test comes first, so their signatures are never checked.
                if (it.purchaseState == Purchase.PurchaseState.PURCHASED && repo.isSignatureValid(it)) {
                    validPurchases.add(it)
                } else {
                    Log.w(TAG, text(PurchaseSupplier(it, 0)))
                }
            }
            Log.d(TAG, text(SetSupplier(validPurchases, 1)))
            // Verified purchases are cached before acknowledgement, and m deletes each one once it
            // is granted. Rows left in purchase_table are therefore purchases not yet granted.
            repo.localCacheBillingClient.purchaseDao().insert(validPurchases.toList())
            // Example: an empty set, or one holding only a non-premium product, calls savePremium
            // with a null sku and token. It passes a lambda that writes PremiumInfo(false).
            if (validPurchases.none { PREMIUM_SKU in it.skus }) {
                PreferencesHelper.savePremium(repo.application, null, null) {
                    Log.d(TAG, text(MultiSupplier(0)))
                    repo.localCacheBillingClient.entitlementsDao().insert(PremiumInfo(false))
                }
            }
            validPurchases.forEach { purchase ->
                if (purchase.isAcknowledged) {
                    s(repo, purchase)
                } else {
                    Log.d(TAG, text(PurchaseSupplier(purchase, 1)))
                    val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    repo.playStoreBillingClient.acknowledgePurchase(params, PurchaseResultHandler(repo, purchase))
                }
            }
        }

        /** The acknowledge answer: an acknowledged purchase is granted. */
        @JvmStatic
        fun G(repo: BillingRepository, purchase: Purchase, result: BillingResult) {
            Log.d(TAG, text(ResultSupplier(result, 1)))
            if (result.responseCode == BillingResponseCode.OK) {
                // Granting is queued on executor rather than run in this callback, which keeps the
                // database writes on the background thread.
                repo.executor.execute(DispatchRunnable(repo, purchase, 1))
            } else {
                Log.w(TAG, text(BillingResultSupplier(result, 4)))
            }
        }

        /** The consume answer; premium is never consumed, so this only logs. */
        @JvmStatic
        fun handleConsumeResponse(repo: BillingRepository, purchase: Purchase, result: BillingResult, token: String?) {
            Log.d(TAG, text(ResultSupplier(result, 0)))
            Log.d(TAG, text(PurchaseSupplier(purchase, 4)))
        }

        /** Grants the purchase: premium is saved in the settings, then m runs (background thread). */
        @JvmStatic
        fun s(repo: BillingRepository, purchase: Purchase) {
            Log.d(TAG, text(PurchaseSupplier(purchase, 2)))
            // Only the first sku is saved, and a purchase with no skus passes null.
            PreferencesHelper.savePremium(repo.application, purchase.skus.firstOrNull(), purchase.purchaseToken,
                PurchaseResultHandler(repo, purchase))
        }

        /** Premium is on: stored, no longer offered, and the purchase leaves the cache. */
        @JvmStatic
        fun m(repo: BillingRepository, purchase: Purchase) {
            Log.d(TAG, text(PurchaseSupplier(purchase, 3)))
            Log.d(TAG, text(MultiSupplier(1)))
            // The order is: entitlement on, then each sku marked not purchasable, then the cached
            // row removed. For a premium purchase, the premium product shows canPurchase false
            // after this.
            repo.localCacheBillingClient.entitlementsDao().insert(PremiumInfo(true))
            purchase.skus.forEach { repo.localCacheBillingClient.skuDetailsDao().insertOrUpdate(it, false) }
            // The row is matched by the purchase's stored JSON text, as PurchaseDao_Impl.delete
            // does.
            repo.localCacheBillingClient.purchaseDao().delete(purchase)
        }

        /** Opens the purchase flow of a listed product (background thread, then the main one). */
        @JvmStatic
        fun openBillingFlow(repo: BillingRepository, sku: String, activity: Activity, from: String) {
            Log.d(TAG, text(StringInvoker(from, 0)))
            // A product needs originalJson stored by storeSkuDetails. A row made only by
            // insertOrUpdate(sku, false) has null JSON, so it stops here too.
            val json = repo.localCacheBillingClient.skuDetailsDao().getById(sku)?.originalJson
            if (json == null) {
                Log.w(TAG, text(BillingSupplier(5)))
                return
            }
            val params = BillingFlowParams.newBuilder().setSkuDetails(SkuDetails(json)).build()
            // Only the launch is posted to the UI thread. Its result arrives later in
            // onPurchasesUpdated.
            activity.runOnUiThread { repo.playStoreBillingClient.launchBillingFlow(activity, params) }
        }

        // Log messages

        @JvmStatic fun setupFinishedMessage(result: BillingResult) = "onBillingSetupFinished: ${result.responseCode} ${result.debugMessage}"
        @JvmStatic fun skuDetailsFailedMessage(result: BillingResult) = "querySkuDetailsAsync failed: ${result.responseCode} ${result.debugMessage}"
        @JvmStatic fun purchasesAnsweredMessage(result: BillingResult) = "queryPurchasesAsync answered: ${result.responseCode}"
        @JvmStatic fun acknowledgeFailedMessage(result: BillingResult) = "acknowledgePurchase failed: ${result.responseCode} ${result.debugMessage}"
        @JvmStatic fun consumeResponseMessage(result: BillingResult) = "onConsumeResponse: ${result.responseCode}"
        @JvmStatic fun acknowledgeResponseMessage(result: BillingResult) = "onAcknowledgePurchaseResponse: ${result.responseCode}"
        @JvmStatic fun purchasesMessage(purchases: Set<Purchase>) = "processPurchases: ${purchases.size} purchase(s)"
        @JvmStatic fun validPurchasesMessage(purchases: HashSet<Purchase>) = "processPurchases: ${purchases.size} valid purchase(s)"
        @JvmStatic fun notVerifiedMessage(purchase: Purchase) = "Purchase not verified or not purchased: ${purchase.skus}"
        @JvmStatic fun acknowledgingMessage(purchase: Purchase) = "Acknowledging ${purchase.skus}"
        @JvmStatic fun grantingMessage(purchase: Purchase) = "Granting ${purchase.skus}"
        @JvmStatic fun premiumSavedMessage(purchase: Purchase) = "Premium saved for ${purchase.skus}"
        @JvmStatic fun consumedMessage(purchase: Purchase) = "Consumed ${purchase.skus}"
        @JvmStatic fun startConnectionsMessage() = "startDataSourceConnections"
        @JvmStatic fun endConnectionsMessage() = "endDataSourceConnections"
        @JvmStatic fun disconnectedMessage() = "onBillingServiceDisconnected"
        @JvmStatic fun queryPurchasesMessage() = "queryPurchasesAsync"
        @JvmStatic fun clientNotReadyMessage() = "queryPurchasesAsync: the billing client is not ready"
        @JvmStatic fun productNotListedMessage() = "launchBillingFlow: the product is not listed"
        @JvmStatic fun premiumOffMessage() = "No premium purchase: premium is off"
        @JvmStatic fun premiumOnMessage() = "Premium is on"
        @JvmStatic fun flowCancelledMessage() = "The purchase flow was cancelled"
        @JvmStatic fun alreadyOwnedMessage() = "The product is already owned: querying purchases"
        @JvmStatic fun billingUnavailableMessage() = "Billing is unavailable"
        @JvmStatic fun reconnectingMessage() = "Reconnecting to the billing service"
        @JvmStatic fun connectionEndedMessage() = "Billing connection ended"
        @JvmStatic fun buildLogMessage(from: String) = "launchBillingFlow from $from"
        @JvmStatic fun buildDetailMessage(detail: String) = "Purchase verification error: $detail"
    }
}
