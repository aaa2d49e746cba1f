/*
 * Title click listener shared by two adapters. Variant 0 forwards the Title and the clicked view
 * to the citations adapter's title holder, and any other variant sends them to the image-search
 * results adapter's holder. The Title is fixed when the listener is built.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui;

import android.view.View;

import com.sylerel.medical.app.data.models.Title;
import com.sylerel.medical.app.ui.features.search_by_images.ui.ResultsAdapter;

public final class TitleClickListener implements View.OnClickListener {
    public TitleClickListener(Title title, int i) {
        this.variant = i;
        this.title = title;
    }

    public final int variant;
    public final Title title;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                CitationsAdapter.TitleViewHolder.onTitleClick(title, view);
                return;
            default:
                ResultsAdapter.TitleViewHolder.handleTitleClick(title, view);
                return;
        }
    }
}
