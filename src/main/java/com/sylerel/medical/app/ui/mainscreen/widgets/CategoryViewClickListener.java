/*
 * Click listener for the category view holder. It forwards the holder, the captured one-argument
 * callback and the clicked view, in that order, to a static handler on
 * ViewHolderTypeCategoryViewBasicWithImage. Here the holder comes before the callback, unlike in
 * the sibling listeners. Variant 0 goes to the title handler and every other value goes to the
 * preview handler.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class CategoryViewClickListener implements View.OnClickListener {
    public CategoryViewClickListener(ViewHolderTypeCategoryViewBasicWithImage viewHolderTypeCategoryViewBasicWithImage, Function1 function1, int i) {
        this.variant = i;
        this.holder = viewHolderTypeCategoryViewBasicWithImage;
        this.function = function1;
    }

    public final int variant;
    public final ViewHolderTypeCategoryViewBasicWithImage holder;
    public final Function1 function;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                ViewHolderTypeCategoryViewBasicWithImage.onTitleClick(holder, function, view);
                return;
            default:
                ViewHolderTypeCategoryViewBasicWithImage.onPreviewClick(holder, function, view);
                return;
        }
    }
}
