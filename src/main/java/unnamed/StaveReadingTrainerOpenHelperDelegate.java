/*
 * Creates, drops, migrates and checks the SQLite schema of a Room database with twelve app tables
 * plus room_master_table, through the callbacks of Room's RoomOpenDelegate. createAllTables and
 * onValidateSchema describe the same tables twice, once as CREATE TABLE text and once as expected
 * TableInfo values, so any column change must be made in both places and in the identity hash.
 * onValidateSchema checks the tables in creation order and stops at the first mismatch.
 * onPostMigrate removes leftover FTS sync triggers after a migration. onOpen hands the connection
 * to the database's invalidation tracker.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.elsania.clefs.database.StaveReadingTrainerDatabase_Impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.ListIterator;
import java.util.Set;

import kotlin.jdk7.AutoCloseableKt;

/**
 * Room open delegate for one database instance. It holds no state of its own beyond the database
 * reference, and each callback works only on the connection it is given.
 */
public final class StaveReadingTrainerOpenHelperDelegate extends RoomOpenDelegate {
	/**
	 * The generated database whose invalidation tracker is set up in onOpen; this is the only use
	 * of the reference within this class.
	 */
	public final StaveReadingTrainerDatabase_Impl database;
	
	public StaveReadingTrainerOpenHelperDelegate(StaveReadingTrainerDatabase_Impl database) {
		// The first string is the same value that createAllTables writes into room_master_table,
		// so the two must change together. The 1 (first) is the schema version this delegate builds and
		// validates.
		super(1, "c4e5ecc07646555b5c35a93f0504da2c", "f5d2924ef245eef82cf93cbd95bdebe1");
		// Kept so that onOpen can reach the tracker on every connection Room opens.
		this.database = database;
	}
	
	/**
	 * Runs only when the database file has no schema yet. Each statement is handed to
	 * ClefConverters.execSql on the given connection in order, and IF NOT EXISTS keeps a repeat
	 * run from failing on tables that already exist.
	 */
	@Override
	public final void createAllTables(SQLiteConnection connection) {
		// Column order, types and NOT NULL flags here must match the Column entries built in
		// onValidateSchema; for example chapter_id has no NOT NULL, so its expected Column carries
		// notNull false.
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `stave_exercise` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `chapter_id` TEXT, `index_in_chapter` INTEGER NOT NULL, `exercise_type` TEXT NOT NULL, `questions_count` INTEGER NOT NULL, `accidentals` INTEGER NOT NULL, `key_signatures` TEXT, `is_custom` INTEGER NOT NULL, `is_premium` INTEGER NOT NULL, `custom_name` TEXT, `custom_description` TEXT, `ordinal` INTEGER NOT NULL, `lesson_type` INTEGER NOT NULL, `lesson_index` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `minimum_score` INTEGER, `best_result` INTEGER, `depends_on` INTEGER, `depends_minimum_score` INTEGER, `timer_mode` TEXT, `timer_note_duration` INTEGER, `shortest_clef_sequence` INTEGER NOT NULL, `largest_clef_sequence` INTEGER NOT NULL, `shortest_signature_sequence` INTEGER NOT NULL, `largest_signature_sequence` INTEGER NOT NULL, `note_max_distance` INTEGER NOT NULL, `note_distance_strictness` REAL NOT NULL)"
		);
		// Same INTEGER PRIMARY KEY AUTOINCREMENT id pattern as stave_exercise, and exercise_id is
		// a plain column with no FOREIGN KEY clause, which is why the expected foreign key set for
		// this table is empty.
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `stave_exercise_score` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `exercise_id` INTEGER NOT NULL, `correct_answers` INTEGER NOT NULL, `skipped_answers` INTEGER NOT NULL, `questions_count` INTEGER NOT NULL, `completed_at` INTEGER NOT NULL, `base_points` INTEGER NOT NULL, `time_bonus` INTEGER NOT NULL, `skip_penalty` INTEGER NOT NULL)"
		);
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `stave_exercise_answer` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `session_id` TEXT NOT NULL, `clef` TEXT NOT NULL, `target_note` INTEGER NOT NULL, `answer_note` INTEGER, `answer_time` INTEGER NOT NULL, `correct` INTEGER NOT NULL, `input_type` TEXT, `completed_by` TEXT NOT NULL, `answer_timestamp` INTEGER NOT NULL)"
		);
		// chapter_progress is keyed by its TEXT chapter_id alone, so one row exists per chapter
		// and the validator expects primary key position 1 on that column.
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `chapter_progress` (`chapter_id` TEXT NOT NULL, `chapter_progress` REAL NOT NULL, `complete_lessons_percentage` REAL NOT NULL, `is_complete` INTEGER NOT NULL, PRIMARY KEY(`chapter_id`))"
		);
		// Composite key: clef is key column 1 and note is key column 2, the positions the
		// validator expects for aggregated_answers.
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `aggregated_answers` (`clef` TEXT NOT NULL, `note` INTEGER NOT NULL, `times_asked` INTEGER NOT NULL, `correct_answers` INTEGER NOT NULL, `wrong_answers` INTEGER NOT NULL, `timeouts` INTEGER NOT NULL, `times_skipped` INTEGER NOT NULL, `total_time` INTEGER NOT NULL, `answers_last_day` INTEGER NOT NULL, `answers_last_three_days` INTEGER NOT NULL, `answers_last_week` INTEGER NOT NULL, PRIMARY KEY(`clef`, `note`))"
		);
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `daily_stats` (`day` TEXT NOT NULL, `points` INTEGER NOT NULL, `exercises_completed` INTEGER NOT NULL, PRIMARY KEY(`day`))"
		);
		// Composite key again, exercise_id first and clef second, giving one config row per
		// exercise and clef pair.
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `exercise_clef_config` (`exercise_id` INTEGER NOT NULL, `clef` TEXT NOT NULL, `config` TEXT NOT NULL, PRIMARY KEY(`exercise_id`, `clef`))"
		);
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `clef_knowledge_power` (`clef` TEXT NOT NULL, `power` REAL NOT NULL, `last_time_exercised` INTEGER NOT NULL, `last_penalty_timestamp` INTEGER NOT NULL, PRIMARY KEY(`clef`))"
		);
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `game_mode_result` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `game_time` INTEGER NOT NULL, `correct_answers` INTEGER NOT NULL, `points` INTEGER NOT NULL, `mistakes` INTEGER NOT NULL, `lives_used` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)"
		);
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `daily_exercise` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp_generated` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `exercise_id` INTEGER NOT NULL)"
		);
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `in_app_product` (`sku` TEXT NOT NULL, `signature` TEXT NOT NULL, `original_json` TEXT NOT NULL, `purchase_type` TEXT NOT NULL, PRIMARY KEY(`sku`))"
		);
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `achievement` (`achievement_id` TEXT NOT NULL, `achievement_progress` REAL NOT NULL, `is_unlocked` INTEGER NOT NULL, `unlocked_timestamp` INTEGER NOT NULL, `needs_sync_with_play` INTEGER NOT NULL, PRIMARY KEY(`achievement_id`))"
		);
		// Room's bookkeeping table is created after the app tables, in the same pass.
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
		);
		// INSERT OR REPLACE on a fixed primary key keeps room_master_table to a single row, so
		// writing the hash again overwrites it instead of adding a second row.
		ClefConverters.execSql(
			connection,
			"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4e5ecc07646555b5c35a93f0504da2c')"
		);
	}
	
	/**
	 * Drops every app table that createAllTables creates, in the same order. room_master_table is
	 * not dropped here. Order does not matter because none of these tables declare foreign keys.
	 */
	@Override
	public final void dropAllTables(SQLiteConnection connection) {
		ClefConverters.execSql(
			connection,
			"DROP TABLE IF EXISTS `stave_exercise`"
		);
		ClefConverters.execSql(
			connection,
			"DROP TABLE IF EXISTS `stave_exercise_score`"
		);
		ClefConverters.execSql(
			connection,
			"DROP TABLE IF EXISTS `stave_exercise_answer`"
		);
		ClefConverters.execSql(
			connection,
			"DROP TABLE IF EXISTS `chapter_progress`"
		);
		ClefConverters.execSql(
			connection,
			"DROP TABLE IF EXISTS `aggregated_answers`"
		);
		ClefConverters.execSql(
			connection,
			"DROP TABLE IF EXISTS `daily_stats`"
		);
		ClefConverters.execSql(
			connection,
			"DROP TABLE IF EXISTS `exercise_clef_config`"
		);
		ClefConverters.execSql(
			connection,
			"DROP TABLE IF EXISTS `clef_knowledge_power`"
		);
		ClefConverters.execSql(
			connection,
			"DROP TABLE IF EXISTS `game_mode_result`"
		);
		ClefConverters.execSql(
			connection,
			"DROP TABLE IF EXISTS `daily_exercise`"
		);
		ClefConverters.execSql(
			connection,
			"DROP TABLE IF EXISTS `in_app_product`"
		);
		ClefConverters.execSql(
			connection,
			"DROP TABLE IF EXISTS `achievement`"
		);
	}
	
	/**
	 * No work follows table creation; all tables and the identity row are already written by
	 * createAllTables.
	 */
	@Override
	public final void onCreate(SQLiteConnection connection) {
	}
	
	@Override
	public final void onOpen(SQLiteConnection connection) {
		// The database's invalidation tracker prepares its table modification log on this
		// connection (PRAGMAs, the TEMP log table, the sync flag), as Room does on every open.
		database.initInvalidationTracker(connection);
	}
	
	/**
	 * Nothing runs before a migration; cleanup happens only in onPostMigrate.
	 */
	@Override
	public final void onPreMigrate(SQLiteConnection connection) {
	}
	
	/**
	 * Collects every trigger name from sqlite_master first and only then drops the matching
	 * triggers. Reading all names into a list means the SELECT is finished and closed before any
	 * DROP TRIGGER runs on the same connection.
	 */
	@Override
	public final void onPostMigrate(SQLiteConnection connection) {
		// 10 is only an initial capacity; the list grows as needed for any number of triggers.
		ArrayList<String> triggerNames = new ArrayList<>(10);
		SQLiteStatement statement = connection.prepare(
			"SELECT name FROM sqlite_master WHERE type = 'trigger'"
		);
		// step() returns false once sqlite_master has no more trigger rows, and getText(0) reads
		// the name column.
		try {
			while (statement.step()) {
				triggerNames.add(statement.getText(0));
			}
		} catch (Throwable throwable) {
			// On a failure the original throwable is rethrown, and the finally block still closes
			// the statement, passing the throwable so a close error can be attached to it rather
			// than hide it.
			try {
				throw throwable;
			} finally {
				AutoCloseableKt.closeFinally(statement, throwable);
			}
		}
		// Normal path: the statement is closed with no pending throwable, so it is released before
		// the drops below start.
		AutoCloseableKt.closeFinally(statement, null);
		// An empty list makes the first hasNext check fail, so the method returns without
		// executing any SQL.
		ListIterator<String> triggerIterator = triggerNames.listIterator(0);
		while (true) {
			ListIterator<String> namesIterator = triggerIterator;
			if (!namesIterator.hasNext()) {
				return;
			}
			String triggerName = namesIterator.next();
			// Only triggers named with this prefix are dropped; others in the schema are left
			// untouched. None of the tables created here are FTS tables, so any such trigger
			// present after a migration is dropped.
			if (triggerName.startsWith("room_fts_content_sync_")) {
				SQLite.execSQL(
					connection,
					"DROP TRIGGER IF EXISTS ".concat(triggerName)
				);
			}
		}
	}
	
	/**
	 * Builds the expected TableInfo for each table, compares it to the one
	 * FloatConverter.readTableInfo returns for the live connection, and returns a failing
	 * ValidationResult at the first mismatch. Later tables are not checked once one fails. Only
	 * when all twelve match does it return a valid result with a null message.
	 */
	@Override
	public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
		// Expected columns of stave_exercise, keyed by column name. Insertion order follows the
		// CREATE TABLE text.
		LinkedHashMap linkedHashMap = new LinkedHashMap();
		// Column arguments are name, declared type, notNull, primary key position (0 for non-key
		// columns, 1 and up for key order), default value and origin. _id has notNull false
		// because its CREATE text has no NOT NULL even though it is the key.
		linkedHashMap.put(
			"_id",
			new TableInfo.Column(
				"_id",
				"INTEGER",
				false,
				1,
				null,
				1
			)
		);
		// Nullable TEXT column: the CREATE text omits NOT NULL, so notNull is false. Changing one
		// side without the other makes validation fail.
		linkedHashMap.put(
			"chapter_id",
			new TableInfo.Column(
				"chapter_id",
				"TEXT",
				false,
				0,
				null,
				1
			)
		);
		// Columns declared NOT NULL in the CREATE text carry notNull true here and are not part of
		// the key, so position 0.
		linkedHashMap.put(
			"index_in_chapter",
			new TableInfo.Column(
				"index_in_chapter",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"exercise_type",
			new TableInfo.Column(
				"exercise_type",
				"TEXT",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"questions_count",
			new TableInfo.Column(
				"questions_count",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"accidentals",
			new TableInfo.Column(
				"accidentals",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"key_signatures",
			new TableInfo.Column(
				"key_signatures",
				"TEXT",
				false,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"is_custom",
			new TableInfo.Column(
				"is_custom",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"is_premium",
			new TableInfo.Column(
				"is_premium",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"custom_name",
			new TableInfo.Column(
				"custom_name",
				"TEXT",
				false,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"custom_description",
			new TableInfo.Column(
				"custom_description",
				"TEXT",
				false,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"ordinal",
			new TableInfo.Column(
				"ordinal",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"lesson_type",
			new TableInfo.Column(
				"lesson_type",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"lesson_index",
			new TableInfo.Column(
				"lesson_index",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"timestamp",
			new TableInfo.Column(
				"timestamp",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"minimum_score",
			new TableInfo.Column(
				"minimum_score",
				"INTEGER",
				false,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"best_result",
			new TableInfo.Column(
				"best_result",
				"INTEGER",
				false,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"depends_on",
			new TableInfo.Column(
				"depends_on",
				"INTEGER",
				false,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"depends_minimum_score",
			new TableInfo.Column(
				"depends_minimum_score",
				"INTEGER",
				false,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"timer_mode",
			new TableInfo.Column(
				"timer_mode",
				"TEXT",
				false,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"timer_note_duration",
			new TableInfo.Column(
				"timer_note_duration",
				"INTEGER",
				false,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"shortest_clef_sequence",
			new TableInfo.Column(
				"shortest_clef_sequence",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"largest_clef_sequence",
			new TableInfo.Column(
				"largest_clef_sequence",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"shortest_signature_sequence",
			new TableInfo.Column(
				"shortest_signature_sequence",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"largest_signature_sequence",
			new TableInfo.Column(
				"largest_signature_sequence",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"note_max_distance",
			new TableInfo.Column(
				"note_max_distance",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		// The only REAL column in this table, matching note_distance_strictness REAL NOT NULL in
		// the CREATE statement.
		linkedHashMap.put(
			"note_distance_strictness",
			new TableInfo.Column(
				"note_distance_strictness",
				"REAL",
				true,
				0,
				null,
				1
			)
		);
		// Both sets stay empty because the CREATE statement declares no foreign keys and no
		// indices, and the live table must have none either to compare equal.
		Set tableForeignKeys = new LinkedHashSet();
		Set indexList = new LinkedHashSet();
		TableInfo expected = new TableInfo(
			"stave_exercise",
			linkedHashMap,
			tableForeignKeys,
			indexList
		);
		// The live description is read from the connection for this single table name and compared
		// with the expected one below.
		TableInfo actual = FloatConverter.readTableInfo(connection, "stave_exercise");
		if (!expected.equals(actual)) {
			// The message names the table and its entity class, then prints both descriptions. For
			// example, a missing column shows up as a Found block with one column fewer than the
			// Expected block.
			return new RoomOpenDelegate.ValidationResult(false, "stave_exercise(com.elsania.clefs.database.StaveExercise).\n Expected:\n" + expected
					+ "\n Found:\n" + actual);
		}
		// Same pattern for stave_exercise_score; its nine columns match the second CREATE
		// statement, with _id as key position 1.
		LinkedHashMap scoreColumns = new LinkedHashMap();
		scoreColumns.put(
			"_id",
			new TableInfo.Column(
				"_id",
				"INTEGER",
				false,
				1,
				null,
				1
			)
		);
		scoreColumns.put(
			"exercise_id",
			new TableInfo.Column(
				"exercise_id",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		scoreColumns.put(
			"correct_answers",
			new TableInfo.Column(
				"correct_answers",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		scoreColumns.put(
			"skipped_answers",
			new TableInfo.Column(
				"skipped_answers",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		scoreColumns.put(
			"questions_count",
			new TableInfo.Column(
				"questions_count",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		scoreColumns.put(
			"completed_at",
			new TableInfo.Column(
				"completed_at",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		scoreColumns.put(
			"base_points",
			new TableInfo.Column(
				"base_points",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		scoreColumns.put(
			"time_bonus",
			new TableInfo.Column(
				"time_bonus",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		scoreColumns.put(
			"skip_penalty",
			new TableInfo.Column(
				"skip_penalty",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		Set scoreForeignKeys = new LinkedHashSet();
		Set scoreIndices = new LinkedHashSet();
		TableInfo expectedScore = new TableInfo(
			"stave_exercise_score",
			scoreColumns,
			scoreForeignKeys,
			scoreIndices
		);
		TableInfo actualScore = FloatConverter.readTableInfo(connection, "stave_exercise_score");
		if (!expectedScore.equals(actualScore)) {
			return new RoomOpenDelegate.ValidationResult(false, "stave_exercise_score(com.elsania.clefs.database.StaveExerciseScore).\n Expected:\n" + expectedScore
					+ "\n Found:\n" + actualScore);
		}
		// stave_exercise_answer: answer_note and input_type are the nullable columns here,
		// mirroring their missing NOT NULL in the CREATE text.
		LinkedHashMap answerColumns = new LinkedHashMap();
		answerColumns.put(
			"_id",
			new TableInfo.Column(
				"_id",
				"INTEGER",
				false,
				1,
				null,
				1
			)
		);
		answerColumns.put(
			"session_id",
			new TableInfo.Column(
				"session_id",
				"TEXT",
				true,
				0,
				null,
				1
			)
		);
		answerColumns.put(
			"clef",
			new TableInfo.Column(
				"clef",
				"TEXT",
				true,
				0,
				null,
				1
			)
		);
		answerColumns.put(
			"target_note",
			new TableInfo.Column(
				"target_note",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		answerColumns.put(
			"answer_note",
			new TableInfo.Column(
				"answer_note",
				"INTEGER",
				false,
				0,
				null,
				1
			)
		);
		answerColumns.put(
			"answer_time",
			new TableInfo.Column(
				"answer_time",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		answerColumns.put(
			"correct",
			new TableInfo.Column(
				"correct",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		answerColumns.put(
			"input_type",
			new TableInfo.Column(
				"input_type",
				"TEXT",
				false,
				0,
				null,
				1
			)
		);
		answerColumns.put(
			"completed_by",
			new TableInfo.Column(
				"completed_by",
				"TEXT",
				true,
				0,
				null,
				1
			)
		);
		answerColumns.put(
			"answer_timestamp",
			new TableInfo.Column(
				"answer_timestamp",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		Set answerForeignKeys = new LinkedHashSet();
		Set answerIndices = new LinkedHashSet();
		TableInfo expectedAnswer = new TableInfo(
			"stave_exercise_answer",
			answerColumns,
			answerForeignKeys,
			answerIndices
		);
		TableInfo actualAnswer = FloatConverter.readTableInfo(connection, "stave_exercise_answer");
		if (!expectedAnswer.equals(actualAnswer)) {
			return new RoomOpenDelegate.ValidationResult(false, "stave_exercise_answer(com.elsania.clefs.database.StaveExerciseAnswer).\n Expected:\n"
					+ expectedAnswer + "\n Found:\n" + actualAnswer);
		}
		// Here the key column itself is declared NOT NULL, so unlike the _id columns above,
		// chapter_id has notNull true and position 1.
		LinkedHashMap chapterProgressColumns = new LinkedHashMap();
		chapterProgressColumns.put(
			"chapter_id",
			new TableInfo.Column(
				"chapter_id",
				"TEXT",
				true,
				1,
				null,
				1
			)
		);
		chapterProgressColumns.put(
			"chapter_progress",
			new TableInfo.Column(
				"chapter_progress",
				"REAL",
				true,
				0,
				null,
				1
			)
		);
		chapterProgressColumns.put(
			"complete_lessons_percentage",
			new TableInfo.Column(
				"complete_lessons_percentage",
				"REAL",
				true,
				0,
				null,
				1
			)
		);
		chapterProgressColumns.put(
			"is_complete",
			new TableInfo.Column(
				"is_complete",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		Set chapterProgressForeignKeys = new LinkedHashSet();
		Set chapterProgressIndices = new LinkedHashSet();
		TableInfo expectedChapterProgress = new TableInfo(
			"chapter_progress",
			chapterProgressColumns,
			chapterProgressForeignKeys,
			chapterProgressIndices
		);
		TableInfo actualChapterProgress = FloatConverter.readTableInfo(connection, "chapter_progress");
		if (!expectedChapterProgress.equals(actualChapterProgress)) {
			return new RoomOpenDelegate.ValidationResult(false, "chapter_progress(com.elsania.clefs.database.ChapterProgress).\n Expected:\n" + expectedChapterProgress
					+ "\n Found:\n" + actualChapterProgress);
		}
		// aggregated_answers has a two-column key; the positions 1 and 2 below must follow the
		// order in PRIMARY KEY(clef, note).
		LinkedHashMap aggregatedColumns = new LinkedHashMap();
		aggregatedColumns.put(
			"clef",
			new TableInfo.Column(
				"clef",
				"TEXT",
				true,
				1,
				null,
				1
			)
		);
		// note is key column 2. Swapping the order in the CREATE text would swap these positions
		// and fail validation.
		aggregatedColumns.put(
			"note",
			new TableInfo.Column(
				"note",
				"INTEGER",
				true,
				2,
				null,
				1
			)
		);
		aggregatedColumns.put(
			"times_asked",
			new TableInfo.Column(
				"times_asked",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		aggregatedColumns.put(
			"correct_answers",
			new TableInfo.Column(
				"correct_answers",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		aggregatedColumns.put(
			"wrong_answers",
			new TableInfo.Column(
				"wrong_answers",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		aggregatedColumns.put(
			"timeouts",
			new TableInfo.Column(
				"timeouts",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		aggregatedColumns.put(
			"times_skipped",
			new TableInfo.Column(
				"times_skipped",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		aggregatedColumns.put(
			"total_time",
			new TableInfo.Column(
				"total_time",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		aggregatedColumns.put(
			"answers_last_day",
			new TableInfo.Column(
				"answers_last_day",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		aggregatedColumns.put(
			"answers_last_three_days",
			new TableInfo.Column(
				"answers_last_three_days",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		aggregatedColumns.put(
			"answers_last_week",
			new TableInfo.Column(
				"answers_last_week",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		Set aggregatedForeignKeys = new LinkedHashSet();
		Set aggregatedIndices = new LinkedHashSet();
		TableInfo expectedAggregated = new TableInfo(
			"aggregated_answers",
			aggregatedColumns,
			aggregatedForeignKeys,
			aggregatedIndices
		);
		TableInfo actualAggregated = FloatConverter.readTableInfo(connection, "aggregated_answers");
		if (!expectedAggregated.equals(actualAggregated)) {
			return new RoomOpenDelegate.ValidationResult(false, "aggregated_answers(com.elsania.clefs.database.AggregatedAnswerStatistics).\n Expected:\n"
					+ expectedAggregated + "\n Found:\n" + actualAggregated);
		}
		// daily_stats is keyed by its TEXT day column, so it holds one row per day value.
		LinkedHashMap dailyStatsColumns = new LinkedHashMap();
		dailyStatsColumns.put(
			"day",
			new TableInfo.Column(
				"day",
				"TEXT",
				true,
				1,
				null,
				1
			)
		);
		dailyStatsColumns.put(
			"points",
			new TableInfo.Column(
				"points",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		dailyStatsColumns.put(
			"exercises_completed",
			new TableInfo.Column(
				"exercises_completed",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		Set dailyStatsForeignKeys = new LinkedHashSet();
		Set dailyStatsIndices = new LinkedHashSet();
		TableInfo expectedDailyStats = new TableInfo(
			"daily_stats",
			dailyStatsColumns,
			dailyStatsForeignKeys,
			dailyStatsIndices
		);
		TableInfo actualDailyStats = FloatConverter.readTableInfo(connection, "daily_stats");
		if (!expectedDailyStats.equals(actualDailyStats)) {
			return new RoomOpenDelegate.ValidationResult(false, "daily_stats(com.elsania.clefs.database.DailyStats).\n Expected:\n" + expectedDailyStats + "\n Found:\n"
					+ actualDailyStats);
		}
		// exercise_clef_config follows the same two-part key pattern: exercise_id is position 1
		// and clef is position 2.
		LinkedHashMap clefConfigColumns = new LinkedHashMap();
		clefConfigColumns.put(
			"exercise_id",
			new TableInfo.Column(
				"exercise_id",
				"INTEGER",
				true,
				1,
				null,
				1
			)
		);
		clefConfigColumns.put(
			"clef",
			new TableInfo.Column(
				"clef",
				"TEXT",
				true,
				2,
				null,
				1
			)
		);
		clefConfigColumns.put(
			"config",
			new TableInfo.Column(
				"config",
				"TEXT",
				true,
				0,
				null,
				1
			)
		);
		Set clefConfigForeignKeys = new LinkedHashSet();
		Set clefConfigIndices = new LinkedHashSet();
		TableInfo expectedClefConfig = new TableInfo(
			"exercise_clef_config",
			clefConfigColumns,
			clefConfigForeignKeys,
			clefConfigIndices
		);
		TableInfo actualClefConfig = FloatConverter.readTableInfo(connection, "exercise_clef_config");
		if (!expectedClefConfig.equals(actualClefConfig)) {
			return new RoomOpenDelegate.ValidationResult(false, "exercise_clef_config(com.elsania.clefs.database.ExerciseClefConfig).\n Expected:\n" + expectedClefConfig
					+ "\n Found:\n" + actualClefConfig);
		}
		// clef_knowledge_power holds one row per clef, keyed by the clef text, with a REAL power
		// value.
		LinkedHashMap knowledgePowerColumns = new LinkedHashMap();
		knowledgePowerColumns.put(
			"clef",
			new TableInfo.Column(
				"clef",
				"TEXT",
				true,
				1,
				null,
				1
			)
		);
		knowledgePowerColumns.put(
			"power",
			new TableInfo.Column(
				"power",
				"REAL",
				true,
				0,
				null,
				1
			)
		);
		knowledgePowerColumns.put(
			"last_time_exercised",
			new TableInfo.Column(
				"last_time_exercised",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		knowledgePowerColumns.put(
			"last_penalty_timestamp",
			new TableInfo.Column(
				"last_penalty_timestamp",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		Set knowledgePowerForeignKeys = new LinkedHashSet();
		Set knowledgePowerIndices = new LinkedHashSet();
		TableInfo expectedKnowledgePower = new TableInfo(
			"clef_knowledge_power",
			knowledgePowerColumns,
			knowledgePowerForeignKeys,
			knowledgePowerIndices
		);
		TableInfo actualKnowledgePower = FloatConverter.readTableInfo(connection, "clef_knowledge_power");
		if (!expectedKnowledgePower.equals(actualKnowledgePower)) {
			return new RoomOpenDelegate.ValidationResult(false, "clef_knowledge_power(com.elsania.clefs.database.ClefKnowledgePower).\n Expected:\n" + expectedKnowledgePower
					+ "\n Found:\n" + actualKnowledgePower);
		}
		// game_mode_result uses the autoincrement _id key again, so _id carries notNull false and
		// position 1.
		LinkedHashMap gameModeColumns = new LinkedHashMap();
		gameModeColumns.put(
			"_id",
			new TableInfo.Column(
				"_id",
				"INTEGER",
				false,
				1,
				null,
				1
			)
		);
		gameModeColumns.put(
			"game_time",
			new TableInfo.Column(
				"game_time",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		gameModeColumns.put(
			"correct_answers",
			new TableInfo.Column(
				"correct_answers",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		gameModeColumns.put(
			"points",
			new TableInfo.Column(
				"points",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		gameModeColumns.put(
			"mistakes",
			new TableInfo.Column(
				"mistakes",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		gameModeColumns.put(
			"lives_used",
			new TableInfo.Column(
				"lives_used",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		gameModeColumns.put(
			"timestamp",
			new TableInfo.Column(
				"timestamp",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		Set gameModeForeignKeys = new LinkedHashSet();
		Set gameModeIndices = new LinkedHashSet();
		TableInfo expectedGameMode = new TableInfo(
			"game_mode_result",
			gameModeColumns,
			gameModeForeignKeys,
			gameModeIndices
		);
		TableInfo actualGameMode = FloatConverter.readTableInfo(connection, "game_mode_result");
		if (!expectedGameMode.equals(actualGameMode)) {
			return new RoomOpenDelegate.ValidationResult(false, "game_mode_result(com.elsania.clefs.database.GameModeResult).\n Expected:\n" + expectedGameMode
					+ "\n Found:\n" + actualGameMode);
		}
		// daily_exercise links to an exercise only through a plain exercise_id column; no foreign
		// key is expected.
		LinkedHashMap dailyExerciseColumns = new LinkedHashMap();
		dailyExerciseColumns.put(
			"_id",
			new TableInfo.Column(
				"_id",
				"INTEGER",
				false,
				1,
				null,
				1
			)
		);
		dailyExerciseColumns.put(
			"timestamp_generated",
			new TableInfo.Column(
				"timestamp_generated",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		dailyExerciseColumns.put(
			"finished",
			new TableInfo.Column(
				"finished",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		dailyExerciseColumns.put(
			"exercise_id",
			new TableInfo.Column(
				"exercise_id",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		Set dailyExerciseForeignKeys = new LinkedHashSet();
		Set dailyExerciseIndices = new LinkedHashSet();
		TableInfo expectedDailyExercise = new TableInfo(
			"daily_exercise",
			dailyExerciseColumns,
			dailyExerciseForeignKeys,
			dailyExerciseIndices
		);
		TableInfo actualDailyExercise = FloatConverter.readTableInfo(connection, "daily_exercise");
		if (!expectedDailyExercise.equals(actualDailyExercise)) {
			return new RoomOpenDelegate.ValidationResult(false, "daily_exercise(com.elsania.clefs.database.DailyExercise).\n Expected:\n" + expectedDailyExercise
					+ "\n Found:\n" + actualDailyExercise);
		}
		// in_app_product is keyed by sku, and all four of its columns are NOT NULL TEXT.
		LinkedHashMap inAppProductColumns = new LinkedHashMap();
		inAppProductColumns.put(
			"sku",
			new TableInfo.Column(
				"sku",
				"TEXT",
				true,
				1,
				null,
				1
			)
		);
		inAppProductColumns.put(
			"signature",
			new TableInfo.Column(
				"signature",
				"TEXT",
				true,
				0,
				null,
				1
			)
		);
		inAppProductColumns.put(
			"original_json",
			new TableInfo.Column(
				"original_json",
				"TEXT",
				true,
				0,
				null,
				1
			)
		);
		inAppProductColumns.put(
			"purchase_type",
			new TableInfo.Column(
				"purchase_type",
				"TEXT",
				true,
				0,
				null,
				1
			)
		);
		Set inAppProductForeignKeys = new LinkedHashSet();
		Set inAppProductIndices = new LinkedHashSet();
		TableInfo expectedInAppProduct = new TableInfo(
			"in_app_product",
			inAppProductColumns,
			inAppProductForeignKeys,
			inAppProductIndices
		);
		TableInfo actualInAppProduct = FloatConverter.readTableInfo(connection, "in_app_product");
		if (!expectedInAppProduct.equals(actualInAppProduct)) {
			return new RoomOpenDelegate.ValidationResult(false, "in_app_product(com.elsania.clefs.database.InAppProduct).\n Expected:\n" + expectedInAppProduct
					+ "\n Found:\n" + actualInAppProduct);
		}
		// achievement is the last table checked; a mismatch here is reported only when all eleven
		// tables before it matched.
		LinkedHashMap achievementColumns = new LinkedHashMap();
		achievementColumns.put(
			"achievement_id",
			new TableInfo.Column(
				"achievement_id",
				"TEXT",
				true,
				1,
				null,
				1
			)
		);
		achievementColumns.put(
			"achievement_progress",
			new TableInfo.Column(
				"achievement_progress",
				"REAL",
				true,
				0,
				null,
				1
			)
		);
		achievementColumns.put(
			"is_unlocked",
			new TableInfo.Column(
				"is_unlocked",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		achievementColumns.put(
			"unlocked_timestamp",
			new TableInfo.Column(
				"unlocked_timestamp",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		achievementColumns.put(
			"needs_sync_with_play",
			new TableInfo.Column(
				"needs_sync_with_play",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		Set achievementForeignKeys = new LinkedHashSet();
		Set achievementIndices = new LinkedHashSet();
		TableInfo expectedAchievement = new TableInfo(
			"achievement",
			achievementColumns,
			achievementForeignKeys,
			achievementIndices
		);
		TableInfo actualAchievement = FloatConverter.readTableInfo(connection, "achievement");
		if (!expectedAchievement.equals(actualAchievement)) {
			return new RoomOpenDelegate.ValidationResult(false, "achievement(com.elsania.clefs.database.Achievement).\n Expected:\n" + expectedAchievement + "\n Found:\n"
					+ actualAchievement);
		}
		// Reached only when every table compared equal; the message is null because there is
		// nothing to report.
		return new RoomOpenDelegate.ValidationResult(true, null);
	}
}
