/*
 * Selects one of twelve no-argument message helpers by index, spread over the billing repository
 * and Security. The call is deferred until invoke runs, so a Kotlin caller can build the text
 * lazily.
 */
package app.dispatch;

import com.sylerel.medical.app.billingrepo.BillingRepository;
import com.sylerel.medical.app.billingrepo.Security;

import kotlin.jvm.functions.Function0;

public final class MultiSupplier implements Function0 {

    public final int index;

    public MultiSupplier(int messageIndex) {
        this.index = messageIndex;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indices 0 to 6 go to the billing repository, 7 to 11 to Security.
        switch (this.index) {
            // Case values match the constructor's messageIndex exactly, so renumbering a case
            // changes the message every existing caller gets.
            case 0:
                return BillingRepository.premiumOffMessage();
            case 1:
                return BillingRepository.premiumOnMessage();
            case 2:
                return BillingRepository.flowCancelledMessage();
            case 3:
                return BillingRepository.alreadyOwnedMessage();
            case 4:
                return BillingRepository.billingUnavailableMessage();
            case 5:
                return BillingRepository.reconnectingMessage();
            case 6:
                return BillingRepository.connectionEndedMessage();
            case 7:
                return Security.getMissingDataErrorMessage();
            case 8:
                return Security.getBase64DecodeErrorMessage();
            case 9:
                return Security.getSignatureFailedMessage();
            case 10:
                return Security.getInvalidKeySpecMessage();
            case 11:
            // Index 11 and any out-of-range value, such as 12 or -1, fall through here, so invoke
            // returns a Security message rather than throwing.
            default:
                return Security.getSignatureExceptionMessage();
        }
    }
}
