package com.gallabex.livedataextensions;

import androidx.arch.core.util.Function;

import io.grpc.internal.MetadataApplierImpl$MetadataApplierListener;
import io.grpc.internal.x_2;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

/**
 * The held object's type depends on the constructor, and each interface method casts it to the
 * type it needs.
 */
public final class s_2 implements Function, MetadataApplierImpl$MetadataApplierListener {
    public final Object b;

    public s_2(Object obj) {
        this.b = obj;
    }

    public s_2() {
        // The no-argument constructor stores an AtomicLong, so apply must not be called on an
        // instance built this way.
        this.b = new AtomicLong();
    }

    @Override
    public final Object apply(Object obj) {
        // Only works when the held object is a Function1, otherwise the cast throws.
        return ((Function1) this.b).invoke(obj);
    }

    @Override
    public void onComplete() {
        x_2 owner = (x_2) this.b;
        // Only the call that brings the owner's counter to zero triggers the follow-up, so it runs
        // once per countdown.
        if (owner.c.decrementAndGet() == 0) {
            x_2.b(owner);
        }
    }
}
