/*
 * One ActivityResultCallback class serves three result launchers of the image-search dialog,
 * chosen by variant. The type of the result object depends on the launcher: variant 0 receives a
 * Boolean permission grant, variant 1 a picked image Uri, and any other variant a Boolean
 * picture-taken flag.
 */
package com.sylerel.medical.app.ui.features.search_by_images.ui;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class SearchByImageResultCallback implements ActivityResultCallback {
    public SearchByImageResultCallback(SearchByImageDialog searchByImageDialog, int i) {
        this.variant = i;
        this.dialog = searchByImageDialog;
    }

    public final int variant;
    public final SearchByImageDialog dialog;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (variant) {
            case 0:
                SearchByImageDialog.handlePermissionResult(dialog, (Boolean) obj);
                return;
            case 1:
                SearchByImageDialog.handleImagePicked(dialog, (Uri) obj);
                return;
            default:
                // The value is unboxed here, so a null result would throw NullPointerException
                // before the handler runs.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                SearchByImageDialog.handlePictureTaken(dialog, booleanValue);
                return;
        }
    }
}
