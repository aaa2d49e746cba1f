package com.mikepenz.fastadapter.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.listeners.EventHook;

/**
 * Forwards a long click on a view inside the held view holder to the event hook, keeping both
 * references fixed for the listener's lifetime.
 */
public final class a_2 implements View.OnLongClickListener {
    public final RecyclerView.ViewHolder b;
    public final EventHook c;

    public a_2(EventHook eventHook, RecyclerView.ViewHolder viewHolder) {
        this.b = viewHolder;
        this.c = eventHook;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The returned boolean tells Android whether the long click was consumed.
        return EventHookUtilKt.a(this.b, this.c, v);
    }
}
