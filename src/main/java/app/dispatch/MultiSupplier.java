package app.dispatch;

import com.appodeal.ads.y5;
import com.sylerel.medical.app.billingrepo.BillingRepository;
import com.sylerel.medical.app.billingrepo.Security;
import com.sylerel.medical.app.ui.settingscreen.SeekBarFontSizePreference;
import com.sylerel.medical.app.utils.WorkExecutor;

import kotlin.jvm.functions.Function0;

/**
 * Indexed no-argument supplier; the index picks a fixed static call, so renumbering the cases
 * changes which value every existing caller receives.
 */
public final class MultiSupplier implements Function0 {

    public final int index;

    public MultiSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indices 0 to 6 go to the billing repository, 7 to 11 to Security, 12 and 13 to the font
        // size preference, 14 and 15 to y5; any other index goes to WorkExecutor.
        switch (this.index) {
            case 0:
                return BillingRepository.C();
            case 1:
                return BillingRepository.o();
            case 2:
                return BillingRepository.H();
            case 3:
                return BillingRepository.E();
            case 4:
                return BillingRepository.D();
            case 5:
                return BillingRepository.e();
            case 6:
                return BillingRepository.q();
            case 7:
                return Security.c();
            case 8:
                return Security.a();
            case 9:
                return Security.b();
            case 10:
                return Security.e();
            case 11:
                return Security.f();
            case 12:
                return SeekBarFontSizePreference.c();
            case 13:
                return SeekBarFontSizePreference.b();
            case 14:
                return y5.f_2.b();
            case 15:
                return y5.f_2.c();
            default:
                return WorkExecutor.a();
        }
    }
}
