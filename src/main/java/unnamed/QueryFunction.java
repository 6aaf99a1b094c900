/*
 * Puts many small Function1 conversions into one class, where the byte opcode given at
 * construction selects in invoke which one runs. They range from unwrapping a context and finding
 * a view's parent to reading rows of clef_knowledge_power, chapter_progress and stave_exercise
 * into entity lists. Each database helper prepares a statement, finds its columns, steps through
 * every row and closes the statement in finally, even when a row fails. Each opcode casts the
 * input to the type it expects, so a mismatched input fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewParent;

import androidx.room.Room;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.database.ClefSignatures;
import com.elsania.clefs.database.ExerciseDependency;
import com.elsania.clefs.database.LessonType;
import com.elsania.clefs.database.StaveReadingTrainerDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.NotImplementedError;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

import static androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow;

/**
 * A single function whose behaviour is chosen by opcode. Opcode 10 throws on every apply.
 */
public final class QueryFunction implements Function1<Object, Object> {
    /**
     * Fixed at construction. Any opcode without its own case falls to the default branch, which
     * treats the input as a statement.
     */
    public final byte opcode;

    public QueryFunction(byte opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object input) {
        // Only one case runs per call and nothing is cached, so repeated calls repeat the work,
        // including a fresh query or a new database.
        switch (opcode) {
            case 0:
                Context context = (Context) input;
                // Unwraps one level only; a Context that is not a ContextWrapper yields null.
                if (context instanceof ContextWrapper) {
                    return ((ContextWrapper) context).getBaseContext();
                }
                return null;
            // Opcode 4 behaves exactly like opcode 0.
            case 4:
                context = (Context) input;
                if (context instanceof ContextWrapper) {
                    return ((ContextWrapper) context).getBaseContext();
                }
                return null;
            case 5:
                context = (Context) input;
                // Returns the context itself when it is an Activity and null otherwise; no
                // unwrapping is attempted here.
                Activity activity = context instanceof Activity ? (Activity) context : null;
                return activity == null ? null : activity;
            case 8:
                View view = (View) input;
                // A parent that is not a View, such as the view root above a window's top view,
                // gives null.
                ViewParent result = view.getParent();
                return result instanceof View ? (View) result : null;
            case 10:
                throw new NotImplementedError();
            case 11:
                // Returns a boxed Boolean that is true only for null input.
                return input == null;
            case 12:
                return getDailyExercises((SQLiteConnection) input);
            case 13:
                return getCustomExercises((SQLiteConnection) input);
            case 14:
                return getChapterProgresses((SQLiteConnection) input);
            // Opcodes 14, 15 and 16 all run the same chapter_progress query.
            case 15:
                return getChapterProgresses((SQLiteConnection) input);
            case 16:
                return getChapterProgresses((SQLiteConnection) input);
            case 17:
                return getClefKnowledgePowers((SQLiteConnection) input);
            case 18:
                return getStaveReadingTrainerDatabase((Context) input);
            case 19:
                // Masks the night-mode bits of uiMode (UI_MODE_NIGHT_MASK, 0x30) and compares the
                // result with UI_MODE_NIGHT_YES (0x20). For example, uiMode 0x21 gives true and
                // 0x11 gives false.
                return ((((Resources) input).getConfiguration().uiMode & 48) == 32);
            case 20:
                SQLiteStatement statement = (SQLiteStatement) input;
                // Advances the statement by one row and returns, boxed, whether a row was
                // available.
                return statement.step();
            default:
                // Covers every other opcode, including 1 to 3, 6, 7, 9, any negative value and
                // anything above 20.
                return getRepositories((SQLiteStatement) input);
        }
    }

    /**
     * Reads every clef_knowledge_power row into a ClefKnowledgePowerEntity list, in the order the
     * database returns them; an empty table gives an empty list.
     */
    private static List<ClefKnowledgePowerEntity> getClefKnowledgePowers(SQLiteConnection connection) {
        // select * depends on the lookup by column name below, so the table can hold extra
        // columns.
        SQLiteStatement _stmt = connection.prepare("select * from clef_knowledge_power");
        try {
            // getColumnIndexOrThrow fails before any row is read if one of the four columns is
            // missing from the result.
            var _cursorIndexOfClef = getColumnIndexOrThrow(_stmt, "clef");
            var _cursorIndexOfLevel = getColumnIndexOrThrow(_stmt, "power");
            var _cursorIndexOfLastExercisedMillis = getColumnIndexOrThrow(_stmt, "last_time_exercised");
            var _cursorIndexOfPenaltyMillis = getColumnIndexOrThrow(_stmt, "last_penalty_timestamp");
            List<ClefKnowledgePowerEntity> _result = new ArrayList<>();
            while (_stmt.step()) {
                StandardClef _tmpClef;
                // A NULL clef column reaches the converter as null. A null result aborts the whole
                // read with IllegalStateException, and the finally block still closes the
                // statement.
                _tmpClef = ClefConverters.toStandardClef(_stmt.isNull(_cursorIndexOfClef) ? null : _stmt.getText(_cursorIndexOfClef));
                if (_tmpClef == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.clefs.StandardClef', but it was NULL.");
                }
                // power is read as a double and narrowed to float, so any precision beyond float
                // is lost.
                var _tmpLevel = (float) _stmt.getDouble(_cursorIndexOfLevel);
                long _tmpLastExercisedMillis;
                // Both timestamps are taken as raw longs, without an isNull check.
                _tmpLastExercisedMillis = _stmt.getLong(_cursorIndexOfLastExercisedMillis);
                long _tmpPenaltyMillis;
                _tmpPenaltyMillis = _stmt.getLong(_cursorIndexOfPenaltyMillis);
                ClefKnowledgePowerEntity _item = new ClefKnowledgePowerEntity(_tmpClef,_tmpLevel,_tmpLastExercisedMillis,_tmpPenaltyMillis);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Maps every chapter_progress row to a ChapterProgress. Columns are found by name, so their
     * order in the table does not matter.
     */
    private static List<ChapterProgress> getChapterProgresses(SQLiteConnection connection) {
        SQLiteStatement _stmt = connection.prepare("select * from chapter_progress");
        try {
            var _cursorIndexOfChapterId = getColumnIndexOrThrow(_stmt, "chapter_id");
            var _cursorIndexOfProgress = getColumnIndexOrThrow(_stmt, "chapter_progress");
            var _cursorIndexOfCompleteLessons = getColumnIndexOrThrow(_stmt, "complete_lessons_percentage");
            var _cursorIndexOfIsComplete = getColumnIndexOrThrow(_stmt, "is_complete");
            List<ChapterProgress> _result = new ArrayList<>();
            while (_stmt.step()) {
                String _tmpId;
                float _tmpProgress;
                float _tmpCompleteLessonsPercentage;
                boolean _tmpIsComplete;
                _tmpId = _stmt.getText(_cursorIndexOfChapterId);
                // Both percentages are read as doubles and narrowed to float.
                _tmpProgress = (float) _stmt.getDouble(_cursorIndexOfProgress);
                _tmpCompleteLessonsPercentage = (float) _stmt.getDouble(_cursorIndexOfCompleteLessons);
                // SQLite has no boolean type, so is_complete is an integer where any non-zero
                // value means true; for example, 1 gives true and 0 gives false.
                _tmpIsComplete = ((int) _stmt.getLong(_cursorIndexOfIsComplete)) != 0;
                ChapterProgress _item = new ChapterProgress(_tmpId,_tmpProgress,_tmpCompleteLessonsPercentage,_tmpIsComplete);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Loads the custom stave_exercise rows whose lesson_type is not 4, 5 or 6, oldest timestamp
     * first, as ExerciseEntity objects.
     */
    private static List<ExerciseEntity> getCustomExercises(SQLiteConnection connection) {
        // is_custom is used as a SQL truth value, so any non-zero value selects the row.
        final String _sql = "select _id, chapter_id, index_in_chapter, is_custom, is_premium, ordinal, lesson_type, lesson_index, timestamp, key_signatures, custom_name, custom_description, minimum_score, best_result, depends_on, depends_minimum_score from stave_exercise where is_custom and lesson_type != 4 and lesson_type != 5 and lesson_type != 6 order by timestamp";
        SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            // Column positions are fixed by the explicit select list, so these indices must change
            // together with it. For example, adding a column before timestamp shifts every later
            // index by one.
            var _cursorIndexOfId = 0;
            var _cursorIndexOfChapterId = 1;
            var _cursorIndexOfIndexInChapter = 2;
            var _cursorIndexOfIsCustom = 3;
            var _cursorIndexOfIsPremium = 4;
            var _cursorIndexOfOrdinal = 5;
            var _cursorIndexOfLessonType = 6;
            var _cursorIndexOfLessonIndex = 7;
            var _cursorIndexOfTimestamp = 8;
            var _cursorIndexOfSignatures = 9;
            var _cursorIndexOfCustomName = 10;
            var _cursorIndexOfCustomDescription = 11;
            var _cursorIndexOfMinimumScore = 12;
            var _cursorIndexOfBestResult = 13;
            var _cursorIndexOfDependencyExerciseId = 14;
            var _cursorIndexOfDependencyMinimumScore = 15;
            List<ExerciseEntity> _result = new ArrayList<>();
            // Each step moves to the next row, and the loop ends when step returns false after the
            // last row.
            while (_stmt.step()) {
                Long _tmpId;
                String _tmpChapterId;
                int _tmpIndexInChapter;
                boolean _tmpIsCustom;
                boolean _tmpIsPremium;
                int _tmpOrdinal;
                LessonType _tmpLessonType;
                int _tmpLessonIndex;
                long _tmpTimestampMillis;
                ClefSignatures _tmpSignatures;
                String _tmpName;
                String _tmpDescription;
                Integer _tmpMinimumScore;
                Integer _tmpBestResult;
                ExerciseDependency _tmpDependency;
                long _tmpExerciseId;
                Integer _tmpMinimumScore_;
                // Nullable columns are checked with isNull before they are read, so a SQL NULL
                // becomes a Java null in the boxed and String fields.
                _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getLong(_cursorIndexOfId);
                _tmpChapterId = _stmt.isNull(_cursorIndexOfChapterId) ? null : _stmt.getText(_cursorIndexOfChapterId);
                // Non-null integer columns are read as long and narrowed to int.
                _tmpIndexInChapter = (int) _stmt.getLong(_cursorIndexOfIndexInChapter);
                _tmpIsCustom = ((int) _stmt.getLong(_cursorIndexOfIsCustom)) != 0;
                _tmpIsPremium = ((int) _stmt.getLong(_cursorIndexOfIsPremium)) != 0;
                _tmpOrdinal = (int) _stmt.getLong(_cursorIndexOfOrdinal);
                Integer tmpLessonType;
                // The lesson type integer, possibly null, is converted through
                // ViewBindingUtils.toLessonType. A null result stops the read with
                // IllegalStateException.
                tmpLessonType = _stmt.isNull(_cursorIndexOfLessonType) ? null : (int) _stmt.getLong(_cursorIndexOfLessonType);
                _tmpLessonType = ViewBindingUtils.toLessonType(tmpLessonType);
                if (_tmpLessonType == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.LessonType', but it was NULL.");
                }
                _tmpLessonIndex = (int) _stmt.getLong(_cursorIndexOfLessonIndex);
                _tmpTimestampMillis = _stmt.getLong(_cursorIndexOfTimestamp);
                String tmpStr;
                tmpStr = _stmt.isNull(_cursorIndexOfSignatures) ? null : _stmt.getText(_cursorIndexOfSignatures);
                // For a NULL column the converter receives null, and whatever it returns is stored
                // as is.
                _tmpSignatures = BaseInsertionAdapter.toClefSignatures(tmpStr);
                _tmpName = _stmt.isNull(_cursorIndexOfCustomName) ? null : _stmt.getText(_cursorIndexOfCustomName);
                _tmpDescription = _stmt.isNull(_cursorIndexOfCustomDescription) ? null : _stmt.getText(_cursorIndexOfCustomDescription);
                _tmpMinimumScore = _stmt.isNull(_cursorIndexOfMinimumScore) ? null : (int) _stmt.getLong(_cursorIndexOfMinimumScore);
                _tmpBestResult = _stmt.isNull(_cursorIndexOfBestResult) ? null : (int) _stmt.getLong(_cursorIndexOfBestResult);
                // A dependency exists unless both dependency columns are NULL. For example,
                // depends_on 7 with a NULL depends_minimum_score gives ExerciseDependency(7,
                // null), while both NULL gives no dependency.
                if (_stmt.isNull(_cursorIndexOfDependencyExerciseId) && _stmt.isNull(_cursorIndexOfDependencyMinimumScore)) {
                    _tmpDependency = null;
                } else {
                    _tmpExerciseId = _stmt.getLong(_cursorIndexOfDependencyExerciseId);
                    _tmpMinimumScore_ = _stmt.isNull(_cursorIndexOfDependencyMinimumScore) ? null : (int) _stmt.getLong(_cursorIndexOfDependencyMinimumScore);
                    _tmpDependency = new ExerciseDependency(_tmpExerciseId,_tmpMinimumScore_);
                }
                // The argument order differs from the select order: signatures are passed fourth,
                // and name and description come before ordinal.
                ExerciseEntity item = new ExerciseEntity(_tmpId,_tmpChapterId,_tmpIndexInChapter,_tmpSignatures,_tmpIsCustom,_tmpIsPremium,_tmpName,_tmpDescription,_tmpOrdinal,_tmpLessonType,_tmpLessonIndex,_tmpTimestampMillis,_tmpMinimumScore,_tmpBestResult,_tmpDependency);
                _result.add(item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Uses the same sixteen columns in the same positions as getCustomExercises. It selects only
     * rows with lesson_type 4, whatever is_custom holds, newest first.
     */
    private static List<ExerciseEntity> getDailyExercises(SQLiteConnection connection) {
        // order by timestamp desc puts the latest timestamp first; rows with equal timestamps have
        // no defined order among themselves.
        final String _sql = "select _id, chapter_id, index_in_chapter, is_custom, is_premium, ordinal, lesson_type, lesson_index, timestamp, key_signatures, custom_name, custom_description, minimum_score, best_result, depends_on, depends_minimum_score from stave_exercise where lesson_type = 4 order by timestamp desc";
        SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            var _cursorIndexOfId = 0;
            var _cursorIndexOfChapterId = 1;
            var _cursorIndexOfIndexInChapter = 2;
            var _cursorIndexOfIsCustom = 3;
            var _cursorIndexOfIsPremium = 4;
            var _cursorIndexOfOrdinal = 5;
            var _cursorIndexOfLessonType = 6;
            var _cursorIndexOfLessonIndex = 7;
            var _cursorIndexOfTimestamp = 8;
            var _cursorIndexOfSignatures = 9;
            var _cursorIndexOfCustomName = 10;
            var _cursorIndexOfCustomDescription = 11;
            var _cursorIndexOfMinimumScore = 12;
            var _cursorIndexOfBestResult = 13;
            var _cursorIndexOfDependencyExerciseId = 14;
            var _cursorIndexOfDependencyMinimumScore = 15;
            List<ExerciseEntity> _result = new ArrayList<>();
            while (_stmt.step()) {
                Long _tmpId;
                String _tmpChapterId;
                int _tmpIndexInChapter;
                boolean _tmpIsCustom;
                boolean _tmpIsPremium;
                int _tmpOrdinal;
                LessonType _tmpLessonType;
                int _tmpLessonIndex;
                long _tmpTimestampMillis;
                ClefSignatures _tmpSignatures;
                String _tmpName;
                String _tmpDescription;
                Integer _tmpMinimumScore;
                Integer _tmpBestResult;
                ExerciseDependency _tmpDependency;
                long _tmpExerciseId;
                Integer _tmpMinimumScore_;
                _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getLong(_cursorIndexOfId);
                _tmpChapterId = _stmt.isNull(_cursorIndexOfChapterId) ? null : _stmt.getText(_cursorIndexOfChapterId);
                _tmpIndexInChapter = (int) _stmt.getLong(_cursorIndexOfIndexInChapter);
                _tmpIsCustom = ((int) _stmt.getLong(_cursorIndexOfIsCustom)) != 0;
                _tmpIsPremium = ((int) _stmt.getLong(_cursorIndexOfIsPremium)) != 0;
                _tmpOrdinal = (int) _stmt.getLong(_cursorIndexOfOrdinal);
                Integer tmpLessonType;
                tmpLessonType = _stmt.isNull(_cursorIndexOfLessonType) ? null : (int) _stmt.getLong(_cursorIndexOfLessonType);
                _tmpLessonType = ViewBindingUtils.toLessonType(tmpLessonType);
                if (_tmpLessonType == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.LessonType', but it was NULL.");
                }
                _tmpLessonIndex = (int) _stmt.getLong(_cursorIndexOfLessonIndex);
                _tmpTimestampMillis = _stmt.getLong(_cursorIndexOfTimestamp);
                String tmpStr;
                tmpStr = _stmt.isNull(_cursorIndexOfSignatures) ? null : _stmt.getText(_cursorIndexOfSignatures);
                _tmpSignatures = BaseInsertionAdapter.toClefSignatures(tmpStr);
                _tmpName = _stmt.isNull(_cursorIndexOfCustomName) ? null : _stmt.getText(_cursorIndexOfCustomName);
                _tmpDescription = _stmt.isNull(_cursorIndexOfCustomDescription) ? null : _stmt.getText(_cursorIndexOfCustomDescription);
                _tmpMinimumScore = _stmt.isNull(_cursorIndexOfMinimumScore) ? null : (int) _stmt.getLong(_cursorIndexOfMinimumScore);
                _tmpBestResult = _stmt.isNull(_cursorIndexOfBestResult) ? null : (int) _stmt.getLong(_cursorIndexOfBestResult);
                if (_stmt.isNull(_cursorIndexOfDependencyExerciseId) && _stmt.isNull(_cursorIndexOfDependencyMinimumScore)) {
                    _tmpDependency = null;
                } else {
                    _tmpExerciseId = _stmt.getLong(_cursorIndexOfDependencyExerciseId);
                    _tmpMinimumScore_ = _stmt.isNull(_cursorIndexOfDependencyMinimumScore) ? null : (int) _stmt.getLong(_cursorIndexOfDependencyMinimumScore);
                    _tmpDependency = new ExerciseDependency(_tmpExerciseId,_tmpMinimumScore_);
                }
                ExerciseEntity item = new ExerciseEntity(_tmpId,_tmpChapterId,_tmpIndexInChapter,_tmpSignatures,_tmpIsCustom,_tmpIsPremium,_tmpName,_tmpDescription,_tmpOrdinal,_tmpLessonType,_tmpLessonIndex,_tmpTimestampMillis,_tmpMinimumScore,_tmpBestResult,_tmpDependency);
                _result.add(item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Builds the Room database on the application context rather than the given one, so it does
     * not keep a short-lived context such as an Activity. Each call builds a new instance.
     */
    private static StaveReadingTrainerDatabase getStaveReadingTrainerDatabase(Context context) {
        var appContext = context.getApplicationContext();
        if (!"stavereader.sqlite".isBlank()) {
            return Room.databaseBuilder(appContext, StaveReadingTrainerDatabase.class, "stavereader.sqlite").build();
        }
        throw new IllegalStateException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
    }

    /**
     * Collects the integer in column 0 of every remaining row into a read-only set, so duplicates
     * collapse. The statement is neither reset nor closed here, so it stays the caller's to close.
     */
    private static Set<Integer> getRepositories(SQLiteStatement _stmt) {
        Set<Integer> _tmpSet = SetsKt.createSetBuilder();
        while (_stmt.step()) {
            int _item = (int) _stmt.getLong(0);
            _tmpSet.add(_item);
        }
        return SetsKt.build(_tmpSet);
    }
}
