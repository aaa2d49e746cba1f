package app.billing.localbilling;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Supplies one fixed SQL write for Room's reusable SharedSQLiteStatement, picked by kind: 0 sets
 * canPurchase for one sku, 1 and 2 empty AugmentedSkuDetails and premium_info, 3 deletes purchases
 * whose data equals the bound value, and any other kind empties purchase_table.
 */
public final class WriteStatement extends SharedSQLiteStatement {
    public final int kind;

    public WriteStatement(final RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?";
            case 1:
                return "DELETE FROM AugmentedSkuDetails";
            case 2:
                return "DELETE FROM premium_info";
            case 3:
                return "DELETE FROM purchase_table WHERE data = ?";
            default:
                return "DELETE FROM purchase_table";
        }
    }
}
