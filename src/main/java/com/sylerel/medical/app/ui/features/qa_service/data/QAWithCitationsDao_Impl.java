/*
 * Implements the question-and-answer DAO on Room. Each suspend write hands a small callable to
 * CoroutinesRoom.execute, which runs it in a database transaction and resumes the caller when it
 * ends. Reads either suspend the same way or return a Flow that Room re-queries whenever a watched
 * table changes. The adapters and the shared delete statement are built once in the constructor
 * and exposed through static accessors that take the DAO instance. Citations for many questions
 * load through a private fetcher, which fills caller-supplied lists keyed by question id and
 * splits large key sets into batches.
 */
package com.sylerel.medical.app.ui.features.qa_service.data;

import app.billing.localbilling.DaoCallable;
import app.qa.dao.CitationFeedbackInsertionAdapter;
import app.qa.dao.DeleteCitationsByQuestionStatement;
import app.qa.dao.EntityDeletionAdapter;
import app.qa.dao.QaCitationWriteCallable;
import app.qa.dao.QaCitationsDaoFunction;
import app.qa.dao.QaFeedbackWriteCallable;
import app.qa.dao.QaIdDeleteCallable;
import app.qa.dao.QaQueryCallable;
import app.qa.dao.QaQuestionWriteCallable;
import app.qa.dao.QuestionInsertionAdapter;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class QAWithCitationsDao_Impl implements QAWithCitationsDao {
    /**
     * Created together with the DAO and reachable from outside only through getConverters and
     * converters.
     */
    private final Converters __converters = new Converters();
    /**
     * Database that every query, write and transaction in this class runs against; getDb and
     * roomDb also expose it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Citation> __insertionAdapterOfCitation;
    private final EntityInsertionAdapter<Feedback> __insertionAdapterOfFeedback;
    private final EntityInsertionAdapter<Question> __insertionAdapterOfQuestion;
    private final SharedSQLiteStatement __preparedStmtOfDeleteCitationByQuestionId;
    private final EntityDeletionOrUpdateAdapter<Citation> __deletionAdapterOfCitation;
    private final EntityDeletionOrUpdateAdapter<Feedback> __deletionAdapterOfFeedback;
    private final EntityDeletionOrUpdateAdapter<Question> __deletionAdapterOfQuestion;

    /**
     * Builds every adapter up front so that each call reuses the same objects. The shared adapter
     * classes receive a small integer that differs for each entity field, and the question
     * inserter also receives this DAO.
     */
    public QAWithCitationsDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfQuestion = new QuestionInsertionAdapter(this, roomDatabase);
        this.__insertionAdapterOfCitation = new CitationFeedbackInsertionAdapter(roomDatabase, 0);
        this.__insertionAdapterOfFeedback = new CitationFeedbackInsertionAdapter(roomDatabase, 1);
        this.__deletionAdapterOfQuestion = new EntityDeletionAdapter(roomDatabase, 0);
        this.__deletionAdapterOfCitation = new EntityDeletionAdapter(roomDatabase, 1);
        this.__deletionAdapterOfFeedback = new EntityDeletionAdapter(roomDatabase, 2);
        this.__preparedStmtOfDeleteCitationByQuestionId = new DeleteCitationsByQuestionStatement(roomDatabase);
    }

    /**
     * Appends to each list in the map the citations whose question_id equals that list's key, and
     * returns at once for an empty map. Callers must pre-create one ArrayList per question id,
     * because keys without a list are never added. Lists for questions with no citations stay as
     * they were.
     */
    private void __fetchRelationshipcitationsAscomSylerelMedicalAppUiFeaturesQaServiceDataCitation(LongSparseArray<ArrayList<Citation>> longSparseArray) {
        if (longSparseArray.isEmpty()) {
            return;
        }
        // Maps with more than 999 keys are split so that no single IN query binds more than 999
        // arguments. Each batch stores the caller's own list objects, so the recursive calls fill
        // them in place. For 2500 keys this sends batches of 999 and 999 inside the loop, then the
        // last 502 after it.
        if (longSparseArray.size() > 999) {
            LongSparseArray keyBatch = new LongSparseArray(999);
            int keyCount = longSparseArray.size();
            int keyIndex = 0;
            int batchCount = 0;
            // Each pass adds at most one key. The loop exits only when every key has been added
            // and the current batch is not full, so a batch that reaches 999 is always sent before
            // the exit check.
            while (true) {
                if (keyIndex < keyCount) {
                    keyBatch.put(longSparseArray.keyAt(keyIndex), longSparseArray.valueAt(keyIndex));
                    keyIndex++;
                    batchCount++;
                }
                if (batchCount == 999) {
                    __fetchRelationshipcitationsAscomSylerelMedicalAppUiFeaturesQaServiceDataCitation(keyBatch);
                    keyBatch = new LongSparseArray(999);
                    batchCount = 0;
                } else if (keyIndex >= keyCount) {
                    break;
                }
            }
            // Flushes the last partial batch; when the size is an exact multiple of 999, batchCount is 0
            // here and nothing more runs.
            if (batchCount > 0) {
                __fetchRelationshipcitationsAscomSylerelMedicalAppUiFeaturesQaServiceDataCitation(keyBatch);
                return;
            }
            return;
        }
        // With 999 or fewer keys, builds one IN list with one placeholder per key; three keys, for
        // example, give IN (?,?,?).
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT `id`,`question_id`,`entity_id`,`answer` FROM `citations` WHERE `question_id` IN (");
        int keyCount = longSparseArray.size();
        StringUtil.appendPlaceholders(stringBuilder, keyCount);
        stringBuilder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(stringBuilder.toString(), keyCount);
        // SQLite bind positions start at 1, so the key at index n binds to position n + 1.
        int argIndex = 1;
        for (int n = 0; n < longSparseArray.size(); n++) {
            statement.bindLong(argIndex, longSparseArray.keyAt(n));
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            // Without a question_id column no row can be matched to a list, so the method returns
            // early, and the finally block still closes the cursor.
            int questionIdIndex = CursorUtil.getColumnIndex(cursor, "question_id");
            if (questionIdIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Columns are read by position in the SELECT order id, question_id, entity_id,
                // answer, and a null answer stays null. Each row is appended to its question's
                // list, so the order inside a list follows the cursor order.
                ArrayList<Citation> arrayList = longSparseArray.get(cursor.getLong(questionIdIndex));
                if (arrayList != null) {
                    arrayList.add(new Citation(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.isNull(3) ? null : cursor.getString(3)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Static bridges into the interface's DefaultImpls bodies. Through them, the combined
     * question-plus-citations insert and delete run the logic written in the interface, with this
     * DAO as the receiver.
     */
    public static Object callDeleteQAWithCitation(QAWithCitationsDao_Impl qAWithCitationsDao_Impl, QAWithCitation qAWithCitation, Continuation continuation) {
        return qAWithCitationsDao_Impl.deleteQAWithCitationDefault(qAWithCitation, continuation);
    }

    public static Object callInsertQAWithCitation(QAWithCitationsDao_Impl qAWithCitationsDao_Impl, QAWithCitation qAWithCitation, Continuation continuation) {
        return qAWithCitationsDao_Impl.insertQAWithCitationDefault(qAWithCitation, continuation);
    }

    private Object deleteQAWithCitationDefault(QAWithCitation qAWithCitation, Continuation<? super Unit> continuation) {
        return QAWithCitationsDao.DefaultImpls.deleteQAWithCitation(this, qAWithCitation, continuation);
    }

    private Object insertQAWithCitationDefault(QAWithCitation qAWithCitation, Continuation<? super Long> continuation) {
        return QAWithCitationsDao.DefaultImpls.insertQAWithCitation(this, qAWithCitation, continuation);
    }

    /**
     * Each single-entity write runs its callable through CoroutinesRoom.execute with inTransaction
     * set to true, and the caller suspends until it finishes. The integer selects which operation
     * the shared callable class performs; QaCitationWriteCallable, for example, gets 0 here and 1
     * in insertSymbol.
     */
    @Override
    public Object deleteCitation(Citation citation, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new QaCitationWriteCallable(this, citation, 0), (Continuation) continuation);
    }

    @Override
    public Object deleteCitationByQuestionId(int questionId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new QaIdDeleteCallable(this, questionId, 0), (Continuation) continuation);
    }

    @Override
    public Object deleteFeedback(Feedback feedback, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new QaFeedbackWriteCallable(this, feedback, 1), (Continuation) continuation);
    }

    /**
     * Runs the whole combined delete inside one withTransaction block, so everything the function
     * changes commits or rolls back together.
     */
    @Override
    public Object deleteQAWithCitation(QAWithCitation qaWithCitation, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.__db, new QaCitationsDaoFunction(this, qaWithCitation, 0), (Continuation) continuation);
    }

    @Override
    public Object deleteQuestion(Question question, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new QaQuestionWriteCallable(this, question, 0), (Continuation) continuation);
    }

    /**
     * The Flow watches both the citations and the questions tables. A change to either one re-runs
     * the query and emits a fresh list for that language id, newest date first.
     */
    @Override
    public Flow<List<QAWithCitation>> getAllQAWithCitationSortedByDate(int langId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM questions WHERE lang_id = ? ORDER BY date DESC", 1);
        statement.bindLong(1, langId);
        return CoroutinesRoom.createFlow(this.__db, true, new String[]{"citations", "questions"}, new QaQueryCallable(this, statement, 1));
    }

    /**
     * Watches only the feedbacks table and runs the query outside a transaction.
     */
    @Override
    public Flow<Feedback> getFeedbackById(int feedbackId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM feedbacks WHERE feedback_id = ?", 1);
        statement.bindLong(1, feedbackId);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"feedbacks"}, new QaQueryCallable(this, statement, 2));
    }

    /**
     * One-shot read run in a transaction with a cancellation signal, so cancelling the caller's
     * coroutine can stop the query.
     */
    @Override
    public Object getQAWithCitation(int questionId, Continuation<? super QAWithCitation> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM questions WHERE id = ?", 1);
        statement.bindLong(1, questionId);
        return CoroutinesRoom.execute(this.__db, true, DBUtil.createCancellationSignal(), new QaQueryCallable(this, statement, 0), (Continuation) continuation);
    }

    @Override
    public Object insertCitations(List<Citation> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new DaoCallable(this, list, 1), (Continuation) continuation);
    }

    @Override
    public Object insertFeedback(Feedback feedback, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new QaFeedbackWriteCallable(this, feedback, 0), (Continuation) continuation);
    }

    /**
     * Resumes the caller with the Long the callable produces.
     */
    @Override
    public Object insertOrUpdateQuestion(Question question, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new QaQuestionWriteCallable(this, question, 1), (Continuation) continuation);
    }

    /**
     * The combined insert also runs inside one withTransaction block and resumes with a Long.
     */
    @Override
    public Object insertQAWithCitation(QAWithCitation qaWithCitation, Continuation<? super Long> continuation) {
        return RoomDatabaseKt.withTransaction(this.__db, new QaCitationsDaoFunction(this, qaWithCitation, 1), (Continuation) continuation);
    }

    @Override
    public Object insertSymbol(Citation citation, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new QaCitationWriteCallable(this, citation, 1), (Continuation) continuation);
    }

    /**
     * Static accessors that take the DAO as an argument and return its private fields. converters,
     * roomDb and fetchCitations only forward to the neighbouring accessors.
     */
    public static Converters getConverters(QAWithCitationsDao_Impl qAWithCitationsDao_Impl) {
        return qAWithCitationsDao_Impl.__converters;
    }

    public static RoomDatabase getDb(QAWithCitationsDao_Impl qAWithCitationsDao_Impl) {
        return qAWithCitationsDao_Impl.__db;
    }

    public static Converters converters(QAWithCitationsDao_Impl qAWithCitationsDao_Impl) {
        return getConverters(qAWithCitationsDao_Impl);
    }

    public static RoomDatabase roomDb(QAWithCitationsDao_Impl qAWithCitationsDao_Impl) {
        return getDb(qAWithCitationsDao_Impl);
    }

    public static void fetchCitations(QAWithCitationsDao_Impl qAWithCitationsDao_Impl, LongSparseArray longSparseArray) {
        callFetchRelationshipCitations(qAWithCitationsDao_Impl, longSparseArray);
    }

    public static EntityDeletionOrUpdateAdapter getCitationDeletionAdapter(QAWithCitationsDao_Impl qAWithCitationsDao_Impl) {
        return qAWithCitationsDao_Impl.__deletionAdapterOfCitation;
    }

    public static EntityDeletionOrUpdateAdapter getFeedbackDeletionAdapter(QAWithCitationsDao_Impl qAWithCitationsDao_Impl) {
        return qAWithCitationsDao_Impl.__deletionAdapterOfFeedback;
    }

    public static EntityDeletionOrUpdateAdapter getQuestionDeletionAdapter(QAWithCitationsDao_Impl qAWithCitationsDao_Impl) {
        return qAWithCitationsDao_Impl.__deletionAdapterOfQuestion;
    }

    public static EntityInsertionAdapter getCitationInsertionAdapter(QAWithCitationsDao_Impl qAWithCitationsDao_Impl) {
        return qAWithCitationsDao_Impl.__insertionAdapterOfCitation;
    }

    public static EntityInsertionAdapter getFeedbackInsertionAdapter(QAWithCitationsDao_Impl qAWithCitationsDao_Impl) {
        return qAWithCitationsDao_Impl.__insertionAdapterOfFeedback;
    }

    public static EntityInsertionAdapter getQuestionInsertionAdapter(QAWithCitationsDao_Impl qAWithCitationsDao_Impl) {
        return qAWithCitationsDao_Impl.__insertionAdapterOfQuestion;
    }

    public static SharedSQLiteStatement getDeleteCitationByQuestionIdStatement(QAWithCitationsDao_Impl qAWithCitationsDao_Impl) {
        return qAWithCitationsDao_Impl.__preparedStmtOfDeleteCitationByQuestionId;
    }

    /**
     * Reports no type converter classes for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Static entry point to the private relationship fetcher, so code outside this class can fill
     * citation lists from a DAO instance.
     */
    public static void callFetchRelationshipCitations(QAWithCitationsDao_Impl qAWithCitationsDao_Impl, LongSparseArray longSparseArray) {
        qAWithCitationsDao_Impl.__fetchRelationshipcitationsAscomSylerelMedicalAppUiFeaturesQaServiceDataCitation(longSparseArray);
    }
}
