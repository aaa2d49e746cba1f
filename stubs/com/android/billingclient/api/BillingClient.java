// Stand-in for Play Billing's BillingClient (billing 4.0.0, whose other classes are used as served):
// the Play Store's billing service can't be reached here, so the served client, which binds to
// it, is left out of the build (tools/unpack-aars.sh). This one answers "not purchased": it lists
// each product it is asked about, owns no purchase, and a purchase flow ends cancelled; nothing is
// shown or charged. Only a test's own call (handPurchase) gives the next purchase flow a purchase.
// Answers come on the main thread, as the served client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private static final List<Purchase> handedPurchases = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    // Purchases that flows returned: they are owned from then on.
    private final List<Purchase> owned = new ArrayList<>();
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** A test's call: the next purchase flow returns this purchase, as if the user had bought it. */
    public static void handPurchase(Purchase purchase) {
        synchronized (handedPurchases) {
            handedPurchases.add(purchase);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType())
                        .put("title", sku).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases;
        synchronized (owned) {
            purchases = new ArrayList<>(owned);
        }
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought;
        synchronized (handedPurchases) {
            bought = new ArrayList<>(handedPurchases);
            handedPurchases.clear();
        }
        synchronized (owned) {
            owned.addAll(bought);
        }
        mainHandler.post(() -> listener.onPurchasesUpdated(bought.isEmpty()
                ? result(BillingResponseCode.USER_CANCELED, "The purchase flow was cancelled.")
                : result(BillingResponseCode.OK, ""), bought.isEmpty() ? null : bought));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean isOwned = false;
        synchronized (owned) {
            for (Purchase purchase : owned) {
                isOwned |= purchase.getPurchaseToken().equals(params.getPurchaseToken());
            }
        }
        BillingResult answer = isOwned ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "The purchase is not owned.");
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(answer));
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
