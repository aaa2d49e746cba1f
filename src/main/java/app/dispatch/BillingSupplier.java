package app.dispatch;

import com.sylerel.medical.app.billingrepo.BillingRepository;
import com.sylerel.medical.app.ui.common.LocaleHelper;

import kotlin.jvm.functions.Function0;

/**
 * Indexed supplier over fixed static calls; indices 0 to 5 read from the billing repository and
 * every other index falls to the locale helper.
 */
public final class BillingSupplier implements Function0 {

    public final int index;

    public BillingSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BillingRepository.b();
            case 1:
                return BillingRepository.r();
            case 2:
                return BillingRepository.n();
            case 3:
                return BillingRepository.J();
            case 4:
                return BillingRepository.A();
            case 5:
                return BillingRepository.F();
            default:
                return LocaleHelper.a();
        }
    }
}
