/*
 * Click listener for the watch-later view holder. It hands the captured one-argument callback, the
 * holder and the clicked view to a static handler on ViewHolderTypeWatchLater. Variant 0 picks the
 * title handler and any other value picks the preview handler.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class WatchLaterClickListener implements View.OnClickListener {
    public WatchLaterClickListener(Function1 function1, ViewHolderTypeWatchLater viewHolderTypeWatchLater, int i) {
        this.variant = i;
        this.function = function1;
        this.holder = viewHolderTypeWatchLater;
    }

    public final int variant;
    public final Function1 function;
    public final ViewHolderTypeWatchLater holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                ViewHolderTypeWatchLater.onTitleClick(function, holder, view);
                return;
            default:
                ViewHolderTypeWatchLater.onPreviewClick(function, holder, view);
                return;
        }
    }
}
