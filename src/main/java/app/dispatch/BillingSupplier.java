/*
 * Holds only an index and returns what the matching no-argument repository helper gives each time
 * invoke runs. Nothing is computed or cached at construction, so one instance can be invoked
 * repeatedly.
 */
package app.dispatch;

import com.sylerel.medical.app.billingrepo.BillingRepository;

import kotlin.jvm.functions.Function0;

/**
 * Indexed supplier over fixed static calls; indices 0 to 5 read from the billing repository.
 */
public final class BillingSupplier implements Function0 {

    public final int index;

    public BillingSupplier(int messageIndex) {
        this.index = messageIndex;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BillingRepository.startConnectionsMessage();
            case 1:
                return BillingRepository.endConnectionsMessage();
            case 2:
                return BillingRepository.disconnectedMessage();
            case 3:
                return BillingRepository.queryPurchasesMessage();
            case 4:
                return BillingRepository.clientNotReadyMessage();
            case 5:
            // Index 5 and every value outside 0 to 4 share this branch, so an unknown index never
            // throws here.
            default:
                return BillingRepository.productNotListedMessage();
        }
    }
}
