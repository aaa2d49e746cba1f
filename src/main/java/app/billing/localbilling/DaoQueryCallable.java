package app.billing.localbilling;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.android.billingclient.api.Purchase;
import com.sylerel.medical.app.billingrepo.localbilling.AugmentedSkuDetails;
import com.sylerel.medical.app.billingrepo.localbilling.AugmentedSkuDetailsDao_Impl;
import com.sylerel.medical.app.billingrepo.localbilling.CachedPurchase;
import com.sylerel.medical.app.billingrepo.localbilling.Entitlement;
import com.sylerel.medical.app.billingrepo.localbilling.EntitlementsDao_Impl;
import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo;
import com.sylerel.medical.app.billingrepo.localbilling.PurchaseDao_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONException;

// kind 0: sku details list, kind 1: premium entitlement, else: cached purchases
public final class DaoQueryCallable implements Callable {
    public final int kind;
    public final Object dao;
    public final RoomSQLiteQuery query;

    public DaoQueryCallable(Object dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws JSONException {
        // The kind decides which DAO type dao must be; the query is read by every kind.
        switch (kind) {
            case 0: {
                final Cursor cursor = DBUtil.query(AugmentedSkuDetailsDao_Impl.getDatabase((AugmentedSkuDetailsDao_Impl) dao), this.query,
                        false, null);
                final ArrayList arrayList;
                try {
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "canPurchase");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
                    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "originalJson");
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final boolean canPurchase = cursor.getInt(columnIndexOrThrow) != 0;
                        final String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                        final String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        final String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                        final String string4 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                        final String string5 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                        final String string6 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                        arrayList.add(new AugmentedSkuDetails(canPurchase, string, string2, string3, string4, string5, string6));
                    }
                } finally {
                    cursor.close();
                }
                return arrayList;
            }
            case 1: {
                RoomDatabase database = EntitlementsDao_Impl.getDatabase((EntitlementsDao_Impl) dao);
                Entitlement entitlement = null;
                final Cursor cursor = DBUtil.query(database, this.query, false, null);
                try {
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "entitled");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    // Only the first row is read; with no rows the result stays null, so callers
                    // must handle a missing entitlement.
                    if (cursor.moveToFirst()) {
                        final boolean premium = cursor.getInt(columnIndexOrThrow) != 0;
                        entitlement = new PremiumInfo(premium);
                        // The id is set after construction because the PremiumInfo constructor
                        // takes only the entitled flag.
                        entitlement.setId(cursor.getInt(columnIndexOrThrow2));
                    }
                } finally {
                    cursor.close();
                }
                return entitlement;
            }
            default: {
                PurchaseDao_Impl purchaseDao = (PurchaseDao_Impl) dao;
                final Cursor cursor = DBUtil.query(PurchaseDao_Impl.getDatabase(purchaseDao), this.query, false, null);
                final ArrayList arrayList;
                try {
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL data column is passed on as null, and the converter decides how
                        // to handle it.
                        final String string = cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow);
                        // Parsing can throw JSONException, which is why call declares it; one bad
                        // row aborts the whole list, with the cursor still closed.
                        final Purchase purchase = PurchaseDao_Impl.getJsonConverter(purchaseDao).toPurchase(string);
                        final CachedPurchase cachedPurchase = new CachedPurchase(purchase);
                        cachedPurchase.setId(cursor.getInt(columnIndexOrThrow2));
                        arrayList.add(cachedPurchase);
                    }
                } finally {
                    cursor.close();
                }
                return arrayList;
            }
        }
    }

    @Override
    public final void finalize() {
        // All three kinds release the same query, so it is released once whichever kind ran.
        switch (kind) {
            case 0:
                query.release();
                return;
            case 1:
                query.release();
                return;
            default:
                query.release();
                return;
        }
    }
}
