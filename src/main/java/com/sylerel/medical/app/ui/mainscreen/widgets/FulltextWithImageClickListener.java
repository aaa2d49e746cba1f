/*
 * Click listener for the full-text-with-image view holder. It forwards the captured one-argument
 * callback, the holder and the clicked view to a static handler on that holder class. Variant 0
 * selects the title handler, and every other value selects the preview handler.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FulltextWithImageClickListener implements View.OnClickListener {
    public FulltextWithImageClickListener(Function1 function1, ViewHolderTypeFulltextWithImage viewHolderTypeFulltextWithImage, int i) {
        this.variant = i;
        this.function = function1;
        this.holder = viewHolderTypeFulltextWithImage;
    }

    public final int variant;
    public final Function1 function;
    public final ViewHolderTypeFulltextWithImage holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                ViewHolderTypeFulltextWithImage.onTitleClick(function, holder, view);
                return;
            default:
                ViewHolderTypeFulltextWithImage.onPreviewClick(function, holder, view);
                return;
        }
    }
}
