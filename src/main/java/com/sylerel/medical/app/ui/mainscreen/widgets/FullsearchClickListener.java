/*
 * Click listener for the full-search view holder. It passes the captured one-argument callback,
 * the holder and the clicked view to a static handler. Variant 0 picks the title handler and any
 * other value picks the preview handler.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FullsearchClickListener implements View.OnClickListener {
    public FullsearchClickListener(Function1 function1, ViewHolderTypeFullsearch viewHolderTypeFullsearch, int i) {
        this.variant = i;
        this.function = function1;
        this.holder = viewHolderTypeFullsearch;
    }

    public final int variant;
    public final Function1 function;
    public final ViewHolderTypeFullsearch holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                ViewHolderTypeFullsearch.onTitleClick(function, holder, view);
                return;
            default:
                ViewHolderTypeFullsearch.onPreviewClick(function, holder, view);
                return;
        }
    }
}
