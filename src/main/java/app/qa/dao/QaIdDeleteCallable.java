/*
 * Bundles unrelated jobs behind one Callable, chosen by kind. Kind 0 runs the DAO's
 * delete-by-question-id statement inside a transaction, and the other kinds wrap a reactive
 * stream. The target's runtime type must suit the kind, because each branch casts it.
 */
package app.qa.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsDao_Impl;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.concurrent.Callable;

import kotlin.Unit;

// Kind 0 runs the delete statement bound to entityId on the DAO target;
// other kinds replay the Flowable or Observable target with entityId as the buffer size.
public final class QaIdDeleteCallable implements Callable {
    public final int kind;
    public final Object target;
    public final int entityId;

    public QaIdDeleteCallable(Object target, int entityId, int kind) {
        this.kind = kind;
        this.target = target;
        this.entityId = entityId;
    }


    public final Object call() {
        switch (kind) {
            case 0: {
                QAWithCitationsDao_Impl dao = (QAWithCitationsDao_Impl)target;
                // The statement comes from a shared holder and has to be handed back with release,
                // which the finally block does even when execution throws.
                SupportSQLiteStatement supportSQLiteStatement = QAWithCitationsDao_Impl.getDeleteCitationByQuestionIdStatement(dao).acquire();
                // SQLite parameter indices start at 1, so this binds the statement's first
                // placeholder.
                supportSQLiteStatement.bindLong(1, entityId);
                QAWithCitationsDao_Impl.getDb(dao).beginTransaction();
                try {
                    supportSQLiteStatement.executeUpdateDelete();
                    QAWithCitationsDao_Impl.getDb(dao).setTransactionSuccessful();
                    Unit result = Unit.INSTANCE;
                    return result;
                } finally  {
                    // Ends the transaction first and then returns the statement to its holder;
                    // both steps run on success and on exception.
                    QAWithCitationsDao_Impl.getDb(dao).endTransaction();
                    QAWithCitationsDao_Impl.getDeleteCitationByQuestionIdStatement(dao).release(supportSQLiteStatement);
                }
            }
            case 1: {
                // replay(int) returns a ConnectableFlowable that keeps at most entityId items, and
                // it does not subscribe upstream until connect is called.
                return ((Flowable)target).replay(entityId);
            }
            default: {
                // The Observable counterpart of the branch above, with the same bounded buffer and
                // the same need to call connect.
                return ((Observable) target).replay(entityId);
            }
        }
    }
}
