/*
 * Adds an item to history by inserting empty ContentValues at the history-item URI with the id
 * appended, for example .../history_iem/42, so the path alone carries the data.
 */
package com.sylerel.medical.app.data.models;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

import com.sylerel.medical.app.data.contracts.RefContentContract;

public class History {
    public static void add2history(Context context, int itemId) {

        context.getContentResolver().insert(ContentUris.withAppendedId(
                RefContentContract.History.CONTENT_HISTORY_ITEM_URI,
                itemId), new ContentValues());
    }


}
