/*
 * Reusable Room statement deleting all citations of one question; callers bind the question id to
 * its single placeholder.
 */
package app.qa.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCitationsByQuestionStatement extends SharedSQLiteStatement {

    public DeleteCitationsByQuestionStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM citations WHERE question_id = ?";
    }
}
