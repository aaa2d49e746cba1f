/*
 * Supplies the insert statement and its argument binding for Room's entity inserts into the
 * AugmentedSkuDetails and premium_info tables. Both statements use INSERT OR REPLACE, so a row
 * that conflicts with a stored row on a unique or primary key replaces it instead of failing. Room
 * fills the statement through bind once per entity, in the same column order that createQuery
 * lists.
 */
package app.billing.localbilling;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerel.medical.app.billingrepo.localbilling.AugmentedSkuDetails;
import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo;

// kind 0 inserts AugmentedSkuDetails, any other kind inserts PremiumInfo
public final class InsertionAdapter extends EntityInsertionAdapter {
    public final int kind;

    public InsertionAdapter(final RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement,
                           final Object entity) {
        switch (kind) {
            case 0: {
                AugmentedSkuDetails value = (AugmentedSkuDetails) entity;
                // Stored as 1 or 0, which the readers turn back into a boolean by testing for
                // nonzero.
                supportSQLiteStatement.bindLong(1, value.getCanPurchase() ? 1 : 0);
                // bindString is only given non-null values; a null field is written as SQL NULL
                // instead.
                if (value.getSku() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, value.getSku());
                }
                if (value.getType() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, value.getType());
                }
                if (value.getPrice() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, value.getPrice());
                }
                if (value.getTitle() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, value.getTitle());
                }
                if (value.getDescription() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, value.getDescription());
                }
                if (value.getOriginalJson() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, value.getOriginalJson());
                }
                return;
            }
            default: {
                PremiumInfo value = (PremiumInfo) entity;
                // entitled goes to position 1 and id to position 2, following the column list in
                // createQuery.
                supportSQLiteStatement.bindLong(1, value.getEntitled() ? 1 : 0);
                supportSQLiteStatement.bindLong(2, value.getId());
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // Seven placeholders, filled at positions 1 to 7 in the listed column order.
                return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `premium_info` (`entitled`,`id`) VALUES (?,?)";
        }
    }
}
