/*
 * Bridges Play Billing callbacks to a BillingRepository. A purchases query response and a sku
 * details response are each forwarded, with their BillingResult and list unchanged, to the
 * matching static handler for the stored repository. No checks or thread switching happen here, so
 * the handlers run on whatever thread delivers the callback.
 */
package app.dispatch;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.sylerel.medical.app.billingrepo.BillingRepository;

import java.util.List;

public final class BillingResponseListener implements SkuDetailsResponseListener, PurchasesResponseListener {
    public final BillingRepository repository;

    public BillingResponseListener(BillingRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List list) {
        BillingRepository.handlePurchasesResponse(repository, result, list);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List list) {
        BillingRepository.handleSkuDetailsResponse(repository, result, list);
    }
}
