/*
 * Flips a detail's favorite state through the content provider and updates
 * CursorBinderAdapter.cacheFavorite to match, so the cache mirrors the provider after each call.
 */
package com.sylerel.medical.app.data.models

import android.content.ContentUris
import android.content.Context
import com.sylerel.medical.app.data.contracts.RefContentContract
import com.sylerel.medical.app.ui.mainscreen.widgets.CursorBinderAdapter

object Favorite {

    /**
     * TRUE - favorite has been added.
     * FALSE - favorite has been removed.
     */
    fun toggleFavorite(context: Context, detailId: Int): Boolean {
        val resolver = context.contentResolver;

        val url = ContentUris.withAppendedId(RefContentContract.Favorite.CONTENT_FAVORITE_URI, detailId.toLong());

        var newState = false;
        // The first column of the first row holds the current state. A null or empty cursor
        // changes nothing, and the call then returns false; use closes the cursor either way.
        resolver.query(url, null, null, null, null).use { cur ->
            if (cur != null && cur.moveToFirst()) {
                val state: Int = cur.getInt(0);

                if (state > 0) {
                    resolver.delete(url, null, null);
                    CursorBinderAdapter.cacheFavorite.remove(detailId);
                } else {
                    resolver.insert(url, null);
                    CursorBinderAdapter.cacheFavorite.add(detailId);
                    newState = true;
                }
            }
        }

        return newState;
    }
}
