package com.gallabex.livedataextensions;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.x_2;

/**
 * Observer that first passes each new value to the source, then runs the action.
 */
public final class m implements Observer {
    public final int a;
    public final x_2 b;
    public final f_2 c;

    public m(x_2 source, f_2 action, int mode){
        this.a = mode;
        this.b = source;
        this.c = action;
    }

    @Override
    public final void onChanged(Object t) {
        // The source receives the value before the action is invoked.
        b.a(t);
        this.c.invoke();
    }
}
