/*
 * Click listener for the basic-with-image view holder. It passes the captured one-argument
 * callback, the holder and the clicked view to a static handler. Variant 0 uses the title handler
 * and any other value uses the preview handler, so one class serves both clickable parts of the
 * row.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class BasicWithImageClickListener implements View.OnClickListener {
    public BasicWithImageClickListener(Function1 function1, ViewHolderTypeBasicWithImage viewHolderTypeBasicWithImage, int i) {
        this.variant = i;
        this.function = function1;
        this.holder = viewHolderTypeBasicWithImage;
    }

    public final int variant;
    public final Function1 function;
    public final ViewHolderTypeBasicWithImage holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                ViewHolderTypeBasicWithImage.onTitleClick(function, holder, view);
                return;
            default:
                ViewHolderTypeBasicWithImage.onPreviewClick(function, holder, view);
                return;
        }
    }
}
