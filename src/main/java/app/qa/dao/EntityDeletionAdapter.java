/*
 * Deletes one Question, Citation or Feedback row by its key. index selects both the table in
 * createQuery and the getter bind reads, so the two switches must keep the same cases. Room binds
 * each entity's key to the single placeholder and runs the DELETE.
 */
package app.qa.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerel.medical.app.ui.features.qa_service.data.Citation;
import com.sylerel.medical.app.ui.features.qa_service.data.Feedback;
import com.sylerel.medical.app.ui.features.qa_service.data.Question;

public final class EntityDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    // 0: questions, 1: citations, other: feedbacks
    public final int index;

    public EntityDeletionAdapter(RoomDatabase database, int index) {
        super(database);
        this.index = index;
    }

    @Override
    public final String createQuery() {
        // Any index other than 0 or 1 falls to the feedbacks branch, in the same way as in bind.
        switch (index) {
            case 0:
                return "DELETE FROM `questions` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `citations` WHERE `id` = ?";
            case 2:
            default:
                return "DELETE FROM `feedbacks` WHERE `feedback_id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The entity's class must match index, since each branch casts it directly.
        switch (index) {
            case 0:
                Question q = (Question) entity;
                statement.bindLong(1, q.getId());
                break;
            case 1:
                Citation c = (Citation) entity;
                statement.bindLong(1, c.getId());
                break;
            case 2:
            default:
                Feedback f = (Feedback) entity;
                // Feedback rows are keyed by feedback_id rather than id.
                statement.bindLong(1, f.getFeedbackId());
                break;
        }
    }
}
