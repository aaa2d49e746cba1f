/*
 * Performs one citation write against the Q&A DAO inside a database transaction and returns
 * Unit.INSTANCE, the Kotlin no-result value. Kind 0 deletes the citation through the deletion
 * adapter, and any other kind inserts it through the insertion adapter.
 */
package app.qa.dao;

import com.sylerel.medical.app.ui.features.qa_service.data.Citation;
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class QaCitationWriteCallable implements Callable {

    public final QAWithCitationsDao_Impl dao;
    public final Citation citation;
    /**
     * Chooses the operation: 0 deletes, and every other value inserts.
     */
    public final int kind;

    public QaCitationWriteCallable(QAWithCitationsDao_Impl dao, Citation citation, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.citation = citation;
    }


    public final Object call() {
        switch (kind) {
            case 0: {
                QAWithCitationsDao_Impl dao = this.dao;
                QAWithCitationsDao_Impl.getDb(dao).beginTransaction();
                try {
                    QAWithCitationsDao_Impl.getCitationDeletionAdapter(dao).handle(citation);
                    // The transaction commits only when it is marked successful here; if handle
                    // throws, this line is skipped and endTransaction rolls the delete back.
                    QAWithCitationsDao_Impl.getDb(dao).setTransactionSuccessful();
                    Unit result = Unit.INSTANCE;
                    return result;
                } finally {
                    // endTransaction sits in finally so that it runs on both the success path and
                    // the exception path, and the transaction begun above is never left open.
                    QAWithCitationsDao_Impl.getDb(dao).endTransaction();
                }
            }
            default: {
                QAWithCitationsDao_Impl dao = this.dao;
                QAWithCitationsDao_Impl.getDb(dao).beginTransaction();
                try {
                    // Uses the same begin, mark-successful, end sequence as the delete branch, so
                    // a failed insert leaves the table unchanged.
                    QAWithCitationsDao_Impl.getCitationInsertionAdapter(dao).insert(citation);
                    QAWithCitationsDao_Impl.getDb(dao).setTransactionSuccessful();
                    Unit result = Unit.INSTANCE;
                    return result;
                } finally {
                    QAWithCitationsDao_Impl.getDb(dao).endTransaction();
                }
            }
        }
    }
}
