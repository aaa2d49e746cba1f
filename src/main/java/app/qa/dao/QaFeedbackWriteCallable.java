/*
 * Performs one feedback write against the Q&A DAO inside a database transaction and returns
 * Unit.INSTANCE. Unlike the citation and question write callables, kind 0 here inserts and any
 * other kind deletes.
 */
package app.qa.dao;

import com.sylerel.medical.app.ui.features.qa_service.data.Feedback;
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class QaFeedbackWriteCallable implements Callable {

    public final QAWithCitationsDao_Impl dao;
    public final Feedback feedback;
    /**
     * 0 selects insertion, and every other value selects deletion through the deletion adapter's
     * handle.
     */
    public final int kind;

    public QaFeedbackWriteCallable(QAWithCitationsDao_Impl dao, Feedback feedback, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.feedback = feedback;
    }


    public final Object call() {
        switch (kind) {
            case 0: {
                QAWithCitationsDao_Impl dao = this.dao;
                QAWithCitationsDao_Impl.getDb(dao).beginTransaction();
                try {
                    QAWithCitationsDao_Impl.getFeedbackInsertionAdapter(dao).insert(feedback);
                    // The commit happens only if insert returns normally; an exception skips this
                    // line, and endTransaction in finally rolls the insert back.
                    QAWithCitationsDao_Impl.getDb(dao).setTransactionSuccessful();
                    Unit result = Unit.INSTANCE;
                    return result;
                } finally {
                    QAWithCitationsDao_Impl.getDb(dao).endTransaction();
                }
            }
            default: {
                QAWithCitationsDao_Impl dao = this.dao;
                QAWithCitationsDao_Impl.getDb(dao).beginTransaction();
                try {
                    // Uses the same begin, mark-successful, end sequence as the insert branch, so
                    // a failed delete leaves the table unchanged.
                    QAWithCitationsDao_Impl.getFeedbackDeletionAdapter(dao).handle(feedback);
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
