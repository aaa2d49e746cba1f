package com.mikepenz.fastadapter.utils;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.listeners.EventHook;

/**
 * Forwards touch events on a view inside the held view holder to the event hook.
 */
public final class b implements View.OnTouchListener {
    public final RecyclerView.ViewHolder b;
    public final EventHook c;

    public b(EventHook eventHook, RecyclerView.ViewHolder viewHolder) {
        this.b = viewHolder;
        this.c = eventHook;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the event, so later touch handling on this view sees nothing
        // further.
        return EventHookUtilKt.c(this.b, this.c, view, event);
    }
}
