/*
 * Copies values from an observed source into a MediatorLiveData, following a mode fixed when the
 * observer is built.
 */
package com.snakydesign.livedataextensions;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class g implements Observer {
    public final MediatorLiveData b;
    public final int a;

    /**
     * Any mode other than 0 or 1 makes onChanged ignore every value, since the switch has no
     * default.
     */
    public g(MediatorLiveData liveData, int mode) {
        this.a = mode;
        this.b = liveData;
    }

    @Override
    public final void onChanged(Object value) {
        // Mode 0 copies every value, mode 1 skips nulls.
        switch (this.a) {
            case 0:
                this.b.setValue(value);
                return;
            case 1:
                if (value != null) {
                    this.b.setValue(value);
                    return;
                }
                return;
        }
    }
}
