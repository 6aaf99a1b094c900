/*
 * Runs one of several unrelated jobs behind a single Function1, chosen by caseId. The jobs are
 * Room-style reads and a delete on a SQLiteConnection, field reads from an EditedExerciseModel,
 * one-level context unwrapping, note naming and identity. The reads cover unlocked achievement
 * ids, in-app product rows, a stave-exercise id, the newest daily exercise and the exercises of
 * one chapter. Each database case prepares one statement, steps it, maps columns by name into
 * entities and closes the statement in a finally block. Any throwable, including the
 * IllegalArgumentException for an unhandled caseId, leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.elsania.clefs.database.ClefSignatures;
import com.elsania.clefs.database.ExerciseDependency;
import com.elsania.clefs.database.ExerciseNoteGeneratorOptions;
import com.elsania.clefs.database.ExerciseTimerMode;
import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.database.LessonType;
import com.elsania.clefs.features.custom.model.EditedExerciseModel;
import com.obraria.musiciankit.music.Note;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One function object that does one of many unrelated jobs. The caseId chosen at construction
 * picks the branch.
 */
public final class MultiQueryFunction implements Function1<Object, Object>, ButtonNoteNameResolver {
    /**
     * Picks the branch in invoke and is fixed at construction. Handled values are 0, 1, 4 to 6, 8
     * to 17, 19 and 22 to 26. Any other value, such as 2, 3, 7, 18, 20 or 21, reaches the default
     * branch and throws. Several ids share one behaviour: 4, 5 and 22; 15 and 16; 23 to 26.
     */
    public final byte caseId;

    public MultiQueryFunction(byte caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object obj) {
        // The try covers every branch so that any throwable, checked or unchecked, reaches the
        // catch below. The expected argument type depends on caseId, and a mismatched argument
        // fails with ClassCastException at the first cast.
        try {
            switch (caseId) {
                case 0: {
                    // The cast fails for anything but a SQLiteConnection. The getClass() call that
                    // follows throws NullPointerException on a null connection, so a null argument
                    // fails before any statement is prepared.
                    SQLiteConnection it = (SQLiteConnection) obj;
                    it.getClass();
                    // Collects text column 0 of every row whose is_unlocked value SQLite treats as
                    // true, in the order the rows are stepped. No match gives an empty list, never
                    // null.
                    SQLiteStatement _stmt = it.prepare(
                            "select achievement_id from achievement where is_unlocked");
                    try {
                        final ArrayList<String> _result = new ArrayList<String>();
                        // step() returns true while a row is available and moves one row forward
                        // per call, so the loop ends after the last row.
                        while (_stmt.step()) {
                            final String _item;
                            _item = _stmt.getText(0);
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        // Closing in finally releases the statement whether the loop completes or
                        // a read throws; the exception still propagates to the outer catch.
                        _stmt.close();
                    }
                }
                case 1: {
                    Context context = (Context) obj;
                    context.getClass();
                    // Unwraps one level only. A ContextWrapper yields its base context, which may
                    // itself be a wrapper; any other Context yields null rather than itself. A
                    // null argument throws NullPointerException from getClass.
                    return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
                }
                case 4: {
                    SQLiteConnection it2 = (SQLiteConnection) obj;
                    it2.getClass();
                    // Reads every in_app_product row into an InAppProductEntity; cases 5 and 22
                    // repeat this exact query and mapping.
                    SQLiteStatement _stmt2 = it2.prepare("select * from in_app_product");
                    try {
                        // Column positions are looked up by name once, before stepping, so the
                        // mapping does not depend on the table's column order.
                        // getColumnIndexOrThrow throws when a named column is missing from the
                        // result.
                        int _cursorIndexOfSku = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "sku");
                        int _cursorIndexOfSignature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "signature");
                        int _cursorIndexOfOriginalJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "original_json");
                        int _cursorIndexOfPurchaseType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "purchase_type");
                        // One entity per row, in step order; the list is built fresh on every
                        // call.
                        final ArrayList<InAppProductEntity> _result_1 = new ArrayList<InAppProductEntity>();
                        while (_stmt2.step()) {
                            final InAppProductEntity _item_1;
                            final String _tmpSku;
                            _tmpSku = _stmt2.getText(_cursorIndexOfSku);
                            final String _tmpSignature;
                            _tmpSignature = _stmt2.getText(_cursorIndexOfSignature);
                            final String _tmpOriginalJson;
                            _tmpOriginalJson = _stmt2.getText(_cursorIndexOfOriginalJson);
                            final String _tmpPurchaseType;
                            _tmpPurchaseType = _stmt2.getText(_cursorIndexOfPurchaseType);
                            // Arguments follow the order sku, signature, original_json,
                            // purchase_type. All four are Strings, so swapping two would still
                            // compile but would assign the wrong fields.
                            _item_1 = new InAppProductEntity(_tmpSku,_tmpSignature,_tmpOriginalJson,_tmpPurchaseType);
                            _result_1.add(_item_1);
                        }
                        // An empty table gives an empty list, never null.
                        return _result_1;
                    } finally {
                        _stmt2.close();
                    }
                }
                case 5: {
                    SQLiteConnection it3 = (SQLiteConnection) obj;
                    it3.getClass();
                    // Same query and row mapping as case 4.
                    SQLiteStatement _stmt3 = it3.prepare("select * from in_app_product");
                    try {
                        int _cursorIndexOfSku2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "sku");
                        int _cursorIndexOfSignature2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "signature");
                        int _cursorIndexOfOriginalJson2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "original_json");
                        int _cursorIndexOfPurchaseType2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "purchase_type");
                        final ArrayList<InAppProductEntity> _result_2 = new ArrayList<InAppProductEntity>();
                        while (_stmt3.step()) {
                            final InAppProductEntity _item_2;
                            final String _tmpSku2;
                            _tmpSku2 = _stmt3.getText(_cursorIndexOfSku2);
                            final String _tmpSignature2;
                            _tmpSignature2 = _stmt3.getText(_cursorIndexOfSignature2);
                            final String _tmpOriginalJson2;
                            _tmpOriginalJson2 = _stmt3.getText(_cursorIndexOfOriginalJson2);
                            final String _tmpPurchaseType2;
                            _tmpPurchaseType2 = _stmt3.getText(_cursorIndexOfPurchaseType2);
                            _item_2 = new InAppProductEntity(_tmpSku2,_tmpSignature2,_tmpOriginalJson2,_tmpPurchaseType2);
                            _result_2.add(_item_2);
                        }
                        return _result_2;
                    } finally {
                        _stmt3.close();
                    }
                }
                case 6: {
                    SQLiteConnection it4 = (SQLiteConnection) obj;
                    it4.getClass();
                    // Deletes every row of in_app_product; a single step() runs the statement, and
                    // its boolean result is not needed for a delete.
                    SQLiteStatement _stmt4 = it4.prepare("delete from in_app_product");
                    try {
                        _stmt4.step();
                    } finally {
                        _stmt4.close();
                    }
                    // Returns Unit.INSTANCE because a Function1 must return a value even after a
                    // write.
                    return Unit.INSTANCE;
                }
                case 8:
                    // Cases 8 to 13 each return one field of an EditedExerciseModel as stored. Any
                    // other argument type throws ClassCastException, and null throws
                    // NullPointerException on the field access.
                    return ((EditedExerciseModel) obj).title;
                case 9:
                    return ((EditedExerciseModel) obj).description;
                case 10:
                    return ((EditedExerciseModel) obj).keySignatures;
                case 11:
                    return ((EditedExerciseModel) obj).selectedClefs;
                case 12:
                    return ((EditedExerciseModel) obj).type;
                case 13:
                    return ((EditedExerciseModel) obj).accidentals;
                case 14: {
                    SQLiteConnection it5 = (SQLiteConnection) obj;
                    it5.getClass();
                    // Looks up the _id of one stave_exercise row whose lesson_type is 6. There is
                    // no ORDER BY, so when several rows match, SQLite decides which one comes
                    // back.
                    SQLiteStatement _stmt5 = it5.prepare(
                            "select ex._id from stave_exercise ex where ex.lesson_type = 6 limit 1");
                    try {
                        // Stays null when no row matches.
                        Long _result_3 = null;
                        if (_stmt5.step()) {
                            final Long _tmp;
                            // getLong returns a primitive and cannot express NULL, so isNull is
                            // checked first. A NULL _id therefore also yields null, the same
                            // result as no match.
                            if (_stmt5.isNull(0)) {
                                _tmp = null;
                            } else {
                                _tmp = _stmt5.getLong(0);
                            }
                            _result_3 = _tmp;
                        }
                        return _result_3;
                    } finally {
                        _stmt5.close();
                    }
                }
                case 15: {
                    SQLiteConnection it6 = (SQLiteConnection) obj;
                    it6.getClass();
                    // Fetches the daily_exercise row with the largest timestamp_generated; rows
                    // with equal timestamps come back in an order SQLite picks. An empty table
                    // returns null.
                    SQLiteStatement _stmt6 = it6.prepare(
                            "select * from daily_exercise order by timestamp_generated desc limit 1");
                    try {
                        int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "_id");
                        int _cursorIndexOfTimestampGenerated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "timestamp_generated");
                        int _cursorIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "finished");
                        int _cursorIndexOfExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt6, "exercise_id");
                        DailyExerciseEntity _result_4 = null;
                        // One step() is enough because LIMIT 1 yields at most one row; when there
                        // is no row the result stays null.
                        if (_stmt6.step()) {
                            final DailyExerciseEntity _tmp_1;
                            final Long _tmpId;
                            // Only _id is nullable in the entity and checked for NULL; timestamp,
                            // finished and exercise id are read directly.
                            if (_stmt6.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _stmt6.getLong(_cursorIndexOfId);
                            }
                            final long _tmpTimestampGenerated;
                            _tmpTimestampGenerated = _stmt6.getLong(_cursorIndexOfTimestampGenerated);
                            final boolean _tmpFinished;
                            final int _tmp_2;
                            // finished is stored as an integer and read back as a boolean. 0 gives
                            // false; 1, or any other value that is nonzero after narrowing to int,
                            // gives true.
                            _tmp_2 = (int) (_stmt6.getLong(_cursorIndexOfFinished));
                            _tmpFinished = _tmp_2 != 0;
                            final long _tmpExerciseId;
                            _tmpExerciseId = _stmt6.getLong(_cursorIndexOfExerciseId);
                            // Arguments go in constructor order: id, timestamp, finished, exercise
                            // id.
                            _tmp_1 = new DailyExerciseEntity(_tmpId,_tmpTimestampGenerated,_tmpFinished,_tmpExerciseId);
                            _result_4 = _tmp_1;
                        }
                        return _result_4;
                    } finally {
                        _stmt6.close();
                    }
                }
                case 16: {
                    SQLiteConnection it7 = (SQLiteConnection) obj;
                    it7.getClass();
                    // Same query and mapping as case 15, returning the newest daily_exercise row
                    // or null.
                    SQLiteStatement _stmt7 =
                            it7.prepare( "select * from daily_exercise order by timestamp_generated desc limit 1");
                    try {
                        int _cursorIndexOfId2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt7, "_id");
                        int _cursorIndexOfTimestampGenerated2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt7, "timestamp_generated");
                        int _cursorIndexOfFinished2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt7, "finished");
                        int _cursorIndexOfExerciseId2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt7, "exercise_id");
                        DailyExerciseEntity _result_5 = null;
                        if (_stmt7.step()) {
                            final DailyExerciseEntity _result_6;
                            final Long _tmpId2;
                            if (_stmt7.isNull(_cursorIndexOfId2)) {
                                _tmpId2 = null;
                            } else {
                                _tmpId2 = _stmt7.getLong(_cursorIndexOfId2);
                            }
                            final long _tmpTimestampGenerated2;
                            _tmpTimestampGenerated2 = _stmt7.getLong(_cursorIndexOfTimestampGenerated2);
                            final boolean _tmpFinished2;
                            final int _tmp_3;
                            _tmp_3 = (int) (_stmt7.getLong(_cursorIndexOfFinished2));
                            _tmpFinished2 = _tmp_3 != 0;
                            final long _tmpExerciseId2;
                            _tmpExerciseId2 = _stmt7.getLong(_cursorIndexOfExerciseId2);
                            _result_6 = new DailyExerciseEntity(_tmpId2,_tmpTimestampGenerated2,_tmpFinished2,_tmpExerciseId2);
                            _result_5 = _result_6;
                        }
                        return _result_5;
                    } finally {
                        _stmt7.close();
                    }
                }
                case 17: {
                    SQLiteConnection it8 = (SQLiteConnection) obj;
                    it8.getClass();
                    // Lists every stave_exercise row whose chapter_id equals the bound text,
                    // sorted by ordinal ascending.
                    SQLiteStatement _stmt8 = it8.prepare("select * from stave_exercise where chapter_id == ? order by ordinal");
                    try {
                        int _argIndex8 = 1;
                        // Parameter indexes start at 1, so index 1 binds the single ? to the fixed
                        // text "chapter5"; this case reads no other chapter.
                        _stmt8.bindText(_argIndex8, "chapter5");
                        // All twenty-seven column positions are resolved before the first step.
                        // Every column must exist in the result, or getColumnIndexOrThrow throws
                        // before any row is read.
                        int _cursorIndexOfId3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "_id");
                        int _cursorIndexOfChapterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "chapter_id");
                        int _cursorIndexOfIndexInChapter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "index_in_chapter");
                        int _cursorIndexOfExerciseType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "exercise_type");
                        int _cursorIndexOfQuestionsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "questions_count");
                        int _cursorIndexOfAccidentals = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "accidentals");
                        int _cursorIndexOfKeySignatures = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "key_signatures");
                        int _cursorIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "is_custom");
                        int _cursorIndexOfIsPremium = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "is_premium");
                        int _cursorIndexOfCustomName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "custom_name");
                        int _cursorIndexOfCustomDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "custom_description");
                        int _cursorIndexOfOrdinal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "ordinal");
                        int _cursorIndexOfLessonType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "lesson_type");
                        int _cursorIndexOfLessonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "lesson_index");
                        int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "timestamp");
                        int _cursorIndexOfMinimumScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "minimum_score");
                        int _cursorIndexOfBestResult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "best_result");
                        int _cursorIndexOfDependsOn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "depends_on");
                        int _cursorIndexOfDependsMinimumScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "depends_minimum_score");
                        int _cursorIndexOfTimerMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "timer_mode");
                        int _cursorIndexOfTimerNoteDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "timer_note_duration");
                        int _cursorIndexOfShortestClefSequence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "shortest_clef_sequence");
                        int _cursorIndexOfLargestClefSequence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "largest_clef_sequence");
                        int _cursorIndexOfShortestSignatureSequence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "shortest_signature_sequence");
                        int _cursorIndexOfLargestSignatureSequence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "largest_signature_sequence");
                        int _cursorIndexOfNoteMaxDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "note_max_distance");
                        int _cursorIndexOfNoteDistanceStrictness = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "note_distance_strictness");
                        final ArrayList<StaveExercise> _result_7 = new ArrayList<StaveExercise>();
                        // Each row becomes one StaveExercise. A row that fails to map ends the
                        // whole call with an exception, so no partial list is ever returned.
                        while (_stmt8.step()) {
                            final StaveExercise _item_3;
                            final Long _tmpId3;
                            if (_stmt8.isNull(_cursorIndexOfId3)) {
                                _tmpId3 = null;
                            } else {
                                _tmpId3 = _stmt8.getLong(_cursorIndexOfId3);
                            }
                            final String _tmpChapterId;
                            if (_stmt8.isNull(_cursorIndexOfChapterId)) {
                                _tmpChapterId = null;
                            } else {
                                _tmpChapterId = _stmt8.getText(_cursorIndexOfChapterId);
                            }
                            final int _tmpIndexInChapter;
                            final long _tmp_4;
                            _tmp_4 = _stmt8.getLong(_cursorIndexOfIndexInChapter);
                            // Integer columns come back as long and are narrowed by a cast that
                            // keeps the low 32 bits; values in int range, such as 12, pass
                            // unchanged.
                            _tmpIndexInChapter = (int) _tmp_4;
                            final ExerciseType _tmpExerciseType;
                            final String _tmp_5;
                            _tmp_5 = _stmt8.getText(_cursorIndexOfExerciseType);
                            // exercise_type is read as text without a NULL check and converted by
                            // ViewBindingUtils.toExerciseType.
                            _tmpExerciseType = ViewBindingUtils.toExerciseType(_tmp_5);
                            final int _tmpQuestionsCount;
                            final long _tmp_6;
                            _tmp_6 = _stmt8.getLong(_cursorIndexOfQuestionsCount);
                            _tmpQuestionsCount = (int) _tmp_6;
                            final boolean _tmpAccidentals;
                            final int _tmp_7;
                            _tmp_7 = (int) (_stmt8.getLong(_cursorIndexOfAccidentals));
                            // Flag columns map 0 to false and any other narrowed value to true;
                            // is_custom and is_premium follow the same rule.
                            _tmpAccidentals = _tmp_7 != 0;
                            final ClefSignatures _tmpKeySignatures;
                            final String _tmp_8;
                            if (_stmt8.isNull(_cursorIndexOfKeySignatures)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _stmt8.getText(_cursorIndexOfKeySignatures);
                            }
                            // key_signatures may be NULL; a null string is passed on to
                            // BaseInsertionAdapter.toClefSignatures, which produces the field
                            // either way.
                            _tmpKeySignatures = BaseInsertionAdapter.toClefSignatures(_tmp_8);
                            final boolean _tmpIsCustom;
                            final int _tmp_9;
                            _tmp_9 = (int) (_stmt8.getLong(_cursorIndexOfIsCustom));
                            _tmpIsCustom = _tmp_9 != 0;
                            final boolean _tmpIsPremium;
                            final int _tmp_10;
                            _tmp_10 = (int) (_stmt8.getLong(_cursorIndexOfIsPremium));
                            _tmpIsPremium = _tmp_10 != 0;
                            final String _tmpCustomName;
                            if (_stmt8.isNull(_cursorIndexOfCustomName)) {
                                _tmpCustomName = null;
                            } else {
                                _tmpCustomName = _stmt8.getText(_cursorIndexOfCustomName);
                            }
                            final String _tmpCustomDescription;
                            if (_stmt8.isNull(_cursorIndexOfCustomDescription)) {
                                _tmpCustomDescription = null;
                            } else {
                                _tmpCustomDescription = _stmt8.getText(_cursorIndexOfCustomDescription);
                            }
                            final int _tmpOrdinal;
                            final long _tmp_11;
                            _tmp_11 = _stmt8.getLong(_cursorIndexOfOrdinal);
                            _tmpOrdinal = (int) _tmp_11;
                            final LessonType _tmpLessonType;
                            final Integer _tmp_12;
                            // lesson_type is boxed into an Integer, so a NULL column reaches
                            // ViewBindingUtils.toLessonType as null rather than as 0.
                            if (_stmt8.isNull(_cursorIndexOfLessonType)) {
                                _tmp_12 = null;
                            } else {
                                final int _tmp_13;
                                _tmp_13 = (int) (_stmt8.getLong(_cursorIndexOfLessonType));
                                _tmp_12 = _tmp_13;
                            }
                            _tmpLessonType = ViewBindingUtils.toLessonType(_tmp_12);
                            // When toLessonType returns null, the IllegalStateException below ends
                            // the call. The remaining columns are read only when a LessonType is
                            // present.
                            if (_tmpLessonType != null) {
                                final int _tmpLessonIndex;
                                final long _tmp_14;
                                _tmp_14 = _stmt8.getLong(_cursorIndexOfLessonIndex);
                                _tmpLessonIndex = (int) _tmp_14;
                                final long _tmpTimestamp;
                                _tmpTimestamp = _stmt8.getLong(_cursorIndexOfTimestamp);
                                final Integer _tmpMinimumScore;
                                // minimum_score and best_result keep SQL NULL as a null Integer
                                // instead of 0.
                                if (_stmt8.isNull(_cursorIndexOfMinimumScore)) {
                                    _tmpMinimumScore = null;
                                } else {
                                    final int _tmp_15;
                                    _tmp_15 = (int) (_stmt8.getLong(_cursorIndexOfMinimumScore));
                                    _tmpMinimumScore = _tmp_15;
                                }
                                final Integer _tmpBestResult;
                                if (_stmt8.isNull(_cursorIndexOfBestResult)) {
                                    _tmpBestResult = null;
                                } else {
                                    final int _tmp_16;
                                    _tmp_16 = (int) (_stmt8.getLong(_cursorIndexOfBestResult));
                                    _tmpBestResult = _tmp_16;
                                }
                                final ExerciseDependency _tmpDependency;
                                // The dependency is null only when both depends_on and
                                // depends_minimum_score are NULL. If either has a value, one is
                                // built, with the score left null when its own column is NULL.
                                if (_stmt8.isNull(_cursorIndexOfDependsOn)
                                        && _stmt8.isNull(_cursorIndexOfDependsMinimumScore)) {
                                    _tmpDependency = null;
                                } else {
                                    final long _tmpExerciseId3;
                                    _tmpExerciseId3 = _stmt8.getLong(_cursorIndexOfDependsOn);
                                    final Integer _tmpExerciseScore;
                                    if (_stmt8.isNull(_cursorIndexOfDependsMinimumScore)) {
                                        _tmpExerciseScore = null;
                                    } else {
                                        final int _tmp_17;
                                        _tmp_17 = (int) (_stmt8.getLong(_cursorIndexOfDependsMinimumScore));
                                        _tmpExerciseScore = _tmp_17;
                                    }
                                    _tmpDependency = new ExerciseDependency(_tmpExerciseId3,_tmpExerciseScore);
                                }
                                final ExerciseTimer _tmpTimer;
                                // The timer follows the same both-NULL rule. Once a timer is being
                                // built, MathUtils.toExerciseTimerMode must return a non-null
                                // mode, otherwise an IllegalStateException ends the call.
                                if (_stmt8.isNull(_cursorIndexOfTimerMode)
                                        && _stmt8.isNull(_cursorIndexOfTimerNoteDuration)) {
                                    _tmpTimer = null;
                                } else {
                                    final ExerciseTimerMode _tmpMode;
                                    final String _tmp_18;
                                    if (_stmt8.isNull(_cursorIndexOfTimerMode)) {
                                        _tmp_18 = null;
                                    } else {
                                        _tmp_18 = _stmt8.getText(_cursorIndexOfTimerMode);
                                    }
                                    _tmpMode = MathUtils.toExerciseTimerMode(_tmp_18);
                                    if (_tmpMode != null) {
                                        final long _tmpNoteDurationMs;
                                        // The note duration is read only after the mode converted,
                                        // and is passed on as a long without narrowing.
                                        _tmpNoteDurationMs = _stmt8.getLong(_cursorIndexOfTimerNoteDuration);
                                        _tmpTimer = new ExerciseTimer(_tmpMode,_tmpNoteDurationMs);
                                    } else {
                                        throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.ExerciseTimerMode', but it was NULL.");
                                    }
                                }
                                final int _tmpShortestClefSequence;
                                final long _tmp_19;
                                _tmp_19 = _stmt8.getLong(_cursorIndexOfShortestClefSequence);
                                _tmpShortestClefSequence = (int) _tmp_19;
                                final int _tmpLargestClefSequence;
                                final long _tmp_20;
                                _tmp_20 = _stmt8.getLong(_cursorIndexOfLargestClefSequence);
                                _tmpLargestClefSequence = (int) _tmp_20;
                                final int _tmpShortestSignatureSequence;
                                final long _tmp_21;
                                _tmp_21 = _stmt8.getLong(_cursorIndexOfShortestSignatureSequence);
                                _tmpShortestSignatureSequence = (int) _tmp_21;
                                final int _tmpLargestSignatureSequence;
                                final long _tmp_22;
                                _tmp_22 = _stmt8.getLong(_cursorIndexOfLargestSignatureSequence);
                                _tmpLargestSignatureSequence = (int) _tmp_22;
                                final int _tmpNoteMaxDistance;
                                final long _tmp_23;
                                _tmp_23 = _stmt8.getLong(_cursorIndexOfNoteMaxDistance);
                                _tmpNoteMaxDistance = (int) _tmp_23;
                                final float _tmpDistanceStrictness;
                                final double _tmp_24;
                                _tmp_24 = _stmt8.getDouble(_cursorIndexOfNoteDistanceStrictness);
                                _tmpDistanceStrictness = (float) _tmp_24;
                                // The six generator settings are read and bundled for every row,
                                // with no NULL checks. note_distance_strictness is read as a
                                // double and narrowed to float.
                                final ExerciseNoteGeneratorOptions _tmpNoteGeneratorOptions = new ExerciseNoteGeneratorOptions(_tmpShortestClefSequence,_tmpLargestClefSequence,_tmpShortestSignatureSequence,_tmpLargestSignatureSequence,_tmpNoteMaxDistance,_tmpDistanceStrictness);
                                // Twenty constructor arguments in a fixed order. Neighbouring
                                // arguments often share a type, such as the Strings and ints, so
                                // reordering them would still compile and silently swap fields.
                                _item_3 = new StaveExercise(_tmpId3,_tmpChapterId,_tmpIndexInChapter,_tmpExerciseType,_tmpQuestionsCount,_tmpAccidentals,_tmpKeySignatures,_tmpIsCustom,_tmpIsPremium,_tmpCustomName,_tmpCustomDescription,_tmpOrdinal,_tmpLessonType,_tmpLessonIndex,_tmpTimestamp,_tmpMinimumScore,_tmpBestResult,_tmpDependency,_tmpTimer,_tmpNoteGeneratorOptions);
                                _result_7.add(_item_3);
                            } else {
                                // This is thrown inside the try, so the finally still closes the
                                // statement and the outer catch rethrows the exception unchanged.
                                throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.LessonType', but it was NULL.");
                            }
                        }
                        return _result_7;
                    } finally {
                        _stmt8.close();
                    }
                }
                case 19:
                    // Returns the argument itself, null included.
                    return obj;
                case 22: {
                    SQLiteConnection it9 = (SQLiteConnection) obj;
                    it9.getClass();
                    // Same query and mapping as case 4.
                    SQLiteStatement _stmt9 = it9.prepare("select * from in_app_product");
                    try {
                        int _cursorIndexOfSku3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt9, "sku");
                        int _cursorIndexOfSignature3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt9, "signature");
                        int _cursorIndexOfOriginalJson3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt9, "original_json");
                        int _cursorIndexOfPurchaseType3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt9, "purchase_type");
                        final ArrayList<InAppProductEntity> _result_8 = new ArrayList<InAppProductEntity>();
                        while (_stmt9.step()) {
                            final InAppProductEntity _item_4;
                            final String _tmpSku3;
                            _tmpSku3 = _stmt9.getText(_cursorIndexOfSku3);
                            final String _tmpSignature3;
                            _tmpSignature3 = _stmt9.getText(_cursorIndexOfSignature3);
                            final String _tmpOriginalJson3;
                            _tmpOriginalJson3 = _stmt9.getText(_cursorIndexOfOriginalJson3);
                            final String _tmpPurchaseType3;
                            _tmpPurchaseType3 = _stmt9.getText(_cursorIndexOfPurchaseType3);
                            _item_4 = new InAppProductEntity(_tmpSku3,_tmpSignature3,_tmpOriginalJson3,_tmpPurchaseType3);
                            _result_8.add(_item_4);
                        }
                        return _result_8;
                    } finally {
                        _stmt9.close();
                    }
                }
                case 23:
                    // Cases 23 to 26 behave alike. The argument must be a Note, a null one throws
                    // NullPointerException, and the result is its toScientificName() text.
                    Note note = (Note) obj;
                    note.getClass();
                    return note.toScientificName();
                case 24:
                    Note note2 = (Note) obj;
                    note2.getClass();
                    return note2.toScientificName();
                case 25:
                    Note note3 = (Note) obj;
                    note3.getClass();
                    return note3.toScientificName();
                case 26:
                    Note note4 = (Note) obj;
                    note4.getClass();
                    return note4.toScientificName();
                // The library cases of the minified class (coroutines, Firebase sessions,
                // serialization, view-model extras) are gone; the stave view's cases are in
                // MultiQueryFunction.2.java.
                default:
                    // The message carries the id, so caseId 2 fails with "caseId 2".
                    throw new IllegalArgumentException("caseId " + caseId);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its RuntimeException result type exists only so this line
            // can be a throw statement, which tells the compiler the method ends here.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any failure unchanged, checked or not
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time. At the call
        // site T is inferred as RuntimeException, which lets a checked exception leave invoke
        // without a throws clause or a wrapper.
        throw (T) thrown;
    }
}
