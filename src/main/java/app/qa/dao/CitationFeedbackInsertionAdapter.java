/*
 * Binds Citation or Feedback objects into INSERT OR REPLACE statements for Room. The kind field
 * picks both the SQL text and the binding layout, so the two stay in step. Room compiles the
 * statement from createQuery and calls bind for each entity, with placeholders numbered from 1.
 */
package app.qa.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerel.medical.app.ui.features.qa_service.data.Citation;
import com.sylerel.medical.app.ui.features.qa_service.data.Feedback;

public final class CitationFeedbackInsertionAdapter extends EntityInsertionAdapter {
    // 0: citations, other: feedbacks
    public final int kind;

    public CitationFeedbackInsertionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // nullif turns a citation id of 0 into NULL, so an entity with id 0 is inserted without an
        // explicit id rather than as id 0. OR REPLACE overwrites a row whose key already exists.
        return kind == 0
            ? "INSERT OR REPLACE INTO `citations` (`id`,`question_id`,`entity_id`,`answer`) VALUES (nullif(?, 0),?,?,?)"
            : "INSERT OR REPLACE INTO `feedbacks` (`feedback_id`,`thumbs_up`,`report_reason`,`other_reason_details`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0: {
                Citation c = (Citation) entity;
                statement.bindLong(1, c.getId());
                statement.bindLong(2, c.getQuestionId());
                statement.bindLong(3, c.getEntityId());
                // The citation text is stored in the `answer` column.
                if (c.getText() == null) statement.bindNull(4);
                else statement.bindString(4, c.getText());
                break;
            }
            // Case 1 and default share this branch, so any kind other than 0 binds a Feedback,
            // matching the feedbacks query.
            case 1:
            default: {
                Feedback f = (Feedback) entity;
                statement.bindLong(1, f.getFeedbackId());
                // thumbsUp is stored as 1 or 0; QaQueryCallable reads any nonzero value back as
                // true.
                int thumbs = f.getThumbsUp() ? 1 : 0;
                statement.bindLong(2, thumbs);
                if (f.getReportReason() == null) statement.bindNull(3);
                else statement.bindString(3, f.getReportReason());
                if (f.getOtherReasonDetails() == null) statement.bindNull(4);
                else statement.bindString(4, f.getOtherReasonDetails());
                break;
            }
        }
    }
}
