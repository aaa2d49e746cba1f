/*
 * Defers a message about a consume or acknowledge response. Index 0 picks the consume helper and
 * every other index picks the acknowledge helper; the stored target is cast only when invoke runs.
 */
package app.dispatch;

import com.android.billingclient.api.BillingResult;
import com.sylerel.medical.app.billingrepo.BillingRepository;

import kotlin.jvm.functions.Function0;

/**
 * Target is a billing result; passing anything else fails at the cast.
 */
public final class ResultSupplier implements Function0 {

    public final int index;
    public final Object target;

    public ResultSupplier(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BillingRepository.consumeResponseMessage((BillingResult) target);
            case 1:
            // An index of 2 or -1 therefore still gives the acknowledge message.
            default:
                return BillingRepository.acknowledgeResponseMessage((BillingResult) target);
        }
    }
}
