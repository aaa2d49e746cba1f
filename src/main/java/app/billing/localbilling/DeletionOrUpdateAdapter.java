/*
 * Supplies the SQL and argument binding for Room's single-entity delete and update calls on
 * premium_info and purchase_table. The adapter takes the statement from createQuery and fills it
 * through bind for each entity, so the positions bound for a kind must match the question marks in
 * that kind's query.
 */
package app.billing.localbilling;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerel.medical.app.billingrepo.localbilling.CachedPurchase;
import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo;

// kind 0 deletes PremiumInfo, kind 1 updates PremiumInfo, any other kind deletes CachedPurchase
public final class DeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;

    public DeletionOrUpdateAdapter(final RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement,
                           final Object entity) {
        switch (kind) {
            case 0:
                supportSQLiteStatement.bindLong(1, ((PremiumInfo) entity).getId());
                return;
            case 1: {
                PremiumInfo value = (PremiumInfo) entity;
                // The boolean is stored as 1 or 0. Position 2 is the new id and position 3 the id
                // in the WHERE clause; both get the same value, so the row keeps its id.
                supportSQLiteStatement.bindLong(1, value.getEntitled() ? 1 : 0);
                supportSQLiteStatement.bindLong(2, value.getId());
                supportSQLiteStatement.bindLong(3, value.getId());
                return;
            }
            default:
                supportSQLiteStatement.bindLong(1, ((CachedPurchase) entity).getId());
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `premium_info` WHERE `id` = ?";
            case 1:
                return "UPDATE OR ABORT `premium_info` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
            default:
                return "DELETE FROM `purchase_table` WHERE `id` = ?";
        }
    }
}
