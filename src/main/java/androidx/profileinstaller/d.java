package androidx.profileinstaller;

import android.content.Context;

import com.applovin.impl.f5;

public final class d implements Runnable {

    public final int kind;

    public final Context context;

    /**
     * Only the context is captured, and the kind fixes which initializer call runs.
     */
    public d(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 return early; any other kind falls through to f5.c.
        switch (this.kind) {
            case 0: {
                ProfileInstallerInitializer.b(this.context);
                return;
            }
            case 1: {
                ProfileInstallerInitializer.a(this.context);
                return;
            }
        }
        f5.c(this.context);
    }
}
