/*
 * Runs one of two Room database jobs when called. For kind 0 it runs a prepared query on the
 * database of an AugmentedSkuDetailsDao_Impl and maps each row to an AugmentedSkuDetails. For any
 * other kind it inserts a list of citations through a QAWithCitationsDao_Impl inside one
 * transaction. The owner and argument must suit the kind, since each branch casts them without
 * checking, and finalize releases the query only for kind 0.
 */
package app.billing.localbilling;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sylerel.medical.app.billingrepo.localbilling.AugmentedSkuDetails;
import com.sylerel.medical.app.billingrepo.localbilling.AugmentedSkuDetailsDao_Impl;
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsDao_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

// kind 0: query sku details, kind 1: insert citations in a transaction
public final class DaoCallable implements Callable {
    public final int kind;
    /**
     * Cast to AugmentedSkuDetailsDao_Impl for kind 0 and to QAWithCitationsDao_Impl for every
     * other kind.
     */
    public final Object owner;
    /**
     * A RoomSQLiteQuery for kind 0; otherwise the List of citations to insert.
     */
    public final Object argument;

    public DaoCallable(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0: {
                // The false and null arguments mean the cursor is not copied and no cancellation
                // signal is passed.
                final Cursor _cursor = DBUtil.query(AugmentedSkuDetailsDao_Impl.getDatabase((AugmentedSkuDetailsDao_Impl) owner),
                        (RoomSQLiteQuery) argument, false, null);
                final List<AugmentedSkuDetails> _result;
                try {
                    // Indexes are looked up once before the loop, and getColumnIndexOrThrow throws
                    // if the query omits a column, so a mismatch fails before any row is read.
                    final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
                    final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
                    // Sized to the row count, so an empty result gives an empty list, never null.
                    _result = new ArrayList<AugmentedSkuDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Any nonzero stored integer reads as true, so 1 gives true and 0 gives
                        // false.
                        final boolean _tmpCanPurchase = _cursor.getInt(_cursorIndexOfCanPurchase) != 0;
                        // A NULL column stays null rather than becoming an empty string.
                        final String _tmpSku = _cursor.isNull(_cursorIndexOfSku) ? null : _cursor.getString(_cursorIndexOfSku);
                        final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        final String _tmpPrice = _cursor.isNull(_cursorIndexOfPrice) ? null : _cursor.getString(_cursorIndexOfPrice);
                        final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        final String _tmpOriginalJson = _cursor.isNull(_cursorIndexOfOriginalJson) ? null : _cursor.getString(_cursorIndexOfOriginalJson);
                        _result.add(new AugmentedSkuDetails(_tmpCanPurchase, _tmpSku, _tmpType, _tmpPrice, _tmpTitle, _tmpDescription, _tmpOriginalJson));
                    }
                } finally {
                    // Runs even if a column lookup or row read throws.
                    _cursor.close();
                }
                return _result;
            }
            case 1:
            default: {
                QAWithCitationsDao_Impl dao = (QAWithCitationsDao_Impl) owner;
                // Inside one transaction the whole list of citations is written all or nothing.
                QAWithCitationsDao_Impl.getDb(dao).beginTransaction();
                try {
                    QAWithCitationsDao_Impl.getCitationInsertionAdapter(dao).insert((List) argument);
                    // Reached only if the insert returns; if it throws, endTransaction in finally
                    // ends the transaction without committing it.
                    QAWithCitationsDao_Impl.getDb(dao).setTransactionSuccessful();
                    // Kotlin Unit is returned because the insert has no other result.
                    return Unit.INSTANCE;
                } finally {
                    QAWithCitationsDao_Impl.getDb(dao).endTransaction();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (kind) {
            case 0:
                ((RoomSQLiteQuery) argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
