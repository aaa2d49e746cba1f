/*
 * Binds one repository and one purchase to three callback interfaces, so a single object can be
 * handed to an acknowledge request, a consume request or a settings load. Each callback forwards
 * the stored pair, plus whatever the callback supplies, to a static repository method.
 */
package app.dispatch;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.sylerel.medical.app.billingrepo.BillingRepository;
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper;

public final class PurchaseResultHandler implements PreferencesHelper.LoadSettingsCallback, AcknowledgePurchaseResponseListener, ConsumeResponseListener {

    public final BillingRepository repository;
    public final Purchase purchase;

    public PurchaseResultHandler(BillingRepository billingRepository, Purchase purchase) {
        this.repository = billingRepository;
        this.purchase = purchase;
    }

    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingRepository.G(this.repository, this.purchase, billingResult);
    }

    @Override // com.android.billingclient.api.ConsumeResponseListener
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // purchaseToken comes from the consume callback and is forwarded next to the stored
        // purchase.
        BillingRepository.handleConsumeResponse(this.repository, this.purchase, billingResult, purchaseToken);
    }

    @Override // com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper.LoadSettingsCallback
    public final void onSettingsLoaded() {
        // The settings callback carries no data of its own, so only the stored repository and
        // purchase are passed on.
        BillingRepository.m(this.repository, this.purchase);
    }
}
