/*
 * Room open-helper delegate for version 1 of the Q&A database, covering three tables: questions,
 * citations that reference questions, and feedbacks keyed one-to-one by question id.
 * createAllTables builds the schema, and onCreate then notifies registered callbacks. onOpen
 * stores the live database, enables foreign keys, starts invalidation tracking and notifies
 * callbacks. onValidateSchema compares each table's expected TableInfo with what is on disk and
 * reports the first mismatch it finds.
 */
package app.qa.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class QaDatabaseOpenHelperDelegate
extends RoomOpenHelper.Delegate {

    /**
     * The generated database class; the lifecycle hooks below read its callback list and write its
     * mDatabase field.
     */
    public final QAWithCitationDatabase_Impl database;
    public QaDatabaseOpenHelperDelegate(QAWithCitationDatabase_Impl databaseImpl) {
        // 1 is the schema version that the DDL and the validation below describe.
        super(1);
        this.database = databaseImpl;
    }

    public final void createAllTables(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `questions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `question` TEXT NOT NULL, `lang_id` INTEGER NOT NULL, `task_id` TEXT, `answer` TEXT)");
        // Deleting a question, or changing its id, cascades to its citations, but only while
        // foreign keys are enabled, which onOpen turns on.
        database.execSQL("CREATE TABLE IF NOT EXISTS `citations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question_id` INTEGER NOT NULL, `entity_id` INTEGER NOT NULL, `answer` TEXT NOT NULL, FOREIGN KEY(`question_id`) REFERENCES `questions`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // onValidateSchema expects this index by this exact name, column and ascending order, so
        // renaming it here alone makes validation fail.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_citations_question_id` ON `citations` (`question_id`)");
        // feedback_id is both the primary key and a foreign key to questions.id, so a question has
        // at most one feedback row and that row is deleted with the question.
        database.execSQL("CREATE TABLE IF NOT EXISTS `feedbacks` (`feedback_id` INTEGER NOT NULL, `thumbs_up` INTEGER NOT NULL, `report_reason` TEXT, `other_reason_details` TEXT, PRIMARY KEY(`feedback_id`), FOREIGN KEY(`feedback_id`) REFERENCES `questions`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_feedbacks_feedback_id` ON `feedbacks` (`feedback_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps the schema identity hash in row 42 of its master table and checks it on open
        // to detect schema changes made without a version bump.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4e40ae8f87b7d9aa37dc43224d8fc5e3')");
    }


    public final void dropAllTables(SupportSQLiteDatabase database) {
        // Drops the three entity tables but leaves room_master_table in place; createAllTables
        // later overwrites its hash with INSERT OR REPLACE.
        database.execSQL("DROP TABLE IF EXISTS `questions`");
        database.execSQL("DROP TABLE IF EXISTS `citations`");
        database.execSQL("DROP TABLE IF EXISTS `feedbacks`");
        QAWithCitationDatabase_Impl db = this.database;
        // A null callback list counts as empty, so the loop is skipped.
        int n = db.mCallbacks != null ? db.mCallbacks.size() : 0;
        for (int i = 0; i < n; ++i) {
            ((RoomDatabase.Callback)db.mCallbacks.get(i)).onDestructiveMigration(database);
        }
    }

    /**
     * Runs after createAllTables and only forwards onCreate to each registered callback in list
     * order.
     */
    public final void onCreate(SupportSQLiteDatabase database) {
        QAWithCitationDatabase_Impl db = this.database;
        int n = db.mCallbacks != null ? db.mCallbacks.size() : 0;
        for (int i = 0; i < n; ++i) {
            ((RoomDatabase.Callback)db.mCallbacks.get(i)).onCreate(database);
        }
    }

    public final void onOpen(SupportSQLiteDatabase database) {
        QAWithCitationDatabase_Impl db = this.database;
        // Set before any callback runs, so the database instance is already assigned when
        // callbacks are notified.
        db.mDatabase = database;
        database.execSQL("PRAGMA foreign_keys = ON");
        // Invalidation tracking is set up on this connection before callbacks receive onOpen.
        this.database.internalInitInvalidationTracker(database);
        int n = db.mCallbacks != null ? db.mCallbacks.size() : 0;
        for (int i = 0; i < n; ++i) {
            ((RoomDatabase.Callback)db.mCallbacks.get(i)).onOpen(database);
        }
    }

    public final void onPostMigrate(SupportSQLiteDatabase database) {
    }

    public final void onPreMigrate(SupportSQLiteDatabase database) {
        // Removes any FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(database);
    }



    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
        // Each Column takes a name, an affinity, a not-null flag, a primary-key position (1 for
        // the key, 0 otherwise), a default value and an origin; task_id and answer are nullable to
        // match the TEXT columns declared without NOT NULL.
        HashMap<String, TableInfo.Column> _columnsQuestion = new HashMap<String, TableInfo.Column>(6);
        _columnsQuestion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("question", new TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("task_id", new TableInfo.Column("task_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> _foreignKeysQuestion = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesQuestion = new HashSet<TableInfo.Index>(0);
        TableInfo _infoQuestion = new TableInfo("questions", _columnsQuestion, _foreignKeysQuestion, _indicesQuestion);
        // TableInfo.read inspects the live table, and equals compares columns, foreign keys and
        // indices, so any drift between createAllTables and the file on disk is caught here.
        TableInfo _existingQuestion = TableInfo.read(database, "questions");
        if (!_infoQuestion.equals(_existingQuestion)) {
            // Validation stops at the first table that differs, and the message carries both the
            // expected and the found descriptions.
            return new RoomOpenHelper.ValidationResult(false, "questions(com.sylerel.medical.app.ui.features.qa_service.data.Question).\n Expected:\n" + _infoQuestion + "\n Found:\n" + _existingQuestion);
        }
        HashMap<String, TableInfo.Column> _columnsCitation = new HashMap<String, TableInfo.Column>(4);
        _columnsCitation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitation.put("question_id", new TableInfo.Column("question_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitation.put("entity_id", new TableInfo.Column("entity_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitation.put("answer", new TableInfo.Column("answer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> _foreignKeysCitation = new HashSet<TableInfo.ForeignKey>(1);
        // Mirrors the DDL: the referenced table, the ON DELETE and ON UPDATE actions, then the
        // local and referenced columns in matching order.
        _foreignKeysCitation.add(new TableInfo.ForeignKey("questions", "CASCADE", "CASCADE", Arrays.asList("question_id"), Arrays.asList("id")));
        HashSet<TableInfo.Index> _indicesCitation = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, matching the plain CREATE INDEX in createAllTables.
        _indicesCitation.add(new TableInfo.Index("index_citations_question_id", false, Arrays.asList("question_id"), Arrays.asList("ASC")));
        TableInfo _infoCitation = new TableInfo("citations", _columnsCitation, _foreignKeysCitation, _indicesCitation);
        TableInfo _existingCitation = TableInfo.read(database, "citations");
        if (!_infoCitation.equals(_existingCitation)) {
            return new RoomOpenHelper.ValidationResult(false, "citations(com.sylerel.medical.app.ui.features.qa_service.data.Citation).\n Expected:\n" + _infoCitation + "\n Found:\n" + _existingCitation);
        }
        HashMap<String, TableInfo.Column> _columnsFeedback = new HashMap<String, TableInfo.Column>(4);
        _columnsFeedback.put("feedback_id", new TableInfo.Column("feedback_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedback.put("thumbs_up", new TableInfo.Column("thumbs_up", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedback.put("report_reason", new TableInfo.Column("report_reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedback.put("other_reason_details", new TableInfo.Column("other_reason_details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> _foreignKeysFeedback = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFeedback.add(new TableInfo.ForeignKey("questions", "CASCADE", "CASCADE", Arrays.asList("feedback_id"), Arrays.asList("id")));
        HashSet<TableInfo.Index> _indicesFeedback = new HashSet<TableInfo.Index>(1);
        // true matches the CREATE UNIQUE INDEX on feedbacks.
        _indicesFeedback.add(new TableInfo.Index("index_feedbacks_feedback_id", true, Arrays.asList("feedback_id"), Arrays.asList("ASC")));
        TableInfo _infoFeedback = new TableInfo("feedbacks", _columnsFeedback, _foreignKeysFeedback, _indicesFeedback);
        TableInfo _existingFeedback = TableInfo.read(database, "feedbacks");
        if (!_infoFeedback.equals(_existingFeedback)) {
            return new RoomOpenHelper.ValidationResult(false, "feedbacks(com.sylerel.medical.app.ui.features.qa_service.data.Feedback).\n Expected:\n" + _infoFeedback + "\n Found:\n" + _existingFeedback);
        }
        // Reached only when all three tables match their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
