/*
 * Performs one question write against the Q&A DAO inside a transaction. Kind 0 deletes the
 * question and returns Unit.INSTANCE. Any other kind inserts it and returns the new row id boxed
 * as a Long, so callers must cast the result according to the kind.
 */
package app.qa.dao;

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsDao_Impl;
import com.sylerel.medical.app.ui.features.qa_service.data.Question;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class QaQuestionWriteCallable implements Callable {
    public final QAWithCitationsDao_Impl dao;
    public final Question question;
    public final int kind;

    public QaQuestionWriteCallable(QAWithCitationsDao_Impl dao, Question question, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.question = question;
    }


    public final Object call() {
        switch (kind) {
            case 0: {
                QAWithCitationsDao_Impl dao = this.dao;
                QAWithCitationsDao_Impl.getDb(dao).beginTransaction();
                try {
                    // Under the cascading foreign keys declared in the schema, deleting a question
                    // also removes its citations and its feedback row once foreign keys are
                    // enabled.
                    QAWithCitationsDao_Impl.getQuestionDeletionAdapter(dao).handle(question);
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
                    // insertAndReturnId yields SQLite's rowid for the new row; because id is
                    // declared INTEGER PRIMARY KEY AUTOINCREMENT, that rowid is the id column's
                    // value.
                    long insertedId = QAWithCitationsDao_Impl.getQuestionInsertionAdapter(dao).insertAndReturnId(question);
                    QAWithCitationsDao_Impl.getDb(dao).setTransactionSuccessful();
                    // The return happens inside try, so finally still ends the transaction,
                    // committing it, before the id reaches the caller.
                    return insertedId;
                } finally {
                    QAWithCitationsDao_Impl.getDb(dao).endTransaction();
                }
            }
        }
    }
}
