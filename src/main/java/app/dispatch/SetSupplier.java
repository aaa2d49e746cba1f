/*
 * Defers a message about a set of purchases: index 0 reads the value as a Set, and any other index
 * reads it as a HashSet for the valid-purchases helper.
 */
package app.dispatch;

import com.sylerel.medical.app.billingrepo.BillingRepository;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * Value's type depends on index: a set or a hash set.
 */
public final class SetSupplier implements Function0 {

    public final int index;
    public final Object value;

    public SetSupplier(Object value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BillingRepository.purchasesMessage((Set) value);
            case 1:
            default:
                // A Set that is not a HashSet fails at this cast when invoke runs, not when the
                // supplier is constructed.
                return BillingRepository.validPurchasesMessage((HashSet) value);
        }
    }
}
