/*
 * Binds a Question into an INSERT OR REPLACE on the questions table. Its Date is converted to a
 * timestamp through the DAO's converters, and dao is kept only to reach them. Room compiles
 * createQuery and calls bind for each Question, filling six placeholders in column order.
 */
package app.qa.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsDao_Impl;
import com.sylerel.medical.app.ui.features.qa_service.data.Question;

public final class QuestionInsertionAdapter extends EntityInsertionAdapter {
    public final QAWithCitationsDao_Impl dao;

    public QuestionInsertionAdapter(QAWithCitationsDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // nullif stores an id of 0 as NULL, so an unsaved question is inserted without an explicit
        // id; OR REPLACE overwrites a row with the same key.
        return "INSERT OR REPLACE INTO `questions` (`id`,`date`,`question`,`lang_id`,`task_id`,`answer`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        Question q = (Question) entity;
        statement.bindLong(1, q.getId());
        // A null timestamp is bound as SQL NULL, but QaQueryCallable throws when reading such a
        // row back.
        Long timestamp = QAWithCitationsDao_Impl.converters(dao).dateToTimestamp(q.getDate());
        if (timestamp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, timestamp);
        }
        // Each nullable text field is checked and bound as SQL NULL instead of passing null to
        // bindString.
        if (q.getQuestion() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, q.getQuestion());
        }
        // langId is a primitive and always bound as a number, never NULL.
        statement.bindLong(4, q.getLangId());
        if (q.getTaskId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, q.getTaskId());
        }
        if (q.getAnswer() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, q.getAnswer());
        }
    }
}
