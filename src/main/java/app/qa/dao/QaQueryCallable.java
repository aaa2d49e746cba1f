/*
 * Runs one Room read and maps its rows into result objects: type 0 returns a single QAWithCitation
 * or null, type 1 a list of them, and any other type a single Feedback or null. Both question
 * reads run inside a transaction and pass over the cursor twice. The first pass collects each
 * question id as a key in a LongSparseArray of empty lists and hands the map to the DAO's
 * fetchCitations. The second pass builds each Question and pairs it with the list under its id.
 * The feedback read uses no transaction.
 */
package app.qa.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sylerel.medical.app.ui.features.qa_service.data.Feedback;
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation;
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsDao_Impl;
import com.sylerel.medical.app.ui.features.qa_service.data.Question;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class QaQueryCallable implements Callable {
    // 0: single question with citations, 1: list of questions with citations, other: single feedback
    public final int type;
    /**
     * Supplies the Room database, the date converters and fetchCitations.
     */
    public final QAWithCitationsDao_Impl dao;
    /**
     * Type 0 releases this query at the end of call; the other types release it in finalize.
     */
    public final RoomSQLiteQuery query;

    public QaQueryCallable(QAWithCitationsDao_Impl dao, RoomSQLiteQuery query, int type) {
        this.type = type;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0: {
                QAWithCitationsDao_Impl dao = this.dao;
                // Keeps the question rows and the separately fetched citations within one
                // transaction; endTransaction in the finally block commits only if
                // setTransactionSuccessful was reached.
                QAWithCitationsDao_Impl.roomDb(dao).beginTransaction();
                Object result = null;
                try {
                    RoomDatabase db = QAWithCitationsDao_Impl.roomDb(dao);
                    RoomSQLiteQuery query = this.query;
                    Cursor cursor = DBUtil.query(db, query, true, null);
                    try {
                        // getColumnIndexOrThrow throws if a column is missing, so the query must
                        // select all six question columns.
                        int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int columnDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                        int columnQuestion = CursorUtil.getColumnIndexOrThrow(cursor, "question");
                        int columnLangId = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
                        int columnTaskId = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
                        int columnAnswer = CursorUtil.getColumnIndexOrThrow(cursor, "answer");
                        // Maps question id to its citation list. The null check puts each id in
                        // once: rows with ids 5, 5, 7 give keys 5 and 7.
                        LongSparseArray citationsMap = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            long key = cursor.getLong(columnId);
                            if (((ArrayList) citationsMap.get(key)) == null) {
                                citationsMap.put(key, new ArrayList<>());
                            }
                        }
                        // Rewinds after the key pass so the cursor can be read again from the
                        // first row.
                        cursor.moveToPosition(-1);
                        // After this call the lists in the map are read as each question's
                        // citations.
                        QAWithCitationsDao_Impl.fetchCitations(dao, citationsMap);
                        // Only the first row is mapped; an empty result leaves result null, and
                        // that null is still committed and returned.
                        if (cursor.moveToFirst()) {
                            int questionId = cursor.getInt(columnId);
                            Long timestamp = cursor.isNull(columnDate) ? null : cursor.getLong(columnDate);
                            Date dateObj = QAWithCitationsDao_Impl.converters(dao).fromTimestamp(timestamp);
                            // A row whose date converts to null aborts the read with this
                            // exception, so the transaction ends without being marked successful.
                            if (dateObj == null) throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                            String questionText = cursor.isNull(columnQuestion) ? null : cursor.getString(columnQuestion);
                            int lang = cursor.getInt(columnLangId);
                            String task = cursor.isNull(columnTaskId) ? null : cursor.getString(columnTaskId);
                            String answerText = cursor.isNull(columnAnswer) ? null : cursor.getString(columnAnswer);
                            Question question = new Question(questionId, dateObj, questionText, lang, task, answerText);
                            long key = cursor.getLong(columnId);
                            ArrayList citationList = (ArrayList) citationsMap.get(key);
                            // A question with no entry in the map gets an empty list rather than
                            // null.
                            if (citationList == null) citationList = new ArrayList<>();
                            result = new QAWithCitation(question, citationList);
                        }
                        QAWithCitationsDao_Impl.roomDb(dao).setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                        // Releases the query right after closing the cursor, which is why finalize
                        // does not release it for type 0.
                        query.release();
                    }
                } finally {
                    QAWithCitationsDao_Impl.roomDb(dao).endTransaction();
                }
            }
            case 1: {
                QAWithCitationsDao_Impl dao = this.dao;
                QAWithCitationsDao_Impl.roomDb(dao).beginTransaction();
                try {
                    RoomDatabase db = QAWithCitationsDao_Impl.roomDb(dao);
                    RoomSQLiteQuery query = this.query;
                    Cursor cursor = DBUtil.query(db, query, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                        int questionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "question");
                        int langIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
                        int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
                        int answerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "answer");
                        LongSparseArray citationsMap = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            long key = cursor.getLong(idIndex);
                            if (citationsMap.get(key) == null) {
                                citationsMap.put(key, new ArrayList<>());
                            }
                        }
                        // Rewinds after the key pass; without it the mapping loop would start past
                        // the last row and return an empty list.
                        cursor.moveToPosition(-1);
                        QAWithCitationsDao_Impl.fetchCitations(dao, citationsMap);
                        // Sized from the row count, since every row becomes exactly one item.
                        ArrayList<QAWithCitation> items = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            int id = cursor.getInt(idIndex);
                            Long timestamp = cursor.isNull(dateIndex) ? null : cursor.getLong(dateIndex);
                            Date date = QAWithCitationsDao_Impl.converters(dao).fromTimestamp(timestamp);
                            // As in type 0, a null date aborts the whole list and the transaction
                            // is not committed.
                            if (date == null) throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                            String question = cursor.isNull(questionIndex) ? null : cursor.getString(questionIndex);
                            int langId = cursor.getInt(langIdIndex);
                            String taskId = cursor.isNull(taskIdIndex) ? null : cursor.getString(taskIdIndex);
                            String answer = cursor.isNull(answerIndex) ? null : cursor.getString(answerIndex);
                            Question q = new Question(id, date, question, langId, taskId, answer);
                            long key2 = cursor.getLong(idIndex);
                            ArrayList citations = (ArrayList) citationsMap.get(key2);
                            if (citations == null) citations = new ArrayList<>();
                            items.add(new QAWithCitation(q, citations));
                        }
                        QAWithCitationsDao_Impl.roomDb(dao).setTransactionSuccessful();
                        return items;
                    } finally {
                        // Only the cursor is closed here; for type 1 the query is released in
                        // finalize.
                        cursor.close();
                    }
                } finally {
                    QAWithCitationsDao_Impl.roomDb(dao).endTransaction();
                }
            }
            default: {
                // Reads a single table, so no transaction is opened.
                Cursor cursor = DBUtil.query(QAWithCitationsDao_Impl.roomDb(dao), query, false, null);
                try {
                    int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "feedback_id");
                    int columnThumbsUp = CursorUtil.getColumnIndexOrThrow(cursor, "thumbs_up");
                    int columnReport = CursorUtil.getColumnIndexOrThrow(cursor, "report_reason");
                    int columnOther = CursorUtil.getColumnIndexOrThrow(cursor, "other_reason_details");
                    Object result = null;
                    if (cursor.moveToFirst()) {
                        int feedbackId = cursor.getInt(columnId);
                        // Any nonzero thumbs_up value maps to true.
                        boolean thumbsUp = cursor.getInt(columnThumbsUp) != 0;
                        String reportReason = cursor.isNull(columnReport) ? null : cursor.getString(columnReport);
                        String other = cursor.isNull(columnOther) ? null : cursor.getString(columnOther);
                        result = new Feedback(feedbackId, thumbsUp, reportReason, other);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    // Queries not released inside call() are released here
    @Override
    public void finalize() throws Throwable {
        // Type 0 reaches the default branch because call already released its query.
        switch (type) {
            case 1:
                query.release();
                break;
            case 2:
                query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
