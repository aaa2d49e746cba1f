/*
 * Click listener whose captured target is an untyped object. Variant 0 casts it to the grid view
 * holder and calls that holder's favorite handler, which throws ClassCastException if the target
 * has any other type.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets;

import android.view.View;

import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

public final class SliderViewClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public SliderViewClickListener(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                ViewHolderTypeGridViewBasicWithImage.onFavoriteClick((ViewHolderTypeGridViewBasicWithImage) target, view);
                return;
            // Any other variant returns without acting.
            default:
                return;
        }
    }
}
