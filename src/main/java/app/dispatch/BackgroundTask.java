package app.dispatch;

import android.app.Activity;

import com.sylerel.medical.app.billingrepo.BillingRepository;

/**
 * Runnable for deferred calls with up to three arguments; index selects the call, and the field
 * order passed to each call differs from case to case.
 */
public final class BackgroundTask implements Runnable {

    public final int index;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Builds case 0; the activity is stored in arg3 and the second string in arg2, and run passes
     * them back in that same order.
     */
    public BackgroundTask(BillingRepository target, String arg1, Activity arg3, String arg2) {
        this.index = 0;
        this.target = target;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg2 = arg2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case reads arg1, arg2 and arg3 in its own order, so keep constructors and cases in
        // step.
        switch (index) {
            case 0:
                BillingRepository.openBillingFlow((BillingRepository) target, (String) arg1, (Activity) arg3, (String) arg2);
                return;
        }
    }
}
