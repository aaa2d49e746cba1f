/*
 * Click listener for the grid view holder. It forwards the captured one-argument callback, the
 * holder and the clicked view to a static handler on ViewHolderTypeGridViewBasicWithImage. Variant
 * 0 goes to the title handler and every other value goes to the preview handler.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class GridViewBasicWithImageClickListener implements View.OnClickListener {
    public GridViewBasicWithImageClickListener(Function1 function1, ViewHolderTypeGridViewBasicWithImage viewHolderTypeGridViewBasicWithImage, int i) {
        this.variant = i;
        this.function = function1;
        this.holder = viewHolderTypeGridViewBasicWithImage;
    }

    public final int variant;
    public final Function1 function;
    public final ViewHolderTypeGridViewBasicWithImage holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                ViewHolderTypeGridViewBasicWithImage.onTitleClick(function, holder, view);
                return;
            default:
                ViewHolderTypeGridViewBasicWithImage.onPreviewClick(function, holder, view);
                return;
        }
    }
}
