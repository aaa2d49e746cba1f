package com.snakydesign.livedataextensions;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class r implements Observer {
    public final Function1 b;
    public final MediatorLiveData c;
    public final int a;

    public r(Function1 function1, MediatorLiveData mediatorLiveData){
        this.a = 1;
        this.b = function1;
        this.c = mediatorLiveData;
    }

    public r(MediatorLiveData mediatorLiveData, Function1 function1){
        this.a = 0;
        this.c = mediatorLiveData;
        this.b = function1;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.a) {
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
