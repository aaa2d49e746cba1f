/*
 * Click listener with two untyped captured objects whose meaning depends on the variant. For
 * variant 0 they must be the BaseItemListActivity and the FilterFulltext that go to the full-text
 * error handler; otherwise the casts throw ClassCastException.
 */
package com.sylerel.medical.app.ui.mainscreen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.listeners.EventHook;
import com.mikepenz.fastadapter.utils.EventHookUtilKt;

public final class FulltextFilterClickListener implements View.OnClickListener {
    public FulltextFilterClickListener(Object obj, Object obj2, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    public final int variant;
    public final Object first;
    public final Object second;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                BaseItemListActivity.onFulltextErrorClick((BaseItemListActivity) first, (FilterFulltext) second, view);
                return;
            // Any other variant returns without doing anything.
            default:
                return;
        }
    }
}
