/*
 * Defers building a message about one purchase until invoke runs. The purchase is stored at
 * construction and passed unchanged to whichever repository helper the index picks.
 */
package app.dispatch;

import com.android.billingclient.api.Purchase;
import com.sylerel.medical.app.billingrepo.BillingRepository;

import kotlin.jvm.functions.Function0;

/**
 * Supplier bound to one purchase; index picks which repository helper reads it, and any index
 * above 3 uses helper consumedMessage.
 */
public final class PurchaseSupplier implements Function0 {

    public final int index;
    public final Purchase purchase;

    public PurchaseSupplier(Purchase purchase, int messageIndex) {
        this.index = messageIndex;
        this.purchase = purchase;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The switch runs on every invoke, so the chosen helper is called each time and no result
        // is kept.
        switch (this.index) {
            case 0:
                return BillingRepository.notVerifiedMessage(this.purchase);
            case 1:
                return BillingRepository.acknowledgingMessage(this.purchase);
            case 2:
                return BillingRepository.grantingMessage(this.purchase);
            case 3:
                return BillingRepository.premiumSavedMessage(this.purchase);
            // Negative indices also land here, not only values above 3, so no index makes invoke
            // throw.
            default:
                return BillingRepository.consumedMessage(this.purchase);
        }
    }
}
