/*
 * Reads billing data from a local Room database when called, with kind choosing the dao, the
 * columns and the row mapping. Kind 0 maps each sku row to an AugmentedSkuDetails, and kind 1
 * reads at most one row into a PremiumInfo. Any other kind rebuilds each stored purchase as a
 * CachedPurchase by parsing its data column through the dao's JSON converter. Every branch closes
 * its cursor in finally, and finalize releases the query for every kind.
 */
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
    /**
     * 0 and 1 pick the sku and entitlement reads; every other value reads purchases.
     */
    public final int kind;
    /**
     * An AugmentedSkuDetailsDao_Impl, EntitlementsDao_Impl or PurchaseDao_Impl matching kind, cast
     * without checking in call.
     */
    public final Object dao;
    /**
     * Run by call and released by finalize; its result must include every column the chosen branch
     * looks up.
     */
    public final RoomSQLiteQuery query;

    public DaoQueryCallable(Object dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws JSONException {
        switch (kind) {
            case 0: {
                final Cursor cursor = DBUtil.query(AugmentedSkuDetailsDao_Impl.getDatabase((AugmentedSkuDetailsDao_Impl) dao), this.query,
                        false, null);
                final ArrayList arrayList;
                try {
                    // getColumnIndexOrThrow fails at once if the query omits a column, before any
                    // row is mapped.
                    final int canPurchaseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "canPurchase");
                    final int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                    final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int originalJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalJson");
                    // Sized to the row count, so an empty result gives an empty list rather than
                    // null.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Any nonzero integer reads as true, so 1 gives true and 0 gives false.
                        final boolean canPurchase = cursor.getInt(canPurchaseIndex) != 0;
                        final String productSku = cursor.isNull(skuIndex) ? null : cursor.getString(skuIndex);
                        final String productType = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        final String productPrice = cursor.isNull(priceIndex) ? null : cursor.getString(priceIndex);
                        final String productTitle = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        final String productDescription = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        final String productJson = cursor.isNull(originalJsonIndex) ? null : cursor.getString(originalJsonIndex);
                        arrayList.add(new AugmentedSkuDetails(canPurchase, productSku, productType, productPrice, productTitle, productDescription, productJson));
                    }
                } finally {
                    cursor.close();
                }
                return arrayList;
            }
            case 1: {
                RoomDatabase database = EntitlementsDao_Impl.getDatabase((EntitlementsDao_Impl) dao);
                // Stays null when the query returns no rows, so callers get null rather than a
                // default entitlement.
                Entitlement entitlement = null;
                final Cursor cursor = DBUtil.query(database, this.query, false, null);
                try {
                    final int entitledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entitled");
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    // Only the first row is used: rows (entitled 1, id 4) then (entitled 0, id 7)
                    // give PremiumInfo(true) with id 4, and the second row is ignored.
                    if (cursor.moveToFirst()) {
                        final boolean premium = cursor.getInt(entitledIndex) != 0;
                        entitlement = new PremiumInfo(premium);
                        // The id is set after construction because PremiumInfo is built from the
                        // entitled flag alone.
                        entitlement.setId(cursor.getInt(idIndex));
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
                    final int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL data column is handed to the converter as null.
                        final String purchaseData = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                        // If converting any row throws, the whole call fails with no partial list,
                        // and finally still closes the cursor.
                        final Purchase purchase = PurchaseDao_Impl.getJsonConverter(purchaseDao).toPurchase(purchaseData);
                        final CachedPurchase cachedPurchase = new CachedPurchase(purchase);
                        // The row id is copied onto the wrapper, so a later delete by id on
                        // purchase_table targets this same row.
                        cachedPurchase.setId(cursor.getInt(idIndex));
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
        // Every branch releases the same query, so the kind makes no difference here.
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
