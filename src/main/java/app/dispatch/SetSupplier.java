package app.dispatch;

import com.sylerel.medical.app.billingrepo.BillingRepository;
import com.sylerel.medical.app.ui.settingscreen.SeekBarFontSizePreference;
import com.ortiz.touch.TouchImageView;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * Value's type depends on index: a set, a hash set, any object, an exception, or a float array for
 * every index above 3.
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
                return BillingRepository.K((Set) value);
            case 1:
                return BillingRepository.x((HashSet) value);
            case 2:
                return SeekBarFontSizePreference.a(value);
            case 3:
                return SeekBarFontSizePreference.d((Exception) value);
            default:
                return TouchImageView.a((float[]) value);
        }
    }
}
