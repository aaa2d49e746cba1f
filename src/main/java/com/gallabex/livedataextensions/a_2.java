package com.gallabex.livedataextensions;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.x_2;

/**
 * Observer that first passes each new value to the source, then runs the action.
 */
public final class a_2 implements Observer {
    public final int a;
    public final x_2 b;
    public final e c;

    public a_2(x_2 source, e action, int mode){
        this.a = mode;
        this.b = source;
        this.c = action;
    }

    @Override
    public final void onChanged(Object t) {
        // The value reaches the source before the action runs, so the action sees the updated
        // state.
        b.a(t);
        this.c.invoke();
    }
}
