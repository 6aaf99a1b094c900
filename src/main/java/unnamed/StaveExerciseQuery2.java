/*
 * Maps a one-byte operation code to one of several fixed SQLite statements over the stave
 * exercise, clef config, daily exercise, score and answer tables, and runs that statement on the
 * connection passed to invoke. The constructor fixes the code and the single long argument. invoke
 * switches on the code and hands the connection and the long to a helper. Each helper prepares its
 * statement, binds the long as parameter 1, steps it, maps any rows into entity objects through
 * converter classes, and closes the statement in a finally block. Deletes and updates return
 * Unit.INSTANCE, single-row reads return one StaveExercise, and multi-row reads return an
 * ArrayList, with every throwable passed out unchanged through sneakyThrow.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.database.ClefConfig;
import com.elsania.clefs.database.ClefSignatures;
import com.elsania.clefs.database.ExerciseAnswerInputType;
import com.elsania.clefs.database.ExerciseCompletionType;
import com.elsania.clefs.database.ExerciseDependency;
import com.elsania.clefs.database.ExerciseNoteGeneratorOptions;
import com.elsania.clefs.database.ExerciseTimerMode;
import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.database.LessonType;
import com.elsania.clefs.database.ScorePoints;
import com.obraria.musiciankit.music.Note;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import static androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow;

/**
 * Runs one fixed SQL statement against the connection that invoke receives (code 3, a preference
 * write, stands out of the build in StaveExerciseQuery2.2.java).
 * Each instance carries an operation code and a single long argument. Several codes share the same
 * statement, so a change to one query must be repeated in its duplicate.
 */
public final class StaveExerciseQuery2 implements Function1<Object, Object> {

    /**
     * Chooses the branch of invoke's switch. It is final and set only in the constructor, so a
     * given instance runs the same statement on every call.
     */
    public final byte operation;
    /**
     * This is the only value bound into every statement. Codes 10, 11 and the default branch
     * compare it with completed_at or answer_timestamp, so there it acts as a timestamp threshold,
     * not a row id.
     */
    public final long exerciseId;


    /**
     * Takes the bound value first and the code second, the reverse of the field order. Neither
     * value is checked here, and the meaning of the long depends on the code, so nothing stops a
     * timestamp being passed to a code that expects an exercise id.
     */
    public StaveExerciseQuery2(long exerciseId, byte operation) {
        this.operation = operation;
        this.exerciseId = exerciseId;
    }


    // Runs the statement selected by the operation code; exerciseId is the bound argument.
    @Override
    public final Object invoke(Object connection) {
        // Every branch runs inside this try so that SQL errors and mapping failures leave invoke
        // through sneakyThrow. Function1.invoke declares no checked exceptions, so the helpers'
        // throws Exception clauses could not otherwise propagate from here.
        try {
            // Codes 0 to 12 but 3 are matched explicitly. Every other byte value, including 13 and
            // negative codes, falls through to the answer query in the default branch, so an
            // unknown code still runs that query rather than failing.
            switch (operation) {
                case 0:
                    // The argument is cast to SQLiteConnection at the call. An object of any other
                    // type fails with ClassCastException, and the catch below rethrows that
                    // exception as it is.
                    return deleteClefConfigs((SQLiteConnection) connection, this.exerciseId);
                case 1:
                    // Code 1 throws IllegalStateException when no row matches. Code 4 runs the
                    // same lookup but returns null instead, so the choice of code decides whether
                    // a missing exercise is an error for the caller.
                    return loadStaveExercise((SQLiteConnection) connection, this.exerciseId);
                case 2:
                    // Code 2 writes to daily_exercise rather than stave_exercise, and it returns
                    // Unit like the delete codes.
                    return markDailyExerciseFinished((SQLiteConnection) connection, this.exerciseId);
                case 4:
                    // A null result is possible on this path only. The other two exercise readers
                    // always return an object or throw.
                    return findStaveExercise((SQLiteConnection) connection, this.exerciseId);
                case 5:
                    // Code 5 runs the same delete on exercise_clef_config as code 0, so for the
                    // same id the two codes have the same effect.
                    return deleteExerciseClefConfigs((SQLiteConnection) connection, this.exerciseId);
                case 6:
                    return loadClefConfigs((SQLiteConnection) connection, this.exerciseId);
                case 7:
                    // Codes 7, 11 and 12 call instance methods. These read this.exerciseId and
                    // cast the connection themselves instead of receiving both as parameters.
                    return readStaveExercise(connection);
                case 8:
                    return deleteScores((SQLiteConnection) connection, this.exerciseId);
                case 9:
                    // The statement behind code 9 names only stave_exercise. Score rows and clef
                    // configs for the same exercise are reached through codes 8, 0 and 5.
                    return deleteStaveExercise((SQLiteConnection) connection, this.exerciseId);
                case 10:
                    // Codes 10 and 11 run the same range query on completed_at, one through a
                    // static helper and one through an instance method. For the same argument they
                    // build lists of equal content.
                    return loadScoresSince((SQLiteConnection) connection, this.exerciseId);
                case 11:
                    return readScoresCompletedAfter(connection);
                case 12:
                    return readScoresForExercise(connection);
                default:
                    // The default branch treats the long as a lower bound on answer_timestamp, not
                    // as an exercise id.
                    return loadAnswersSince((SQLiteConnection) connection, this.exerciseId);
            }
        } catch (Throwable thrown) {
            // The original throwable keeps its type, for example an IllegalStateException from a
            // mapping check. The throw keyword is there only to satisfy the compiler, because
            // sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Deletes every exercise_clef_config row for the exercise. When no rows match, the statement
     * simply changes nothing and no error is raised.
     */
    private static final Unit deleteClefConfigs(SQLiteConnection connection, long exerciseId) throws Exception {
        // Calling a method on the reference throws NullPointerException if the connection is null,
        // so a null connection fails before prepare is reached.
        connection.getClass();
        SQLiteStatement statement = connection.prepare("delete from exercise_clef_config where exercise_id = ?");
        try {
            // Parameter indices are 1-based, and the value must be bound before the first step,
            // otherwise the statement runs with an unbound parameter.
            statement.bindLong(1, exerciseId);
            // A single step executes the delete. Its boolean result is ignored because a delete
            // produces no rows.
            statement.step();
            // invoke must return an Object, so writes hand back Unit.INSTANCE, the value Kotlin
            // callers receive from a function with no result.
            return Unit.INSTANCE;
        } finally {
            // Closing in finally releases the prepared statement even when binding or stepping
            // throws.
            statement.close();
        }
    }

    /**
     * Reads the stave_exercise row whose _id equals the argument and turns it into a
     * StaveExercise. It throws IllegalStateException when the query returns no row.
     */
    private static final StaveExercise loadStaveExercise(SQLiteConnection connection, long exerciseId) throws Exception {
        connection.getClass();
        // select * gives no fixed column order, so every column below is located by name. A
        // renamed or dropped column makes getColumnIndexOrThrow fail before any row is read.
        SQLiteStatement statement = connection.prepare("select * from stave_exercise where _id = ?");
        try {
            statement.bindLong(1, exerciseId);
            // Column indices depend only on the prepared statement's result shape, which is why
            // they can be resolved before the first step.
            int idColumn = getColumnIndexOrThrow(statement, "_id");
            int chapterIdColumn = getColumnIndexOrThrow(statement, "chapter_id");
            int indexInChapterColumn = getColumnIndexOrThrow(statement, "index_in_chapter");
            int exerciseTypeColumn = getColumnIndexOrThrow(statement, "exercise_type");
            int questionsCountColumn = getColumnIndexOrThrow(statement, "questions_count");
            int accidentalsColumn = getColumnIndexOrThrow(statement, "accidentals");
            int keySignaturesColumn = getColumnIndexOrThrow(statement, "key_signatures");
            int isCustomColumn = getColumnIndexOrThrow(statement, "is_custom");
            int isPremiumColumn = getColumnIndexOrThrow(statement, "is_premium");
            int customNameColumn = getColumnIndexOrThrow(statement, "custom_name");
            int customDescriptionColumn = getColumnIndexOrThrow(statement, "custom_description");
            int ordinalColumn = getColumnIndexOrThrow(statement, "ordinal");
            int lessonTypeColumn = getColumnIndexOrThrow(statement, "lesson_type");
            int lessonIndexColumn = getColumnIndexOrThrow(statement, "lesson_index");
            int timestampColumn = getColumnIndexOrThrow(statement, "timestamp");
            int minimumScoreColumn = getColumnIndexOrThrow(statement, "minimum_score");
            int bestResultColumn = getColumnIndexOrThrow(statement, "best_result");
            int dependsOnColumn = getColumnIndexOrThrow(statement, "depends_on");
            int dependsMinimumScoreColumn = getColumnIndexOrThrow(statement, "depends_minimum_score");
            int timerModeColumn = getColumnIndexOrThrow(statement, "timer_mode");
            int timerNoteDurationColumn = getColumnIndexOrThrow(statement, "timer_note_duration");
            int shortestClefSequenceColumn = getColumnIndexOrThrow(statement, "shortest_clef_sequence");
            int largestClefSequenceColumn = getColumnIndexOrThrow(statement, "largest_clef_sequence");
            int shortestSignatureSequenceColumn = getColumnIndexOrThrow(statement, "shortest_signature_sequence");
            int largestSignatureSequenceColumn = getColumnIndexOrThrow(statement, "largest_signature_sequence");
            int noteMaxDistanceColumn = getColumnIndexOrThrow(statement, "note_max_distance");
            int noteDistanceStrictnessColumn = getColumnIndexOrThrow(statement, "note_distance_strictness");
            // Only the first row is mapped, and any later rows are never read. A false step means
            // the result is empty, and this reader turns that case into an exception.
            if (!statement.step()) {
                throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.elsania.clefs.database.StaveExercise'.");
            }
            // _id is read into a boxed Long, so a NULL in that column becomes null and is not
            // passed through getLong.
            Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
            String chapterId = statement.isNull(chapterIdColumn) ? null : statement.getText(chapterIdColumn);
            // Integer columns are read as long and then narrowed by the cast, which keeps only the
            // low 32 bits. For example 4294967297 becomes 1, so stored counts and indices must
            // stay within int range.
            int indexInChapter = (int) statement.getLong(indexInChapterColumn);
            // exercise_type is passed to the converter with no isNull test, unlike the nullable
            // text columns around it.
            ExerciseType exerciseType = ClefConverters.toExerciseType(statement.getText(exerciseTypeColumn));
            int questionsCount = (int) statement.getLong(questionsCountColumn);
            // SQLite has no boolean type. 0 maps to false, and any other value, such as 1 or 2,
            // maps to true.
            boolean accidentals = ((int) statement.getLong(accidentalsColumn)) != 0;
            // key_signatures may be NULL. The converter receives either the stored text or null
            // and decides what ClefSignatures to build from it.
            ClefSignatures keySignatures = BaseInsertionAdapter.toClefSignatures(statement.isNull(keySignaturesColumn) ? null : statement.getText(keySignaturesColumn));
            boolean isCustom = ((int) statement.getLong(isCustomColumn)) != 0;
            boolean isPremium = ((int) statement.getLong(isPremiumColumn)) != 0;
            String customName = statement.isNull(customNameColumn) ? null : statement.getText(customNameColumn);
            String customDescription = statement.isNull(customDescriptionColumn) ? null : statement.getText(customDescriptionColumn);
            int ordinal = (int) statement.getLong(ordinalColumn);
            // lesson_type is stored as an integer and may be NULL. It is boxed here so that a NULL
            // reaches the converter as null instead of a number.
            Integer lessonTypeValue = statement.isNull(lessonTypeColumn) ? null : Integer.valueOf((int) statement.getLong(lessonTypeColumn));
            LessonType lessonType = ClefConverters.toLessonType(lessonTypeValue);
            // A null result from the converter is rejected, so a StaveExercise always carries a
            // lesson type, whatever the column held.
            if (lessonType == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.LessonType', but it was NULL.");
            }
            int lessonIndex = (int) statement.getLong(lessonIndexColumn);
            // timestamp is kept as a full long with no narrowing.
            long timestamp = statement.getLong(timestampColumn);
            // minimum_score and best_result stay null when unset. indexInChapter and
            // questionsCount, by contrast, are read with no NULL test at all.
            Integer minimumScore = statement.isNull(minimumScoreColumn) ? null : Integer.valueOf((int) statement.getLong(minimumScoreColumn));
            Integer bestResult = statement.isNull(bestResultColumn) ? null : Integer.valueOf((int) statement.getLong(bestResultColumn));
            // The dependency is null only when both columns are NULL. If either column holds a
            // value, a dependency is built, for example depends_on 7 with depends_minimum_score
            // NULL gives ExerciseDependency(7, null).
            ExerciseDependency exerciseDependency = (statement.isNull(dependsOnColumn) && statement.isNull(dependsMinimumScoreColumn)) ? null : new ExerciseDependency(statement.getLong(dependsOnColumn), statement.isNull(dependsMinimumScoreColumn) ? null : Integer.valueOf((int) statement.getLong(dependsMinimumScoreColumn)));
            ExerciseTimer exerciseTimer;
            // The timer follows the same both-NULL rule. If only timer_note_duration is set, the
            // mode converter receives null, and a null result is rejected by the check below.
            if (statement.isNull(timerModeColumn) && statement.isNull(timerNoteDurationColumn)) {
                exerciseTimer = null;
            } else {
                ExerciseTimerMode timerMode = MathUtils.toTimerMode(statement.isNull(timerModeColumn) ? null : statement.getText(timerModeColumn));
                if (timerMode == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.ExerciseTimerMode', but it was NULL.");
                }
                // timer_note_duration is read as a long with no NULL test once either timer column
                // is known to be set.
                exerciseTimer = new ExerciseTimer(timerMode, statement.getLong(timerNoteDurationColumn));
            }
            // The six generator-option columns are read with no NULL test and are passed in select
            // order. note_distance_strictness is read as a double and narrowed to float.
            return new StaveExercise(id, chapterId, indexInChapter, exerciseType, questionsCount, accidentals, keySignatures, isCustom, isPremium, customName, customDescription, ordinal, lessonType, lessonIndex, timestamp, minimumScore, bestResult, exerciseDependency, exerciseTimer, new ExerciseNoteGeneratorOptions((int) statement.getLong(shortestClefSequenceColumn), (int) statement.getLong(largestClefSequenceColumn), (int) statement.getLong(shortestSignatureSequenceColumn), (int) statement.getLong(largestSignatureSequenceColumn), (int) statement.getLong(noteMaxDistanceColumn), (float) statement.getDouble(noteDistanceStrictnessColumn)));
        } finally {
            // The statement is closed only after every column has been read into the returned
            // object.
            statement.close();
        }
    }

    /**
     * Sets finished to 1 on each daily_exercise row with this exercise_id. Repeating the call
     * leaves those rows as they are, and zero matches is not an error.
     */
    private static final Unit markDailyExerciseFinished(SQLiteConnection connection, long exerciseId) throws Exception {
        connection.getClass();
        SQLiteStatement statement = connection.prepare("update daily_exercise set finished = 1 where exercise_id = ?");
        try {
            statement.bindLong(1, exerciseId);
            // One step runs the update. The returned boolean is not used because an update yields
            // no rows.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * Applies the same row mapping as loadStaveExercise, but an empty result yields null instead
     * of an exception, so callers of code 4 must handle null.
     */
    private static final StaveExercise findStaveExercise(SQLiteConnection connection, long exerciseId) throws Exception {
        connection.getClass();
        // The order by ordinal clause matters only if several rows share the _id. In that case the
        // row with the lowest ordinal is the one mapped.
        SQLiteStatement statement = connection.prepare("select * from stave_exercise where _id = ? order by ordinal");
        try {
            statement.bindLong(1, exerciseId);
            int idColumn = getColumnIndexOrThrow(statement, "_id");
            int chapterIdColumn = getColumnIndexOrThrow(statement, "chapter_id");
            int indexInChapterColumn = getColumnIndexOrThrow(statement, "index_in_chapter");
            int exerciseTypeColumn = getColumnIndexOrThrow(statement, "exercise_type");
            int questionsCountColumn = getColumnIndexOrThrow(statement, "questions_count");
            int accidentalsColumn = getColumnIndexOrThrow(statement, "accidentals");
            int keySignaturesColumn = getColumnIndexOrThrow(statement, "key_signatures");
            int isCustomColumn = getColumnIndexOrThrow(statement, "is_custom");
            int isPremiumColumn = getColumnIndexOrThrow(statement, "is_premium");
            int customNameColumn = getColumnIndexOrThrow(statement, "custom_name");
            int customDescriptionColumn = getColumnIndexOrThrow(statement, "custom_description");
            int ordinalColumn = getColumnIndexOrThrow(statement, "ordinal");
            int lessonTypeColumn = getColumnIndexOrThrow(statement, "lesson_type");
            int lessonIndexColumn = getColumnIndexOrThrow(statement, "lesson_index");
            int timestampColumn = getColumnIndexOrThrow(statement, "timestamp");
            int minimumScoreColumn = getColumnIndexOrThrow(statement, "minimum_score");
            int bestResultColumn = getColumnIndexOrThrow(statement, "best_result");
            int dependsOnColumn = getColumnIndexOrThrow(statement, "depends_on");
            int dependsMinimumScoreColumn = getColumnIndexOrThrow(statement, "depends_minimum_score");
            int timerModeColumn = getColumnIndexOrThrow(statement, "timer_mode");
            int timerNoteDurationColumn = getColumnIndexOrThrow(statement, "timer_note_duration");
            int shortestClefSequenceColumn = getColumnIndexOrThrow(statement, "shortest_clef_sequence");
            int largestClefSequenceColumn = getColumnIndexOrThrow(statement, "largest_clef_sequence");
            int shortestSignatureSequenceColumn = getColumnIndexOrThrow(statement, "shortest_signature_sequence");
            int largestSignatureSequenceColumn = getColumnIndexOrThrow(statement, "largest_signature_sequence");
            int noteMaxDistanceColumn = getColumnIndexOrThrow(statement, "note_max_distance");
            int noteDistanceStrictnessColumn = getColumnIndexOrThrow(statement, "note_distance_strictness");
            // When a row exists, its conversion follows loadStaveExercise step for step. That
            // includes the two IllegalStateException checks for a null lesson type or timer mode,
            // which still throw here even though an empty result does not.
            if (statement.step()) {
                Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
                String chapterId = statement.isNull(chapterIdColumn) ? null : statement.getText(chapterIdColumn);
                int indexInChapter = (int) statement.getLong(indexInChapterColumn);
                ExerciseType exerciseType = ClefConverters.toExerciseType(statement.getText(exerciseTypeColumn));
                int questionsCount = (int) statement.getLong(questionsCountColumn);
                boolean accidentals = ((int) statement.getLong(accidentalsColumn)) != 0;
                ClefSignatures keySignatures = BaseInsertionAdapter.toClefSignatures(statement.isNull(keySignaturesColumn) ? null : statement.getText(keySignaturesColumn));
                boolean isCustom = ((int) statement.getLong(isCustomColumn)) != 0;
                boolean isPremium = ((int) statement.getLong(isPremiumColumn)) != 0;
                String customName = statement.isNull(customNameColumn) ? null : statement.getText(customNameColumn);
                String customDescription = statement.isNull(customDescriptionColumn) ? null : statement.getText(customDescriptionColumn);
                int ordinal = (int) statement.getLong(ordinalColumn);
                Integer lessonTypeValue = statement.isNull(lessonTypeColumn) ? null : Integer.valueOf((int) statement.getLong(lessonTypeColumn));
                LessonType lessonType = ClefConverters.toLessonType(lessonTypeValue);
                if (lessonType == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.LessonType', but it was NULL.");
                }
                int lessonIndex = (int) statement.getLong(lessonIndexColumn);
                long timestamp = statement.getLong(timestampColumn);
                Integer minimumScore = statement.isNull(minimumScoreColumn) ? null : Integer.valueOf((int) statement.getLong(minimumScoreColumn));
                Integer bestResult = statement.isNull(bestResultColumn) ? null : Integer.valueOf((int) statement.getLong(bestResultColumn));
                ExerciseDependency exerciseDependency = (statement.isNull(dependsOnColumn) && statement.isNull(dependsMinimumScoreColumn)) ? null : new ExerciseDependency(statement.getLong(dependsOnColumn), statement.isNull(dependsMinimumScoreColumn) ? null : Integer.valueOf((int) statement.getLong(dependsMinimumScoreColumn)));
                ExerciseTimer exerciseTimer;
                if (statement.isNull(timerModeColumn) && statement.isNull(timerNoteDurationColumn)) {
                    exerciseTimer = null;
                } else {
                    ExerciseTimerMode timerMode = MathUtils.toTimerMode(statement.isNull(timerModeColumn) ? null : statement.getText(timerModeColumn));
                    if (timerMode == null) {
                        throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.ExerciseTimerMode', but it was NULL.");
                    }
                    exerciseTimer = new ExerciseTimer(timerMode, statement.getLong(timerNoteDurationColumn));
                }
                return new StaveExercise(id, chapterId, indexInChapter, exerciseType, questionsCount, accidentals, keySignatures, isCustom, isPremium, customName, customDescription, ordinal, lessonType, lessonIndex, timestamp, minimumScore, bestResult, exerciseDependency, exerciseTimer, new ExerciseNoteGeneratorOptions((int) statement.getLong(shortestClefSequenceColumn), (int) statement.getLong(largestClefSequenceColumn), (int) statement.getLong(shortestSignatureSequenceColumn), (int) statement.getLong(largestSignatureSequenceColumn), (int) statement.getLong(noteMaxDistanceColumn), (float) statement.getDouble(noteDistanceStrictnessColumn)));
            }
            // Reached only when the first step reports no row.
            return null;
        } finally {
            statement.close();
        }
    }

    /**
     * Same statement and binding as deleteClefConfigs, so the two helpers must be kept in step
     * when either one changes.
     */
    private static final Unit deleteExerciseClefConfigs(SQLiteConnection connection, long exerciseId) throws Exception {
        connection.getClass();
        SQLiteStatement statement = connection.prepare("delete from exercise_clef_config where exercise_id = ?");
        try {
            statement.bindLong(1, exerciseId);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * Builds one ClefWithConfig per exercise_clef_config row of the exercise. With no rows it
     * returns an empty list, not null.
     */
    private static final List loadClefConfigs(SQLiteConnection connection, long exerciseId) throws Exception {
        connection.getClass();
        // Only two columns are selected, so they are read by position: 0 is clef and 1 is config.
        // Reordering the select list would swap them silently.
        SQLiteStatement statement = connection.prepare("select clef, config from exercise_clef_config where exercise_id = ?");
        try {
            statement.bindLong(1, exerciseId);
            // The list is created before stepping so that an exercise with no configs still gets a
            // list back.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                // A NULL clef reaches the converter as null. A null result throws, which discards
                // the entire list built so far, not just this row.
                StandardClef clef = StandardClefConverter.fromString(statement.isNull(0) ? null : statement.getText(0));
                if (clef == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.clefs.StandardClef', but it was NULL.");
                }
                String config = statement.getText(1);
                // Calling getClass throws NullPointerException if the config text is null, so
                // parseClefConfig is never handed null.
                config.getClass();
                ClefConfig clefConfig = ClefConfigParser.parseClefConfig(config);
                arrayList.add(new ClefWithConfig(clef, clefConfig));
            }
            // No order by is given, so the list follows whatever row order SQLite returns.
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Instance counterpart of loadStaveExercise, used by code 7. It takes the id from
     * this.exerciseId, casts the connection itself and throws the same IllegalStateException on an
     * empty result.
     */
    private final Object readStaveExercise(Object connectionObject) throws Exception {
        long exerciseId = this.exerciseId;
        // A connection of the wrong type fails here with ClassCastException, before any statement
        // is prepared.
        SQLiteConnection connection = (SQLiteConnection) connectionObject;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("select * from stave_exercise where _id = ?");
        try {
            statement.bindLong(1, exerciseId);
            int idColumn = getColumnIndexOrThrow(statement, "_id");
            int chapterIdColumn = getColumnIndexOrThrow(statement, "chapter_id");
            int indexInChapterColumn = getColumnIndexOrThrow(statement, "index_in_chapter");
            int exerciseTypeColumn = getColumnIndexOrThrow(statement, "exercise_type");
            int questionsCountColumn = getColumnIndexOrThrow(statement, "questions_count");
            int accidentalsColumn = getColumnIndexOrThrow(statement, "accidentals");
            int keySignaturesColumn = getColumnIndexOrThrow(statement, "key_signatures");
            int isCustomColumn = getColumnIndexOrThrow(statement, "is_custom");
            int isPremiumColumn = getColumnIndexOrThrow(statement, "is_premium");
            int customNameColumn = getColumnIndexOrThrow(statement, "custom_name");
            int customDescriptionColumn = getColumnIndexOrThrow(statement, "custom_description");
            int ordinalColumn = getColumnIndexOrThrow(statement, "ordinal");
            int lessonTypeColumn = getColumnIndexOrThrow(statement, "lesson_type");
            int lessonIndexColumn = getColumnIndexOrThrow(statement, "lesson_index");
            int timestampColumn = getColumnIndexOrThrow(statement, "timestamp");
            int minimumScoreColumn = getColumnIndexOrThrow(statement, "minimum_score");
            int bestResultColumn = getColumnIndexOrThrow(statement, "best_result");
            int dependsOnColumn = getColumnIndexOrThrow(statement, "depends_on");
            int dependsMinimumScoreColumn = getColumnIndexOrThrow(statement, "depends_minimum_score");
            int timerModeColumn = getColumnIndexOrThrow(statement, "timer_mode");
            int timerNoteDurationColumn = getColumnIndexOrThrow(statement, "timer_note_duration");
            int shortestClefSequenceColumn = getColumnIndexOrThrow(statement, "shortest_clef_sequence");
            int largestClefSequenceColumn = getColumnIndexOrThrow(statement, "largest_clef_sequence");
            int shortestSignatureSequenceColumn = getColumnIndexOrThrow(statement, "shortest_signature_sequence");
            int largestSignatureSequenceColumn = getColumnIndexOrThrow(statement, "largest_signature_sequence");
            int noteMaxDistanceColumn = getColumnIndexOrThrow(statement, "note_max_distance");
            int noteDistanceStrictnessColumn = getColumnIndexOrThrow(statement, "note_distance_strictness");
            // As in loadStaveExercise, an empty result is an error on this path, not a null
            // return.
            if (!statement.step()) {
                throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.elsania.clefs.database.StaveExercise'.");
            }
            Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
            String chapterId = statement.isNull(chapterIdColumn) ? null : statement.getText(chapterIdColumn);
            int indexInChapter = (int) statement.getLong(indexInChapterColumn);
            ExerciseType exerciseType = ClefConverters.toExerciseType(statement.getText(exerciseTypeColumn));
            int questionsCount = (int) statement.getLong(questionsCountColumn);
            boolean accidentals = ((int) statement.getLong(accidentalsColumn)) != 0;
            ClefSignatures keySignatures = BaseInsertionAdapter.toClefSignatures(statement.isNull(keySignaturesColumn) ? null : statement.getText(keySignaturesColumn));
            boolean isCustom = ((int) statement.getLong(isCustomColumn)) != 0;
            boolean isPremium = ((int) statement.getLong(isPremiumColumn)) != 0;
            String customName = statement.isNull(customNameColumn) ? null : statement.getText(customNameColumn);
            String customDescription = statement.isNull(customDescriptionColumn) ? null : statement.getText(customDescriptionColumn);
            int ordinal = (int) statement.getLong(ordinalColumn);
            // The lesson type is converted inline here, and the same null rejection follows.
            LessonType lessonType = ClefConverters.toLessonType(statement.isNull(lessonTypeColumn) ? null : Integer.valueOf((int) statement.getLong(lessonTypeColumn)));
            if (lessonType == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.LessonType', but it was NULL.");
            }
            int lessonIndex = (int) statement.getLong(lessonIndexColumn);
            long timestamp = statement.getLong(timestampColumn);
            Integer minimumScore = statement.isNull(minimumScoreColumn) ? null : Integer.valueOf((int) statement.getLong(minimumScoreColumn));
            Integer bestResult = statement.isNull(bestResultColumn) ? null : Integer.valueOf((int) statement.getLong(bestResultColumn));
            ExerciseDependency exerciseDependency;
            // Same both-NULL rule as the other readers. Here depends_on and the nullable minimum
            // score are read into locals before the dependency is built.
            if (statement.isNull(dependsOnColumn) && statement.isNull(dependsMinimumScoreColumn)) {
                exerciseDependency = null;
            } else {
                long dependsOn = statement.getLong(dependsOnColumn);
                Integer dependsMinimumScore = statement.isNull(dependsMinimumScoreColumn) ? null : Integer.valueOf((int) statement.getLong(dependsMinimumScoreColumn));
                exerciseDependency = new ExerciseDependency(dependsOn, dependsMinimumScore);
            }
            ExerciseTimer exerciseTimer;
            if (statement.isNull(timerModeColumn) && statement.isNull(timerNoteDurationColumn)) {
                exerciseTimer = null;
            } else {
                // The condition is written negated but chooses the same value: the text when
                // present, and null otherwise.
                ExerciseTimerMode timerMode = MathUtils.toTimerMode(!statement.isNull(timerModeColumn) ? statement.getText(timerModeColumn) : null);
                if (timerMode == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.ExerciseTimerMode', but it was NULL.");
                }
                // Read only when at least one timer column is set. It is not checked for NULL.
                long noteDuration = statement.getLong(timerNoteDurationColumn);
                exerciseTimer = new ExerciseTimer(timerMode, noteDuration);
            }
            int shortestClefSequence = (int) statement.getLong(shortestClefSequenceColumn);
            int largestClefSequence = (int) statement.getLong(largestClefSequenceColumn);
            int shortestSignatureSequence = (int) statement.getLong(shortestSignatureSequenceColumn);
            int largestSignatureSequence = (int) statement.getLong(largestSignatureSequenceColumn);
            int noteMaxDistance = (int) statement.getLong(noteMaxDistanceColumn);
            float noteDistanceStrictness = (float) statement.getDouble(noteDistanceStrictnessColumn);
            // Arguments follow the select order: shortest and largest clef sequence, then shortest
            // and largest signature sequence, then maximum note distance and strictness.
            ExerciseNoteGeneratorOptions options = new ExerciseNoteGeneratorOptions(shortestClefSequence, largestClefSequence, shortestSignatureSequence, largestSignatureSequence, noteMaxDistance, noteDistanceStrictness);
            return new StaveExercise(id, chapterId, indexInChapter, exerciseType, questionsCount, accidentals, keySignatures, isCustom, isPremium, customName, customDescription, ordinal, lessonType, lessonIndex, timestamp, minimumScore, bestResult, exerciseDependency, exerciseTimer, options);
        } finally {
            statement.close();
        }
    }

    /**
     * Returns every score row for the exercise. No order by is given, so rows come in SQLite's
     * order, and an exercise with no scores yields an empty list.
     */
    private final Object readScoresForExercise(Object connectionObject) throws Exception {
        long exerciseId = this.exerciseId;
        SQLiteConnection connection = (SQLiteConnection) connectionObject;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("select * from stave_exercise_score where exercise_id = ?");
        // result is declared outside the try so it can be returned after the finally has closed
        // the statement.
        ArrayList result;
        try {
            statement.bindLong(1, exerciseId);
            int idColumn = getColumnIndexOrThrow(statement, "_id");
            int exerciseIdColumn = getColumnIndexOrThrow(statement, "exercise_id");
            int correctAnswersColumn = getColumnIndexOrThrow(statement, "correct_answers");
            int skippedAnswersColumn = getColumnIndexOrThrow(statement, "skipped_answers");
            int questionsCountColumn = getColumnIndexOrThrow(statement, "questions_count");
            int completedAtColumn = getColumnIndexOrThrow(statement, "completed_at");
            int basePointsColumn = getColumnIndexOrThrow(statement, "base_points");
            int timeBonusColumn = getColumnIndexOrThrow(statement, "time_bonus");
            int skipPenaltyColumn = getColumnIndexOrThrow(statement, "skip_penalty");
            result = new ArrayList<>();
            while (statement.step()) {
                Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
                // This is the row's own exercise_id column, which equals the bound value for every
                // row this query returns.
                long scoreExerciseId = statement.getLong(exerciseIdColumn);
                int correctAnswers = (int) statement.getLong(correctAnswersColumn);
                int skippedAnswers = (int) statement.getLong(skippedAnswersColumn);
                int questionsCount = (int) statement.getLong(questionsCountColumn);
                long completedAt = statement.getLong(completedAtColumn);
                // ScorePoints takes base_points, time_bonus and skip_penalty in that order, each
                // narrowed to int.
                ScorePoints points = new ScorePoints((int) statement.getLong(basePointsColumn), (int) statement.getLong(timeBonusColumn), (int) statement.getLong(skipPenaltyColumn));
                // The constructor takes points before completedAt, which differs from the column
                // order, so the arguments must not be matched by position with the select list.
                result.add(new StaveExerciseScoreEntity(id, scoreExerciseId, correctAnswers, skippedAnswers, questionsCount, points, completedAt));
            }
        } finally {
            statement.close();
        }
        return result;
    }

    /**
     * Returns scores whose completed_at is strictly greater than the argument, oldest first. With
     * a threshold of 1000, a row at 1000 is excluded and a row at 1001 is included.
     */
    private final Object readScoresCompletedAfter(Object connectionObject) throws Exception {
        long completedAfter = this.exerciseId;
        SQLiteConnection connection = (SQLiteConnection) connectionObject;
        connection.getClass();
        // Because of order by completed_at, the list is sorted ascending by completion time. Equal
        // times come back in no defined order.
        SQLiteStatement statement = connection.prepare("select * from stave_exercise_score where completed_at > ? order by completed_at");
        ArrayList result;
        try {
            statement.bindLong(1, completedAfter);
            int idColumn = getColumnIndexOrThrow(statement, "_id");
            int exerciseIdColumn = getColumnIndexOrThrow(statement, "exercise_id");
            int correctAnswersColumn = getColumnIndexOrThrow(statement, "correct_answers");
            int skippedAnswersColumn = getColumnIndexOrThrow(statement, "skipped_answers");
            int questionsCountColumn = getColumnIndexOrThrow(statement, "questions_count");
            int completedAtColumn = getColumnIndexOrThrow(statement, "completed_at");
            int basePointsColumn = getColumnIndexOrThrow(statement, "base_points");
            int timeBonusColumn = getColumnIndexOrThrow(statement, "time_bonus");
            int skipPenaltyColumn = getColumnIndexOrThrow(statement, "skip_penalty");
            result = new ArrayList<>();
            while (statement.step()) {
                Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
                long scoreExerciseId = statement.getLong(exerciseIdColumn);
                int correctAnswers = (int) statement.getLong(correctAnswersColumn);
                int skippedAnswers = (int) statement.getLong(skippedAnswersColumn);
                int questionsCount = (int) statement.getLong(questionsCountColumn);
                long completedAt = statement.getLong(completedAtColumn);
                ScorePoints points = new ScorePoints((int) statement.getLong(basePointsColumn), (int) statement.getLong(timeBonusColumn), (int) statement.getLong(skipPenaltyColumn));
                result.add(new StaveExerciseScoreEntity(id, scoreExerciseId, correctAnswers, skippedAnswers, questionsCount, points, completedAt));
            }
        } finally {
            statement.close();
        }
        return result;
    }

    /**
     * Removes every stave_exercise_score row of the exercise. When the exercise has no scores,
     * nothing changes.
     */
    private static final Unit deleteScores(SQLiteConnection connection, long exerciseId) throws Exception {
        connection.getClass();
        SQLiteStatement statement = connection.prepare("delete from stave_exercise_score where exercise_id = ?");
        try {
            statement.bindLong(1, exerciseId);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * Removes the stave_exercise row with this _id. The statement names no other table.
     */
    private static final Unit deleteStaveExercise(SQLiteConnection connection, long exerciseId) throws Exception {
        connection.getClass();
        SQLiteStatement statement = connection.prepare("delete from stave_exercise where _id = ?");
        try {
            statement.bindLong(1, exerciseId);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * Static form of the score range query used by code 10. With rows completed at 5, 3 and 9 and
     * a threshold of 4, the list holds the rows at 5 and 9, in that order.
     */
    private static final List loadScoresSince(SQLiteConnection connection, long completedAfter) throws Exception {
        connection.getClass();
        SQLiteStatement statement = connection.prepare("select * from stave_exercise_score where completed_at > ? order by completed_at");
        try {
            statement.bindLong(1, completedAfter);
            int idColumn = getColumnIndexOrThrow(statement, "_id");
            int exerciseIdColumn = getColumnIndexOrThrow(statement, "exercise_id");
            int correctAnswersColumn = getColumnIndexOrThrow(statement, "correct_answers");
            int skippedAnswersColumn = getColumnIndexOrThrow(statement, "skipped_answers");
            int questionsCountColumn = getColumnIndexOrThrow(statement, "questions_count");
            int completedAtColumn = getColumnIndexOrThrow(statement, "completed_at");
            int basePointsColumn = getColumnIndexOrThrow(statement, "base_points");
            int timeBonusColumn = getColumnIndexOrThrow(statement, "time_bonus");
            int skipPenaltyColumn = getColumnIndexOrThrow(statement, "skip_penalty");
            // The list starts empty, so a threshold later than every completed_at yields an empty
            // list rather than null.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
                long scoreExerciseId = statement.getLong(exerciseIdColumn);
                int correctAnswers = (int) statement.getLong(correctAnswersColumn);
                int skippedAnswers = (int) statement.getLong(skippedAnswersColumn);
                int questionsCount = (int) statement.getLong(questionsCountColumn);
                long completedAt = statement.getLong(completedAtColumn);
                ScorePoints points = new ScorePoints((int) statement.getLong(basePointsColumn), (int) statement.getLong(timeBonusColumn), (int) statement.getLong(skipPenaltyColumn));
                arrayList.add(new StaveExerciseScoreEntity(id, scoreExerciseId, correctAnswers, skippedAnswers, questionsCount, points, completedAt));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Maps rows of stave_exercise_answer whose answer_timestamp is strictly after the argument
     * into ExerciseResult objects, ordered from the earliest timestamp to the latest.
     */
    private static final List loadAnswersSince(SQLiteConnection connection, long answeredAfter) throws Exception {
        connection.getClass();
        SQLiteStatement statement = connection.prepare("select * from stave_exercise_answer where answer_timestamp > ? order by answer_timestamp");
        try {
            statement.bindLong(1, answeredAfter);
            int idColumn = getColumnIndexOrThrow(statement, "_id");
            int sessionIdColumn = getColumnIndexOrThrow(statement, "session_id");
            int clefColumn = getColumnIndexOrThrow(statement, "clef");
            int targetNoteColumn = getColumnIndexOrThrow(statement, "target_note");
            int answerNoteColumn = getColumnIndexOrThrow(statement, "answer_note");
            int answerTimeColumn = getColumnIndexOrThrow(statement, "answer_time");
            int correctColumn = getColumnIndexOrThrow(statement, "correct");
            int inputTypeColumn = getColumnIndexOrThrow(statement, "input_type");
            int completedByColumn = getColumnIndexOrThrow(statement, "completed_by");
            int answerTimestampColumn = getColumnIndexOrThrow(statement, "answer_timestamp");
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
                // session_id is read with no isNull test, unlike the nullable columns that follow.
                String sessionId = statement.getText(sessionIdColumn);
                // A NULL clef reaches the converter as null. A null result rejects the whole
                // query, so no partial list is returned.
                StandardClef clef = StandardClefConverter.fromString(statement.isNull(clefColumn) ? null : statement.getText(clefColumn));
                if (clef == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.clefs.StandardClef', but it was NULL.");
                }
                // target_note is stored as an integer and turned into a Note by IntConverter. A
                // null result throws, so every result has a target note.
                Note note = IntConverter.toNote(statement.isNull(targetNoteColumn) ? null : Integer.valueOf((int) statement.getLong(targetNoteColumn)));
                if (note == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.obraria.musiciankit.music.Note', but it was NULL.");
                }
                // answer_note is converted the same way but is not checked. A null Note is passed
                // through into the result.
                Note answerNote = IntConverter.toNote(statement.isNull(answerNoteColumn) ? null : Integer.valueOf((int) statement.getLong(answerNoteColumn)));
                long answerTime = statement.getLong(answerTimeColumn);
                boolean correct = ((int) statement.getLong(correctColumn)) != 0;
                // Enum.valueOf needs the exact constant name and throws IllegalArgumentException
                // for any other text. A NULL input_type stays null and is accepted.
                ExerciseAnswerInputType inputType = statement.isNull(inputTypeColumn) ? null : ExerciseAnswerInputType.valueOf(statement.getText(inputTypeColumn));
                // completed_by uses the same valueOf lookup. Unlike input_type, a NULL value is
                // rejected by the check below.
                ExerciseCompletionType completedBy = statement.isNull(completedByColumn) ? null : ExerciseCompletionType.valueOf(statement.getText(completedByColumn));
                if (completedBy == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.ExerciseCompletionType', but it was NULL.");
                }
                // answer_timestamp is read last and passed as the final constructor argument, so
                // it is never checked for NULL.
                arrayList.add(new ExerciseResult(id, sessionId, clef, note, answerNote, answerTime, correct, inputType, completedBy, statement.getLong(answerTimestampColumn)));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    // Rethrows any throwable unchecked, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so it performs no check and cannot
        // fail. At the call in invoke, T is inferred as RuntimeException, which lets a checked
        // exception escape with no throws clause. The declared RuntimeException return value is
        // never produced.
        throw (T) thrown;
    }
}
