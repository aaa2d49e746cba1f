/*
 * Wraps one billing result and an index so a Kotlin no-argument function can build a message
 * later. When invoked, it picks one of five readers by index: four repository helpers, or the
 * result's own debug message. The reader is called only then.
 */
package app.dispatch;

import com.android.billingclient.api.BillingResult;
import com.sylerel.medical.app.billingrepo.BillingRepository;

import kotlin.jvm.functions.Function0;

public final class BillingResultSupplier implements Function0 {

    public final int index;
    public final BillingResult result;

    public BillingResultSupplier(BillingResult billingResult, int messageIndex) {
        this.index = messageIndex;
        this.result = billingResult;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BillingRepository.setupFinishedMessage(this.result);
            case 1:
                return BillingRepository.skuDetailsFailedMessage(this.result);
            case 2:
                return BillingRepository.purchasesAnsweredMessage(this.result);
            case 3:
                return this.result.getDebugMessage();
            // Every index other than 0 to 3, such as 4, 7 or -1, ends here, so invoke never throws
            // for an unknown index.
            default:
                return BillingRepository.acknowledgeFailedMessage(this.result);
        }
    }
}
