/*
 * Sends clicks from the main list activity's views to static handlers on BaseItemListActivity,
 * passing the activity and the clicked view. Each instance is tied to one handler by the variant
 * given to its constructor.
 */
package com.sylerel.medical.app.ui.mainscreen;

import android.view.View;

public final class BaseItemClickListener implements View.OnClickListener {
    public BaseItemClickListener(BaseItemListActivity baseItemListActivity, int i) {
        this.variant = i;
        this.activity = baseItemListActivity;
    }

    public final int variant;
    public final BaseItemListActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Variant 0 is search by image, 1 filter name, 2 the dialog action, 3 search by photo and
        // 4 the QA service. Any other value goes to the full-text chip handler.
        switch (variant) {
            case 0:
                BaseItemListActivity.onSearchByImageClick(activity, view);
                return;
            case 1:
                BaseItemListActivity.onFilterNameClick(activity, view);
                return;
            case 2:
                BaseItemListActivity.onDialogActionClick(activity, view);
                return;
            case 3:
                BaseItemListActivity.onSearchByPhotoClick(activity, view);
                return;
            case 4:
                BaseItemListActivity.onQAServiceClick(activity, view);
                return;
            default:
                BaseItemListActivity.onFulltextChipClick(activity, view);
                return;
        }
    }
}
