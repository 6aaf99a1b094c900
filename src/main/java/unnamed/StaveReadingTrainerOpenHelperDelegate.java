package unnamed;

import com.elsania.clefs.database.StaveReadingTrainerDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.builders.ListBuilder;

/**
 * This is the Room open-helper delegate for StaveReadingTrainerDatabase_Impl. It creates and drops
 * the twelve entity tables, prepares the table modification log each time a writable connection
 * opens, removes FTS content-sync triggers after migration, and checks the stored schema against
 * the expected one.
 */
public final class StaveReadingTrainerOpenHelperDelegate extends RoomOpenHelperDelegate {
	public final StaveReadingTrainerDatabase_Impl database;
	
	public StaveReadingTrainerOpenHelperDelegate(StaveReadingTrainerDatabase_Impl database) {
		// The first string is the same value that createAllTables writes into room_master_table,
		// so the two must change together. The 1 is the schema version this delegate builds and
		// validates.
		super("c4e5ecc07646555b5c35a93f0504da2c", 1, "f54232994c6ab17a34e72c50eba8644d");
		this.database = database;
	}
	
	@Override
	public final void createAllTables(DatabaseConnection connection) {
		// Every CREATE uses IF NOT EXISTS, so calling this on a file that already holds some of
		// the tables leaves those tables as they are. Each column list here must agree with the
		// expected TableInfo built in onValidateSchema. A name, type, nullability or key change
		// made in only one place makes validation fail.
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `stave_exercise` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `chapter_id` TEXT, `index_in_chapter` INTEGER NOT NULL, `exercise_type` TEXT NOT NULL, `questions_count` INTEGER NOT NULL, `accidentals` INTEGER NOT NULL, `key_signatures` TEXT, `is_custom` INTEGER NOT NULL, `is_premium` INTEGER NOT NULL, `custom_name` TEXT, `custom_description` TEXT, `ordinal` INTEGER NOT NULL, `lesson_type` INTEGER NOT NULL, `lesson_index` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `minimum_score` INTEGER, `best_result` INTEGER, `depends_on` INTEGER, `depends_minimum_score` INTEGER, `timer_mode` TEXT, `timer_note_duration` INTEGER, `shortest_clef_sequence` INTEGER NOT NULL, `largest_clef_sequence` INTEGER NOT NULL, `shortest_signature_sequence` INTEGER NOT NULL, `largest_signature_sequence` INTEGER NOT NULL, `note_max_distance` INTEGER NOT NULL, `note_distance_strictness` REAL NOT NULL)"
		);
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `stave_exercise_score` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `exercise_id` INTEGER NOT NULL, `correct_answers` INTEGER NOT NULL, `skipped_answers` INTEGER NOT NULL, `questions_count` INTEGER NOT NULL, `completed_at` INTEGER NOT NULL, `base_points` INTEGER NOT NULL, `time_bonus` INTEGER NOT NULL, `skip_penalty` INTEGER NOT NULL)"
		);
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `stave_exercise_answer` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `session_id` TEXT NOT NULL, `clef` TEXT NOT NULL, `target_note` INTEGER NOT NULL, `answer_note` INTEGER, `answer_time` INTEGER NOT NULL, `correct` INTEGER NOT NULL, `input_type` TEXT, `completed_by` TEXT NOT NULL, `answer_timestamp` INTEGER NOT NULL)"
		);
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `chapter_progress` (`chapter_id` TEXT NOT NULL, `chapter_progress` REAL NOT NULL, `complete_lessons_percentage` REAL NOT NULL, `is_complete` INTEGER NOT NULL, PRIMARY KEY(`chapter_id`))"
		);
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `aggregated_answers` (`clef` TEXT NOT NULL, `note` INTEGER NOT NULL, `times_asked` INTEGER NOT NULL, `correct_answers` INTEGER NOT NULL, `wrong_answers` INTEGER NOT NULL, `timeouts` INTEGER NOT NULL, `times_skipped` INTEGER NOT NULL, `total_time` INTEGER NOT NULL, `answers_last_day` INTEGER NOT NULL, `answers_last_three_days` INTEGER NOT NULL, `answers_last_week` INTEGER NOT NULL, PRIMARY KEY(`clef`, `note`))"
		);
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS `daily_stats` (`day` TEXT NOT NULL, `points` INTEGER NOT NULL, `exercises_completed` INTEGER NOT NULL, PRIMARY KEY(`day`))"
		);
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
		// room_master_table is created here but never dropped by dropAllTables. Its row therefore
		// outlives a full drop of the entity tables.
		ClefConverters.execSql(
			connection,
			"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
		);
		// INSERT OR REPLACE with a fixed id keeps exactly one row in room_master_table. Running
		// createAllTables twice overwrites the stored value instead of adding a second row.
		ClefConverters.execSql(
			connection,
			"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4e5ecc07646555b5c35a93f0504da2c')"
		);
	}
	
	@Override
	public final void dropAllTables(DatabaseConnection connection) {
		// None of these tables declares a foreign key, so the drop order does not matter. A new
		// table must be added both here and in createAllTables.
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
	
	@Override
	public final void onCreate(DatabaseConnection connection) {
	}
	
	@Override
	public final void onOpen(DatabaseConnection connection) {
		// The database is read only for its invalidation tracker. The configuration and observer
		// state below both come from that tracker.
		androidx.room.RoomDatabase appStateProvider = database;
		int version = StaveReadingTrainerDatabase_Impl.VERSION;
		androidx.room.InvalidationTracker invalidationTracker = appStateProvider.getInvalidationTracker();
		androidx.room.j config = invalidationTracker.b;
		DatabaseStatement statement = connection.query("PRAGMA query_only");
		boolean queryOnly;
		try {
			statement.step();
			queryOnly = statement.getBoolean();
		} catch (Throwable throwable) {
			try {
				throw throwable;
			} finally {
				NoteSlotBase.closeStatement(statement, throwable);
			}
		}
		NoteSlotBase.closeStatement(statement, null);
		if (!queryOnly) {
			ClefConverters.execSql(connection, "PRAGMA temp_store = MEMORY");
			ClefConverters.execSql(connection, "PRAGMA recursive_triggers = 1");
			// The log is dropped on every writable open before it is created again. Because the
			// CREATE below uses IF NOT EXISTS, skipping this drop would let a log table left by an
			// earlier session, with its old invalidated flags, survive unchanged.
			ClefConverters.execSql(
				connection,
				"DROP TABLE IF EXISTS room_table_modification_log"
			);
			if (config.d) {
				ClefConverters.execSql(
					connection,
					"CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)"
				);
			} else {
				// With config.d false, the TEMP keyword is removed so the log becomes an ordinary
				// table in the main schema. The result is "CREATE  TABLE IF NOT EXISTS
				// room_table_modification_log (...)". The double space left behind is harmless to
				// SQLite.
				ClefConverters.execSql(
					connection,
					StringUtils.replaceWord(
						"CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)",
						"TEMP",
						""
					)
				);
			}
			// needsSync is raised only after the log table exists again, and only while holding
			// the lock that belongs to the observer state. Setting it outside the lock could race
			// with other code that reads it under that lock.
			TableObserverState observers = config.h;
			ReentrantLock lock = observers.lock;
			lock.lock();
			try {
				observers.needsSync = true;
			} finally {
				lock.unlock();
			}
		}
		synchronized (invalidationTracker.h) {
		}
	}
	
	@Override
	public final void onPreMigrate(DatabaseConnection connection) {
	}
	
	@Override
	public final void onPostMigrate(DatabaseConnection connection) {
		// The 10 is only the starting capacity. A database with more triggers still gets every
		// name collected.
		ListBuilder triggerNames = new ListBuilder<>(10);
		DatabaseStatement statement = connection.query(
			"SELECT name FROM sqlite_master WHERE type = 'trigger'"
		);
		// Trigger names are collected into a list, and the statement is closed before any trigger
		// is dropped. This way no DROP runs while the cursor over sqlite_master is still open.
		try {
			while (statement.step()) {
				triggerNames.add(statement.getString(0));
			}
		} catch (Throwable throwable) {
			try {
				throw throwable;
			} finally {
				NoteSlotBase.closeStatement(statement, throwable);
			}
		}
		NoteSlotBase.closeStatement(statement, null);
		ListIterator triggerIterator = ClefConverters.toList(triggerNames).listIterator(0);
		while (true) {
			// Iteration ends as soon as no names remain. With no triggers in the file, the method
			// returns without executing any statement.
			ReadOnlyListIterator namesIterator = (ReadOnlyListIterator) triggerIterator;
			if (!namesIterator.hasNext()) {
				return;
			}
			String triggerName = (String) namesIterator.next();
			// Only triggers whose names start with room_fts_content_sync_ are dropped. Every other
			// trigger in the file is left in place.
			if (StringUtils.startsWith(
				triggerName,
				"room_fts_content_sync_"
			)) {
				ClefConverters.execSql(
					connection,
					"DROP TRIGGER IF EXISTS ".concat(triggerName)
				);
			}
		}
	}
	
	@Override
	public final TableValidation onValidateSchema(DatabaseConnection connection) {
		LinkedHashMap linkedHashMap = new LinkedHashMap();
		// The column arguments are the name, the declared type, whether the column is NOT NULL,
		// its position in the primary key (0 if it is not part of the key), then null and 1. _id
		// is marked nullable here because its DDL declares INTEGER PRIMARY KEY AUTOINCREMENT
		// without NOT NULL.
		linkedHashMap.put(
			"_id",
			new TableInfoColumn(
				"_id",
				"INTEGER",
				false,
				1,
				null,
				1
			)
		);
		// chapter_id is the only nullable TEXT key-like column in stave_exercise. Its DDL has no
		// NOT NULL, so false must stay here unless both sides change.
		linkedHashMap.put(
			"chapter_id",
			new TableInfoColumn(
				"chapter_id",
				"TEXT",
				false,
				0,
				null,
				1
			)
		);
		linkedHashMap.put(
			"index_in_chapter",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
				"timestamp",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		// minimum_score, best_result, depends_on, depends_minimum_score and timer_note_duration
		// are nullable INTEGER columns. They must stay false here as long as the DDL declares them
		// without NOT NULL.
		linkedHashMap.put(
			"minimum_score",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
				"note_max_distance",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		// note_distance_strictness is the only REAL column in stave_exercise. Its type string must
		// read exactly "REAL" to match the DDL.
		linkedHashMap.put(
			"note_distance_strictness",
			new TableInfoColumn(
				"note_distance_strictness",
				"REAL",
				true,
				0,
				null,
				1
			)
		);
		// The expected table has no foreign keys and no indices, matching the DDL. Adding either
		// one to createAllTables needs a matching entry in these sets.
		Set tableForeignKeys = new LinkedHashSet();
		Set indexList = new LinkedHashSet();
		TableInfo expected = new TableInfo(
			"stave_exercise",
			linkedHashMap,
			tableForeignKeys,
			indexList
		);
		// The comparison is done by TableInfo.equals between the expected table and the table read
		// back from the connection.
		TableInfo actual = FloatConverter.readTableInfo(connection, "stave_exercise");
		if (!expected.equals(actual)) {
			return new TableValidation("stave_exercise(com.elsania.clefs.database.StaveExercise).\n Expected:\n" + expected
					+ "\n Found:\n" + actual, false);
		}
		// Each later table repeats the same pattern: build the expected columns, keep the
		// foreign-key and index sets empty, read the stored table, and return at the first
		// difference.
		LinkedHashMap scoreColumns = new LinkedHashMap();
		scoreColumns.put(
			"_id",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			return new TableValidation("stave_exercise_score(com.elsania.clefs.database.StaveExerciseScore).\n Expected:\n" + expectedScore
					+ "\n Found:\n" + actualScore, false);
		}
		LinkedHashMap answerColumns = new LinkedHashMap();
		answerColumns.put(
			"_id",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
				"target_note",
				"INTEGER",
				true,
				0,
				null,
				1
			)
		);
		// answer_note is the one nullable INTEGER in stave_exercise_answer, matching its DDL.
		// input_type is likewise nullable TEXT.
		answerColumns.put(
			"answer_note",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			return new TableValidation("stave_exercise_answer(com.elsania.clefs.database.StaveExerciseAnswer).\n Expected:\n"
					+ expectedAnswer + "\n Found:\n" + actualAnswer, false);
		}
		LinkedHashMap chapterProgressColumns = new LinkedHashMap();
		// chapter_id is key position 1 here and NOT NULL. In chapter_progress it is the whole
		// primary key, unlike the nullable chapter_id in stave_exercise.
		chapterProgressColumns.put(
			"chapter_id",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			return new TableValidation("chapter_progress(com.elsania.clefs.database.ChapterProgress).\n Expected:\n" + expectedChapterProgress
					+ "\n Found:\n" + actualChapterProgress, false);
		}
		LinkedHashMap aggregatedColumns = new LinkedHashMap();
		// clef and note carry key positions 1 and 2, following the order in PRIMARY KEY(`clef`,
		// `note`). Swapping the numbers, or the order in the DDL, breaks the match.
		aggregatedColumns.put(
			"clef",
			new TableInfoColumn(
				"clef",
				"TEXT",
				true,
				1,
				null,
				1
			)
		);
		aggregatedColumns.put(
			"note",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			return new TableValidation("aggregated_answers(com.elsania.clefs.database.AggregatedAnswerStatistics).\n Expected:\n"
					+ expectedAggregated + "\n Found:\n" + actualAggregated, false);
		}
		LinkedHashMap dailyStatsColumns = new LinkedHashMap();
		dailyStatsColumns.put(
			"day",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			return new TableValidation("daily_stats(com.elsania.clefs.database.DailyStats).\n Expected:\n" + expectedDailyStats + "\n Found:\n"
					+ actualDailyStats, false);
		}
		LinkedHashMap clefConfigColumns = new LinkedHashMap();
		// exercise_id and clef carry key positions 1 and 2, matching PRIMARY KEY(`exercise_id`,
		// `clef`) in the DDL.
		clefConfigColumns.put(
			"exercise_id",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			return new TableValidation("exercise_clef_config(com.elsania.clefs.database.ExerciseClefConfig).\n Expected:\n" + expectedClefConfig
					+ "\n Found:\n" + actualClefConfig, false);
		}
		LinkedHashMap knowledgePowerColumns = new LinkedHashMap();
		knowledgePowerColumns.put(
			"clef",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			return new TableValidation("clef_knowledge_power(com.elsania.clefs.database.ClefKnowledgePower).\n Expected:\n" + expectedKnowledgePower
					+ "\n Found:\n" + actualKnowledgePower, false);
		}
		LinkedHashMap gameModeColumns = new LinkedHashMap();
		gameModeColumns.put(
			"_id",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			return new TableValidation("game_mode_result(com.elsania.clefs.database.GameModeResult).\n Expected:\n" + expectedGameMode
					+ "\n Found:\n" + actualGameMode, false);
		}
		LinkedHashMap dailyExerciseColumns = new LinkedHashMap();
		dailyExerciseColumns.put(
			"_id",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			return new TableValidation("daily_exercise(com.elsania.clefs.database.DailyExercise).\n Expected:\n" + expectedDailyExercise
					+ "\n Found:\n" + actualDailyExercise, false);
		}
		LinkedHashMap inAppProductColumns = new LinkedHashMap();
		// sku is the single-column primary key of in_app_product, so it carries position 1. All
		// four columns are NOT NULL.
		inAppProductColumns.put(
			"sku",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			return new TableValidation("in_app_product(com.elsania.clefs.database.InAppProduct).\n Expected:\n" + expectedInAppProduct
					+ "\n Found:\n" + actualInAppProduct, false);
		}
		LinkedHashMap achievementColumns = new LinkedHashMap();
		// achievement_id is the single-column primary key, so it carries position 1. The REAL
		// progress column and the INTEGER flag columns must keep the types given in the DDL.
		achievementColumns.put(
			"achievement_id",
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			new TableInfoColumn(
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
			return new TableValidation("achievement(com.elsania.clefs.database.Achievement).\n Expected:\n" + expectedAchievement + "\n Found:\n"
					+ actualAchievement, false);
		}
		// A successful result with a null message is returned only after all twelve tables match.
		return new TableValidation(null, true);
	}
}
