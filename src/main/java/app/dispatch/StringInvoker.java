/*
 * Defers a call on one stored string until invoke: kind 0 passes it to
 * BillingRepository.buildLogMessage, kind 1 to buildDetailMessage, and any other kind to
 * Security.passThrough, returning that call's result. Nothing is computed at construction.
 */
package app.dispatch;

import com.sylerel.medical.app.billingrepo.BillingRepository;
import com.sylerel.medical.app.billingrepo.Security;

import kotlin.jvm.functions.Function0;

// Shared Function0 over a string: the kind selects which builder is called
public final class StringInvoker implements Function0 {
    public final int kind;
    public final String value;

    public StringInvoker(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return BillingRepository.buildLogMessage(this.value);
            } case 1: {
                return BillingRepository.buildDetailMessage(this.value);
            }
            default:
                return Security.passThrough(this.value);
        }
    }
}
