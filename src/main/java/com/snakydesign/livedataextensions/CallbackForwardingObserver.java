/*
 * Forwards each observed value both to a MediatorLiveData and to a callback. Which constructor is
 * used fixes the order of the two steps.
 */
package com.snakydesign.livedataextensions;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class CallbackForwardingObserver implements Observer {
    public final Function1 b;
    public final MediatorLiveData c;
    /**
     * Mode 0 sets the mediator's value before invoking the callback. Mode 1 invokes the callback
     * first. Only the argument order of the constructor decides which one is used.
     */
    public final int mode;

    public CallbackForwardingObserver(Function1 function1, MediatorLiveData mediatorLiveData){
        this.mode = 1;
        this.b = function1;
        this.c = mediatorLiveData;
    }

    public CallbackForwardingObserver(MediatorLiveData mediatorLiveData, Function1 function1){
        this.mode = 0;
        this.c = mediatorLiveData;
        this.b = function1;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0:
                this.c.setValue(value);
                this.b.invoke(value);
                return;
            default:
                this.b.invoke(value);
                this.c.setValue(value);
                return;
        }
    }
}
