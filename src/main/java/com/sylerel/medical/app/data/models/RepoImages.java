/*
 * Loads the image list for one item from the content provider and turns each cursor row into an
 * ImageInfo. The query URI is the image-list URI with the item id, shifted by
 * BuildConfig.URL_IAMGE_DELTA, appended as its last segment. When StaticData.module_assets is
 * false, each small-image URL that points into bundled assets is rewritten to a remote address. An
 * empty result yields an empty list.
 */
package com.sylerel.medical.app.data.models;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sylerel.medical.app.BuildConfig;
import com.sylerel.medical.app.data.contracts.RefContentContract;

import java.util.ArrayList;
import java.util.List;

public class RepoImages {
    public static List<ImageInfo> getImagesInfo4Item(Context context, int id) {
        final List<ImageInfo> imageInfos = new ArrayList<>();

        // The id is offset before it is appended; for example, with a delta of D and an id of 7,
        // the last path segment becomes D+7.
        Uri uri = ContentUris.withAppendedId(
                RefContentContract.Images4Item.LIST_IMAGES_4_ITEM_URI,
                BuildConfig.URL_IAMGE_DELTA + id);

        // Try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // moveToFirst returns false for an empty cursor, so the loop is skipped and the empty
            // list is returned.
            if (cursor.moveToFirst()) {
                do {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.url = cursor.getString(cursor.getColumnIndex("urlSmall"));
                    imageInfo.source = cursor.getString(cursor.getColumnIndex("urlFull"));
                    imageInfo.description = cursor.getString(cursor.getColumnIndex("urlDescription"));

                    // Only the small-image url is rewritten; source keeps its stored value. The
                    // pattern has no regex metacharacters, so replaceAll matches it literally.
                    if (!StaticData.module_assets) {
                        imageInfo.url = imageInfo.url.replaceAll("file:///android_asset/m", "https://appimages.provider.example/buckets268");
                    }
                    imageInfos.add(imageInfo);
                } while (cursor.moveToNext());
            }
        }
        return imageInfos;
    }
}
