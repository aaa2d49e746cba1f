/*
 * Pairs a repository, one argument and an index in one Runnable that can be posted for later, when
 * it calls one of three static repository methods with them.
 */
package app.dispatch;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.sylerel.medical.app.billingrepo.BillingRepository;

import java.util.Set;

public final class DispatchRunnable implements Runnable {

    public final int index;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, Object argument, int index) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // There is no default branch: an index outside 0 to 2 does nothing, while a target or
        // argument of the wrong type throws ClassCastException at the cast.
        switch (index) {
            case 0:
                BillingRepository.k((BillingRepository) target, (Set) argument);
                return;
            case 1:
                BillingRepository.s((BillingRepository) target, (Purchase) argument);
                return;
            case 2:
                BillingRepository.storeSkuDetails((BillingRepository) target, (SkuDetails) argument);
                return;
        }
    }
}
