/*
 * Runs one of three SQLite reads against a connection passed to execute, with the branch picked by
 * queryType. Branches 0 and 1 run the same lookup: they bind timestamp as the stave_exercise _id,
 * gather the row ids into a NoteExerciseMap, hand that map to the DAO's queryClefConfigs, then
 * step the same statement again to build at most one StaveExerciseWithResults, or null when no row
 * matches. Any other queryType lists stave_exercise_answer rows for the stored clef that are newer
 * than timestamp, as ExerciseResult objects in ascending answer_timestamp order. Each branch
 * closes its statement in a finally block.
 */
package unnamed;

import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.database.ClefSignatures;
import com.elsania.clefs.database.ExerciseAnswerInputType;
import com.elsania.clefs.database.ExerciseCompletionType;
import com.elsania.clefs.database.ExerciseDependency;
import com.elsania.clefs.database.ExerciseNoteGeneratorOptions;
import com.elsania.clefs.database.ExerciseTimerMode;
import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.database.LessonType;
import com.elsania.clefs.database.dao.StaveExerciseDao;
import com.obraria.musiciankit.music.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one prepared read, built once with its branch, bound value and dependency and then
 * executed against a connection; all three fields are final, so an instance always repeats the
 * same read.
 */
public final class StaveExerciseQuery implements Callback {
    /**
     * Branch selector for execute: 0 and 1 take the exercise-by-id path, and every other value,
     * including the 2 set by the clef constructor, takes the answer-history path.
     */
    public final byte queryType;
    /**
     * Bound value for every branch: the _id to match in branches 0 and 1, and the exclusive lower
     * bound on answer_timestamp in the default branch.
     */
    public final long timestamp;
    /**
     * Either a StaveExerciseDao for branches 0 and 1 or a StandardClef for the default branch;
     * execute casts it to the type its branch expects, so it must agree with queryType.
     */
    public final Object argument;

    /**
     * Builds an exercise lookup; retainerType becomes queryType unchanged, so callers pass 0 or 1,
     * since any other value routes to the default branch, which casts the DAO held in argument to
     * StandardClef.
     */
    public StaveExerciseQuery(long timestamp, StaveExerciseDao dao, byte retainerType) {
        this.queryType = retainerType;
        this.timestamp = timestamp;
        this.argument = dao;
    }

    /**
     * Builds the answer-history query: queryType is fixed at 2, which no case label matches, so
     * execute always takes the default branch for this instance.
     */
    public StaveExerciseQuery(StandardClef clef, long timestamp) {
        this.queryType = 2;
        this.argument = clef;
        this.timestamp = timestamp;
    }

    /**
     * Casts connection to DatabaseConnection in every branch and returns a
     * StaveExerciseWithResults or null for branches 0 and 1, or a List of ExerciseResult for the
     * default branch that is empty rather than null when nothing matches; callers cast the result
     * according to the queryType they built.
     */
    @Override
    public Object execute(Object connection) {
        // Each case either returns or throws from inside its try block, so no case falls through
        // into the next even without break statements.
        switch (this.queryType) {
            case 0:
                // argument holds the DAO in this branch; it is used only once, to load the related
                // lists for the collected ids.
                StaveExerciseDao dao1 = (StaveExerciseDao) this.argument;
                DatabaseConnection db1 = (DatabaseConnection) connection;
                // The statement is compiled on every call and closed by the finally below, which
                // also runs when a converter throws partway through a row.
                DatabaseStatement _stmt1_ = db1.compileStatement("select * from stave_exercise where _id = ?");
                try {
                    // Index 1 is the only placeholder and receives this.timestamp as the exercise
                    // _id; for example, a query built with timestamp 42 selects the row whose _id
                    // is 42.
                    _stmt1_.bindLong(1, this.timestamp);
                    // Column indexes are resolved once, before any row is stepped, and the same
                    // indexes serve both the key pass and the mapping pass over this statement.
                    int _idx_Id2 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "_id");
                    int _idx_ChapterId3 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "chapter_id");
                    int _idx_IndexInChapter4 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "index_in_chapter");
                    int _idx_ExerciseType5 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "exercise_type");
                    int _idx_QuestionsCount6 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "questions_count");
                    int _idx_Accidentals7 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "accidentals");
                    int _idx_KeySignatures8 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "key_signatures");
                    int _idx_IsCustom9 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "is_custom");
                    int _idx_IsPremium10 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "is_premium");
                    int _idx_CustomName11 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "custom_name");
                    int _idx_CustomDescription12 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "custom_description");
                    int _idx_Order13 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "ordinal");
                    int _idx_Type14 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "lesson_type");
                    int _idx_Index15 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "lesson_index");
                    int _idx_Timestamp16 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "timestamp");
                    int _idx_MinimumScore17 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "minimum_score");
                    int _idx_BestResult18 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "best_result");
                    int _idx_DependsOn19 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "depends_on");
                    int _idx_DependsMinimumScore20 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "depends_minimum_score");
                    int _idx_TimerMode21 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "timer_mode");
                    int _idx_NoteDuration22 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "timer_note_duration");
                    int _idx_ShortestClefSequence23 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "shortest_clef_sequence");
                    int _idx_LargestClefSequence24 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "largest_clef_sequence");
                    int _idx_ShortestSignatureSequence25 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "shortest_signature_sequence");
                    int _idx_LargestSignatureSequence26 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "largest_signature_sequence");
                    int _idx_MaxDistance27 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "note_max_distance");
                    int _idx_DistanceStrictness28 = CursorColumns.getColumnIndexOrThrow(_stmt1_, "note_distance_strictness");
                    // Maps exercise ids to lists; it is created with a null argument and receives
                    // keys only from the ids found in the key pass below.
                    NoteExerciseMap _collectionResults0 = new NoteExerciseMap(null);
                    // First pass: collect the ids so the related rows can be loaded in one go
                    while (_stmt1_.moveToNext()) {
                        final Long _tmpKey29;
                        // A NULL _id yields no key, so such a row gets no map entry and later
                        // receives a fresh empty list instead of a looked-up one.
                        if (_stmt1_.isNull(_idx_Id2)) {
                            _tmpKey29 = null;
                        } else {
                            _tmpKey29 = _stmt1_.getLong(_idx_Id2);
                        }
                        if (_tmpKey29 != null) {
                            // indexOfKey returning 0 or more means the id is already present; the
                            // check stops a repeated id from replacing its existing list with a
                            // new empty one.
                            boolean _containsKey30 = _collectionResults0.indexOfKey(_tmpKey29) >= 0;
                            if (!_containsKey30) {
                                // Each new key starts with its own empty ArrayList; whatever is
                                // stored under the key when the mapping pass runs is what gets
                                // attached to the exercise.
                                _collectionResults0.put(_tmpKey29, new ArrayList<>());
                            }
                        }
                    }
                    // The key loop ran until moveToNext returned false; reset is what lets the
                    // moveToNext below start again from the first row so the exercise columns can
                    // be read.
                    _stmt1_.reset();
                    // Called between the two passes, so the lists stored under the collected ids
                    // are in whatever state the DAO leaves them before they are attached to the
                    // exercise.
                    dao1.queryClefConfigs(db1, _collectionResults0);
                    StaveExerciseWithResults _result2;
                    // An if rather than a while: only the first matching row is mapped, and an
                    // empty result leaves _result2 null.
                    if (_stmt1_.moveToNext()) {
                        final Long _tmpId32;
                        if (_stmt1_.isNull(_idx_Id2)) {
                            _tmpId32 = null;
                        } else {
                            _tmpId32 = _stmt1_.getLong(_idx_Id2);
                        }
                        final String _tmpChapterId33;
                        if (_stmt1_.isNull(_idx_ChapterId3)) {
                            _tmpChapterId33 = null;
                        } else {
                            _tmpChapterId33 = _stmt1_.getString(_idx_ChapterId3);
                        }
                        final int _tmpIndexInChapter34;
                        // Integer columns like this one are read as long and narrowed to int, and
                        // they get no NULL check before reading.
                        _tmpIndexInChapter34 = (int) (_stmt1_.getLong(_idx_IndexInChapter4));
                        final ExerciseType _tmpExerciseType35;
                        final String _tmp36;
                        _tmp36 = _stmt1_.getString(_idx_ExerciseType5);
                        // exercise_type is read without a NULL check and passed straight to the
                        // converter, whose result is not checked for null here.
                        _tmpExerciseType35 = ClefConverters.toExerciseType(_tmp36);
                        final int _tmpQuestionsCount37;
                        _tmpQuestionsCount37 = (int) (_stmt1_.getLong(_idx_QuestionsCount6));
                        final boolean _tmpAccidentals38;
                        final int _tmp39;
                        _tmp39 = (int) (_stmt1_.getLong(_idx_Accidentals7));
                        // Booleans are stored as integers: 0 maps to false and any other value,
                        // such as 1 or 2, maps to true.
                        _tmpAccidentals38 = _tmp39 != 0;
                        final ClefSignatures _tmpKeySignatures40;
                        final String _tmp41;
                        if (_stmt1_.isNull(_idx_KeySignatures8)) {
                            _tmp41 = null;
                        } else {
                            _tmp41 = _stmt1_.getString(_idx_KeySignatures8);
                        }
                        // The key_signatures text, which may be null, is turned into
                        // ClefSignatures by the adapter rather than by ClefConverters.
                        _tmpKeySignatures40 = BaseInsertionAdapter.toSignatures(_tmp41);
                        final boolean _tmpIsCustom42;
                        final int _tmp43;
                        _tmp43 = (int) (_stmt1_.getLong(_idx_IsCustom9));
                        _tmpIsCustom42 = _tmp43 != 0;
                        final boolean _tmpIsPremium44;
                        final int _tmp45;
                        _tmp45 = (int) (_stmt1_.getLong(_idx_IsPremium10));
                        _tmpIsPremium44 = _tmp45 != 0;
                        final String _tmpCustomName46;
                        if (_stmt1_.isNull(_idx_CustomName11)) {
                            _tmpCustomName46 = null;
                        } else {
                            _tmpCustomName46 = _stmt1_.getString(_idx_CustomName11);
                        }
                        final String _tmpCustomDescription47;
                        if (_stmt1_.isNull(_idx_CustomDescription12)) {
                            _tmpCustomDescription47 = null;
                        } else {
                            _tmpCustomDescription47 = _stmt1_.getString(_idx_CustomDescription12);
                        }
                        final int _tmpOrder48;
                        // ordinal and lesson_index are plain ints; of the three lesson columns
                        // only lesson_type goes through a converter.
                        _tmpOrder48 = (int) (_stmt1_.getLong(_idx_Order13));
                        final LessonType _tmpType49;
                        final Integer _tmp50;
                        if (_stmt1_.isNull(_idx_Type14)) {
                            _tmp50 = null;
                        } else {
                            _tmp50 = (int) (_stmt1_.getLong(_idx_Type14));
                        }
                        final LessonType _temp51;
                        // lesson_type may be NULL in storage but is required in the model: when
                        // the converter returns null, the read stops with IllegalStateException
                        // and the finally still closes the statement.
                        _temp51 = ClefConverters.toLessonType(_tmp50);
                        if (_temp51 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.LessonType', but it was NULL.");
                        } else {
                            _tmpType49 = _temp51;
                        }
                        final int _tmpIndex52;
                        _tmpIndex52 = (int) (_stmt1_.getLong(_idx_Index15));
                        final long _tmpTimestamp53;
                        // The timestamp column keeps its full long value, unlike the int columns
                        // that are narrowed.
                        _tmpTimestamp53 = _stmt1_.getLong(_idx_Timestamp16);
                        final Integer _tmpMinimumScore54;
                        if (_stmt1_.isNull(_idx_MinimumScore17)) {
                            _tmpMinimumScore54 = null;
                        } else {
                            // minimum_score and best_result turn NULL into a null Integer, so a
                            // missing score stays distinct from a stored score of 0.
                            _tmpMinimumScore54 = (int) (_stmt1_.getLong(_idx_MinimumScore17));
                        }
                        final Integer _tmpBestResult55;
                        if (_stmt1_.isNull(_idx_BestResult18)) {
                            _tmpBestResult55 = null;
                        } else {
                            _tmpBestResult55 = (int) (_stmt1_.getLong(_idx_BestResult18));
                        }
                        final ExerciseDependency _tmpDepends56;
                        // A dependency is built whenever either of its two columns is non-NULL,
                        // and is null only when both are NULL; for example depends_on 7 with
                        // depends_minimum_score NULL yields a dependency on exercise 7 with a null
                        // minimum score.
                        if (_stmt1_.isNull(_idx_DependsOn19) && _stmt1_.isNull(_idx_DependsMinimumScore20)) {
                            _tmpDepends56 = null;
                        } else {
                            final long _tmpOtherExerciseId57;
                            // depends_on has no NULL check here, so a row with only
                            // depends_minimum_score set still reaches getLong on a NULL
                            // depends_on.
                            _tmpOtherExerciseId57 = _stmt1_.getLong(_idx_DependsOn19);
                            final Integer _tmpMinimumScore58;
                            if (_stmt1_.isNull(_idx_DependsMinimumScore20)) {
                                _tmpMinimumScore58 = null;
                            } else {
                                _tmpMinimumScore58 = (int) (_stmt1_.getLong(_idx_DependsMinimumScore20));
                            }
                            _tmpDepends56 = new ExerciseDependency(_tmpOtherExerciseId57,_tmpMinimumScore58);
                        }
                        final ExerciseTimer _tmpTimer59;
                        // Like the dependency, the timer is absent only when timer_mode and
                        // timer_note_duration are both NULL.
                        if (_stmt1_.isNull(_idx_TimerMode21) && _stmt1_.isNull(_idx_NoteDuration22)) {
                            _tmpTimer59 = null;
                        } else {
                            final ExerciseTimerMode _tmpMode60;
                            final String _tmp61;
                            if (_stmt1_.isNull(_idx_TimerMode21)) {
                                _tmp61 = null;
                            } else {
                                _tmp61 = _stmt1_.getString(_idx_TimerMode21);
                            }
                            final ExerciseTimerMode _temp62;
                            // When only the duration is set, the mode text arriving here is null,
                            // and the row fails below unless the converter still produces a mode
                            // from it.
                            _temp62 = FloatConverter.toTimerMode(_tmp61);
                            if (_temp62 == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.ExerciseTimerMode', but it was NULL.");
                            } else {
                                _tmpMode60 = _temp62;
                            }
                            final long _tmpNoteDurationMillis63;
                            _tmpNoteDurationMillis63 = _stmt1_.getLong(_idx_NoteDuration22);
                            _tmpTimer59 = new ExerciseTimer(_tmpMode60,_tmpNoteDurationMillis63);
                        }
                        final int _tmpShortestClefSequence64;
                        _tmpShortestClefSequence64 = (int) (_stmt1_.getLong(_idx_ShortestClefSequence23));
                        final int _tmpLargestClefSequence65;
                        _tmpLargestClefSequence65 = (int) (_stmt1_.getLong(_idx_LargestClefSequence24));
                        final int _tmpShortestSignatureSequence66;
                        _tmpShortestSignatureSequence66 = (int) (_stmt1_.getLong(_idx_ShortestSignatureSequence25));
                        final int _tmpLargestSignatureSequence67;
                        _tmpLargestSignatureSequence67 = (int) (_stmt1_.getLong(_idx_LargestSignatureSequence26));
                        final int _tmpMaxNoteDistance68;
                        _tmpMaxNoteDistance68 = (int) (_stmt1_.getLong(_idx_MaxDistance27));
                        final float _tmpMaxNoteDistanceStrictness69;
                        // note_distance_strictness is fetched as a double and narrowed to float,
                        // keeping about seven significant digits; 0.123456789 becomes about
                        // 0.12345679.
                        _tmpMaxNoteDistanceStrictness69 = (float) (_stmt1_.getDouble(_idx_DistanceStrictness28));
                        final ExerciseNoteGeneratorOptions _tmpGeneratorOptions70;
                        // The six generator columns are always read and grouped, so unlike the
                        // dependency and the timer this options object is never null.
                        _tmpGeneratorOptions70 = new ExerciseNoteGeneratorOptions(_tmpShortestClefSequence64,_tmpLargestClefSequence65,_tmpShortestSignatureSequence66,_tmpLargestSignatureSequence67,_tmpMaxNoteDistance68,_tmpMaxNoteDistanceStrictness69);
                        final StaveExercise _tmpExercise71;
                        // Arguments must follow the StaveExercise constructor's parameter order;
                        // many neighbouring values share the int or Integer type, so a swapped
                        // pair would still compile.
                        _tmpExercise71 = new StaveExercise(_tmpId32,_tmpChapterId33,_tmpIndexInChapter34,_tmpExerciseType35,_tmpQuestionsCount37,_tmpAccidentals38,_tmpKeySignatures40,_tmpIsCustom42,_tmpIsPremium44,_tmpCustomName46,_tmpCustomDescription47,_tmpOrder48,_tmpType49,_tmpIndex52,_tmpTimestamp53,_tmpMinimumScore54,_tmpBestResult55,_tmpDepends56,_tmpTimer59,_tmpGeneratorOptions70);
                        final List _tmpResults72;
                        final Long _tmpKey73;
                        // The id is read again from the current row to pick its related list; a
                        // non-null id here was added as a key by the key pass.
                        if (_stmt1_.isNull(_idx_Id2)) {
                            _tmpKey73 = null;
                        } else {
                            _tmpKey73 = _stmt1_.getLong(_idx_Id2);
                        }
                        if (_tmpKey73 != null) {
                            final List _tmpResults72NullabilityFix;
                            final Object _item74;
                            _item74 = _collectionResults0.get(_tmpKey73);
                            // A missing list means the map no longer holds a key collected in the
                            // key pass, and the read stops with IllegalStateException instead of
                            // attaching null.
                            if (_item74 == null) {
                                throw new IllegalStateException("Required value was null.");
                            }
                            // Map values come back untyped, so they are cast to a raw List, with
                            // no check on the element type.
                            _tmpResults72NullabilityFix = (List) _item74;
                            _tmpResults72 = _tmpResults72NullabilityFix;
                        } else {
                            final List _tmpResults72NullabilityFix_1;
                            // Rows without an id still get an empty list, so
                            // StaveExerciseWithResults never receives a null list from this
                            // branch.
                            _tmpResults72NullabilityFix_1 = new ArrayList<>();
                            _tmpResults72 = _tmpResults72NullabilityFix_1;
                        }
                        _result2 = new StaveExerciseWithResults(_tmpExercise71, _tmpResults72);
                    } else {
                        _result2 = null;
                    }
                    final StaveExerciseWithResults _tmpResult75;
                    _tmpResult75 = _result2;
                    // Null here means the query matched no row.
                    return _tmpResult75;
                } finally {
                    _stmt1_.close();
                }
            // Branch 1 repeats branch 0 step for step with its own local names, on the same SQL
            // and the same mapping; a change to the columns or converters in one branch has to be
            // made in the other to keep their results equal.
            case 1:
                StaveExerciseDao dao2 = (StaveExerciseDao) this.argument;
                DatabaseConnection db2 = (DatabaseConnection) connection;
                // select * ties the column set to the stave_exercise table, so every name looked
                // up below has to exist in it.
                DatabaseStatement _stmt2_ = db2.compileStatement("select * from stave_exercise where _id = ?");
                try {
                    // For a query built with timestamp 5 and retainerType 1, this binds 5 and
                    // execute returns the exercise with _id 5 and its list, or null.
                    _stmt2_.bindLong(1, this.timestamp);
                    // The same 27 column names as in branch 0 are resolved here, in the same
                    // order.
                    int _idx_Id77 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "_id");
                    int _idx_ChapterId78 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "chapter_id");
                    int _idx_IndexInChapter79 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "index_in_chapter");
                    int _idx_ExerciseType80 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "exercise_type");
                    int _idx_QuestionsCount81 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "questions_count");
                    int _idx_Accidentals82 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "accidentals");
                    int _idx_KeySignatures83 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "key_signatures");
                    int _idx_IsCustom84 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "is_custom");
                    int _idx_IsPremium85 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "is_premium");
                    int _idx_CustomName86 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "custom_name");
                    int _idx_CustomDescription87 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "custom_description");
                    int _idx_Order88 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "ordinal");
                    int _idx_Type89 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "lesson_type");
                    int _idx_Index90 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "lesson_index");
                    int _idx_Timestamp91 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "timestamp");
                    int _idx_MinimumScore92 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "minimum_score");
                    int _idx_BestResult93 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "best_result");
                    int _idx_DependsOn94 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "depends_on");
                    int _idx_DependsMinimumScore95 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "depends_minimum_score");
                    int _idx_TimerMode96 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "timer_mode");
                    int _idx_NoteDuration97 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "timer_note_duration");
                    int _idx_ShortestClefSequence98 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "shortest_clef_sequence");
                    int _idx_LargestClefSequence99 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "largest_clef_sequence");
                    int _idx_ShortestSignatureSequence100 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "shortest_signature_sequence");
                    int _idx_LargestSignatureSequence101 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "largest_signature_sequence");
                    int _idx_MaxDistance102 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "note_max_distance");
                    int _idx_DistanceStrictness103 = CursorColumns.getColumnIndexOrThrow(_stmt2_, "note_distance_strictness");
                    // The loop below handles any number of rows, adding each distinct non-null id
                    // once.
                    NoteExerciseMap _collectionResults2 = new NoteExerciseMap(null);
                    // First pass: collect the ids so the related rows can be loaded in one go
                    while (_stmt2_.moveToNext()) {
                        final Long _tmpKey104;
                        if (_stmt2_.isNull(_idx_Id77)) {
                            _tmpKey104 = null;
                        } else {
                            _tmpKey104 = _stmt2_.getLong(_idx_Id77);
                        }
                        if (_tmpKey104 != null) {
                            boolean _containsKey105 = _collectionResults2.indexOfKey(_tmpKey104) >= 0;
                            if (!_containsKey105) {
                                _collectionResults2.put(_tmpKey104, new ArrayList<>());
                            }
                        }
                    }
                    // Without this reset the single-row read below would start where the exhausted
                    // key loop ended rather than at the first row.
                    _stmt2_.reset();
                    // The DAO gets the same connection db2, so its lookup runs against the same
                    // database while this statement is still open.
                    dao2.queryClefConfigs(db2, _collectionResults2);
                    StaveExerciseWithResults _result4;
                    if (_stmt2_.moveToNext()) {
                        final Long _tmpId107;
                        if (_stmt2_.isNull(_idx_Id77)) {
                            _tmpId107 = null;
                        } else {
                            _tmpId107 = _stmt2_.getLong(_idx_Id77);
                        }
                        final String _tmpChapterId108;
                        if (_stmt2_.isNull(_idx_ChapterId78)) {
                            _tmpChapterId108 = null;
                        } else {
                            _tmpChapterId108 = _stmt2_.getString(_idx_ChapterId78);
                        }
                        final int _tmpIndexInChapter109;
                        _tmpIndexInChapter109 = (int) (_stmt2_.getLong(_idx_IndexInChapter79));
                        final ExerciseType _tmpExerciseType110;
                        final String _tmp111;
                        _tmp111 = _stmt2_.getString(_idx_ExerciseType80);
                        _tmpExerciseType110 = ClefConverters.toExerciseType(_tmp111);
                        final int _tmpQuestionsCount112;
                        _tmpQuestionsCount112 = (int) (_stmt2_.getLong(_idx_QuestionsCount81));
                        final boolean _tmpAccidentals113;
                        final int _tmp114;
                        _tmp114 = (int) (_stmt2_.getLong(_idx_Accidentals82));
                        _tmpAccidentals113 = _tmp114 != 0;
                        final ClefSignatures _tmpKeySignatures115;
                        final String _tmp116;
                        if (_stmt2_.isNull(_idx_KeySignatures83)) {
                            _tmp116 = null;
                        } else {
                            _tmp116 = _stmt2_.getString(_idx_KeySignatures83);
                        }
                        _tmpKeySignatures115 = BaseInsertionAdapter.toSignatures(_tmp116);
                        final boolean _tmpIsCustom117;
                        final int _tmp118;
                        _tmp118 = (int) (_stmt2_.getLong(_idx_IsCustom84));
                        _tmpIsCustom117 = _tmp118 != 0;
                        final boolean _tmpIsPremium119;
                        final int _tmp120;
                        _tmp120 = (int) (_stmt2_.getLong(_idx_IsPremium85));
                        _tmpIsPremium119 = _tmp120 != 0;
                        final String _tmpCustomName121;
                        if (_stmt2_.isNull(_idx_CustomName86)) {
                            _tmpCustomName121 = null;
                        } else {
                            _tmpCustomName121 = _stmt2_.getString(_idx_CustomName86);
                        }
                        final String _tmpCustomDescription122;
                        if (_stmt2_.isNull(_idx_CustomDescription87)) {
                            _tmpCustomDescription122 = null;
                        } else {
                            _tmpCustomDescription122 = _stmt2_.getString(_idx_CustomDescription87);
                        }
                        final int _tmpOrder123;
                        _tmpOrder123 = (int) (_stmt2_.getLong(_idx_Order88));
                        final LessonType _tmpType124;
                        final Integer _tmp125;
                        // A NULL lesson_type reaches the converter as a null Integer rather than
                        // 0, so the converter, not a default value, decides whether the row is
                        // accepted.
                        if (_stmt2_.isNull(_idx_Type89)) {
                            _tmp125 = null;
                        } else {
                            _tmp125 = (int) (_stmt2_.getLong(_idx_Type89));
                        }
                        final LessonType _temp126;
                        _temp126 = ClefConverters.toLessonType(_tmp125);
                        if (_temp126 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.LessonType', but it was NULL.");
                        } else {
                            _tmpType124 = _temp126;
                        }
                        final int _tmpIndex127;
                        _tmpIndex127 = (int) (_stmt2_.getLong(_idx_Index90));
                        final long _tmpTimestamp128;
                        _tmpTimestamp128 = _stmt2_.getLong(_idx_Timestamp91);
                        final Integer _tmpMinimumScore129;
                        if (_stmt2_.isNull(_idx_MinimumScore92)) {
                            _tmpMinimumScore129 = null;
                        } else {
                            _tmpMinimumScore129 = (int) (_stmt2_.getLong(_idx_MinimumScore92));
                        }
                        final Integer _tmpBestResult130;
                        if (_stmt2_.isNull(_idx_BestResult93)) {
                            _tmpBestResult130 = null;
                        } else {
                            _tmpBestResult130 = (int) (_stmt2_.getLong(_idx_BestResult93));
                        }
                        final ExerciseDependency _tmpDepends131;
                        // With both depends_on and depends_minimum_score NULL, _tmpDepends131
                        // stays null and the exercise is built without a dependency.
                        if (_stmt2_.isNull(_idx_DependsOn94) && _stmt2_.isNull(_idx_DependsMinimumScore95)) {
                            _tmpDepends131 = null;
                        } else {
                            final long _tmpOtherExerciseId132;
                            _tmpOtherExerciseId132 = _stmt2_.getLong(_idx_DependsOn94);
                            final Integer _tmpMinimumScore133;
                            if (_stmt2_.isNull(_idx_DependsMinimumScore95)) {
                                _tmpMinimumScore133 = null;
                            } else {
                                _tmpMinimumScore133 = (int) (_stmt2_.getLong(_idx_DependsMinimumScore95));
                            }
                            // ExerciseDependency receives a primitive id and a minimum score that
                            // may be null.
                            _tmpDepends131 = new ExerciseDependency(_tmpOtherExerciseId132,_tmpMinimumScore133);
                        }
                        final ExerciseTimer _tmpTimer134;
                        if (_stmt2_.isNull(_idx_TimerMode96) && _stmt2_.isNull(_idx_NoteDuration97)) {
                            _tmpTimer134 = null;
                        } else {
                            final ExerciseTimerMode _tmpMode135;
                            final String _tmp136;
                            if (_stmt2_.isNull(_idx_TimerMode96)) {
                                _tmp136 = null;
                            } else {
                                _tmp136 = _stmt2_.getString(_idx_TimerMode96);
                            }
                            final ExerciseTimerMode _temp137;
                            _temp137 = FloatConverter.toTimerMode(_tmp136);
                            if (_temp137 == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.ExerciseTimerMode', but it was NULL.");
                            } else {
                                _tmpMode135 = _temp137;
                            }
                            final long _tmpNoteDurationMillis138;
                            _tmpNoteDurationMillis138 = _stmt2_.getLong(_idx_NoteDuration97);
                            // A timer is only built with a non-null mode, paired with the raw
                            // timer_note_duration long.
                            _tmpTimer134 = new ExerciseTimer(_tmpMode135,_tmpNoteDurationMillis138);
                        }
                        final int _tmpShortestClefSequence139;
                        _tmpShortestClefSequence139 = (int) (_stmt2_.getLong(_idx_ShortestClefSequence98));
                        final int _tmpLargestClefSequence140;
                        _tmpLargestClefSequence140 = (int) (_stmt2_.getLong(_idx_LargestClefSequence99));
                        final int _tmpShortestSignatureSequence141;
                        _tmpShortestSignatureSequence141 = (int) (_stmt2_.getLong(_idx_ShortestSignatureSequence100));
                        final int _tmpLargestSignatureSequence142;
                        _tmpLargestSignatureSequence142 = (int) (_stmt2_.getLong(_idx_LargestSignatureSequence101));
                        final int _tmpMaxNoteDistance143;
                        // note_max_distance is an int like the four sequence bounds; only the
                        // strictness value is fractional.
                        _tmpMaxNoteDistance143 = (int) (_stmt2_.getLong(_idx_MaxDistance102));
                        final float _tmpMaxNoteDistanceStrictness144;
                        _tmpMaxNoteDistanceStrictness144 = (float) (_stmt2_.getDouble(_idx_DistanceStrictness103));
                        final ExerciseNoteGeneratorOptions _tmpGeneratorOptions145;
                        _tmpGeneratorOptions145 = new ExerciseNoteGeneratorOptions(_tmpShortestClefSequence139,_tmpLargestClefSequence140,_tmpShortestSignatureSequence141,_tmpLargestSignatureSequence142,_tmpMaxNoteDistance143,_tmpMaxNoteDistanceStrictness144);
                        final StaveExercise _tmpExercise146;
                        // Twenty values are passed, in the same order as in branch 0.
                        _tmpExercise146 = new StaveExercise(_tmpId107,_tmpChapterId108,_tmpIndexInChapter109,_tmpExerciseType110,_tmpQuestionsCount112,_tmpAccidentals113,_tmpKeySignatures115,_tmpIsCustom117,_tmpIsPremium119,_tmpCustomName121,_tmpCustomDescription122,_tmpOrder123,_tmpType124,_tmpIndex127,_tmpTimestamp128,_tmpMinimumScore129,_tmpBestResult130,_tmpDepends131,_tmpTimer134,_tmpGeneratorOptions145);
                        final List _tmpResults147;
                        final Long _tmpKey148;
                        if (_stmt2_.isNull(_idx_Id77)) {
                            _tmpKey148 = null;
                        } else {
                            _tmpKey148 = _stmt2_.getLong(_idx_Id77);
                        }
                        // A non-null id takes the list left in the map after the key pass and
                        // queryClefConfigs; it is passed on as the same object, not copied here.
                        if (_tmpKey148 != null) {
                            final List _tmpResults147NullabilityFix;
                            final Object _item149;
                            _item149 = _collectionResults2.get(_tmpKey148);
                            if (_item149 == null) {
                                throw new IllegalStateException("Required value was null.");
                            }
                            _tmpResults147NullabilityFix = (List) _item149;
                            _tmpResults147 = _tmpResults147NullabilityFix;
                        } else {
                            final List _tmpResults147NullabilityFix_1;
                            _tmpResults147NullabilityFix_1 = new ArrayList<>();
                            _tmpResults147 = _tmpResults147NullabilityFix_1;
                        }
                        // Pairs the mapped exercise with its related list; this is the only
                        // non-null value branch 1 returns.
                        _result4 = new StaveExerciseWithResults(_tmpExercise146, _tmpResults147);
                    } else {
                        _result4 = null;
                    }
                    final StaveExerciseWithResults _tmpResult150;
                    _tmpResult150 = _result4;
                    return _tmpResult150;
                } finally {
                    _stmt2_.close();
                }
            // Reached for queryType 2 from the clef constructor and for any value other than 0 or
            // 1, so argument must hold a StandardClef here.
            default:
                StandardClef clef3 = (StandardClef) this.argument;
                DatabaseConnection db3 = (DatabaseConnection) connection;
                // The comparison is strict and the order ascending: with timestamp 1000, an answer
                // at 1000 is skipped, and answers at 1500 and 1001 come back as 1001 then 1500.
                DatabaseStatement _stmt3_ = db3.compileStatement("select * from stave_exercise_answer where clef = ? and answer_timestamp > ? order by answer_timestamp");
                try {
                    String _filterString3_;
                    // The filter compares the clef column with name(), so rows match only when
                    // they store the clef under that exact text.
                    _filterString3_ = clef3.name();
                    if (_filterString3_ == null) {
                        _stmt3_.bindNull(1);
                    } else {
                        _stmt3_.bindString(1, _filterString3_);
                    }
                    _stmt3_.bindLong(2, this.timestamp);

                    // Ten columns are resolved, one for each of ExerciseResult's ten constructor
                    // arguments.
                    int _idx_Id152 = CursorColumns.getColumnIndexOrThrow(_stmt3_, "_id");
                    int _idx_SessionId153 = CursorColumns.getColumnIndexOrThrow(_stmt3_, "session_id");
                    int _idx_StandardClef154 = CursorColumns.getColumnIndexOrThrow(_stmt3_, "clef");
                    int _idx_TargetNote155 = CursorColumns.getColumnIndexOrThrow(_stmt3_, "target_note");
                    int _idx_AnswerNote156 = CursorColumns.getColumnIndexOrThrow(_stmt3_, "answer_note");
                    int _idx_AnswerTime157 = CursorColumns.getColumnIndexOrThrow(_stmt3_, "answer_time");
                    int _idx_IsCorrect158 = CursorColumns.getColumnIndexOrThrow(_stmt3_, "correct");
                    int _idx_InputType159 = CursorColumns.getColumnIndexOrThrow(_stmt3_, "input_type");
                    int _idx_CompletionType160 = CursorColumns.getColumnIndexOrThrow(_stmt3_, "completed_by");
                    int _idx_AnswerTimestamp161 = CursorColumns.getColumnIndexOrThrow(_stmt3_, "answer_timestamp");
                    // Starts empty and is returned as it is when no answer matches, so callers get
                    // an empty list rather than null.
                    List<ExerciseResult> _result5 = new ArrayList<ExerciseResult>();
                    // Unlike the exercise branches, this loop maps every row, not just the first.
                    while (_stmt3_.moveToNext()) {
                        final ExerciseResult _item6;
                        final Long _tmpId162;
                        // A NULL _id becomes a null Long in the result rather than 0.
                        boolean _flag_1_ = _stmt3_.isNull(_idx_Id152);
                        if (_flag_1_) {
                            _tmpId162 = null;
                        } else {
                            _tmpId162 = _stmt3_.getLong(_idx_Id152);
                        }
                        final String _tmpSessionId163;
                        // session_id is read with no NULL check.
                        _tmpSessionId163 = _stmt3_.getString(_idx_SessionId153);
                        final StandardClef _tmpStandardClef164;
                        final String _tmp167;
                        if (_stmt3_.isNull(_idx_StandardClef154)) {
                            _tmp167 = null;
                        } else {
                            _tmp167 = _stmt3_.getString(_idx_StandardClef154);
                        }
                        final StandardClef _temp168;
                        // The clef column is converted back through ClefNames; a null result
                        // throws IllegalStateException, which discards every row already added to
                        // the list.
                        _temp168 = ClefNames.toClef(_tmp167);
                        if (_temp168 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.clefs.StandardClef', but it was NULL.");
                        } else {
                            _tmpStandardClef164 = _temp168;
                        }
                        final Note _tmpTargetNote165;
                        final Integer _tmp169;
                        if (_stmt3_.isNull(_idx_TargetNote155)) {
                            _tmp169 = null;
                        } else {
                            _tmp169 = (int) (_stmt3_.getLong(_idx_TargetNote155));
                        }
                        final Note _temp170;
                        // The target note must convert to a non-null Note or the read stops, while
                        // the answer note below is kept even when it is null.
                        _temp170 = IntConverter.toNote(_tmp169);
                        if (_temp170 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.obraria.musiciankit.music.Note', but it was NULL.");
                        } else {
                            _tmpTargetNote165 = _temp170;
                        }
                        final Note _tmpAnswerNote166;
                        final Integer _tmp171;
                        if (_stmt3_.isNull(_idx_AnswerNote156)) {
                            _tmp171 = null;
                        } else {
                            _tmp171 = (int) (_stmt3_.getLong(_idx_AnswerNote156));
                        }
                        // No null check follows, so an ExerciseResult may hold a null answer note.
                        _tmpAnswerNote166 = IntConverter.toNote(_tmp171);
                        final long _tmpAnswerTime167;
                        // answer_time is read as a long with no NULL check; it is a separate
                        // column from answer_timestamp, which the query filters on.
                        _tmpAnswerTime167 = _stmt3_.getLong(_idx_AnswerTime157);
                        final boolean _tmpIsCorrect168;
                        final int _tmp1_;
                        _tmp1_ = (int) (_stmt3_.getLong(_idx_IsCorrect158));
                        // Same integer-to-boolean rule as the exercise flags: 0 is false and
                        // anything else is true.
                        _tmpIsCorrect168 = _tmp1_ != 0;
                        boolean _flag2_ = _stmt3_.isNull(_idx_InputType159);
                        // _tmp172 is reused for two columns: first the input_type text, then the
                        // completed_by text.
                        String _tmp172 = null;
                        if (_flag2_) {
                            _tmp172 = null;
                        } else {
                            _tmp172 = _stmt3_.getString(_idx_InputType159);
                        }
                        final ExerciseAnswerInputType _tmpInputType169;
                        if (_tmp172 != null) {
                            // valueOf needs the stored text to match a constant name of
                            // ExerciseAnswerInputType exactly; a NULL column yields a null input
                            // type instead.
                            _tmpInputType169 = ExerciseAnswerInputType.valueOf(_tmp172);
                        } else {
                            _tmpInputType169 = null;
                        }
                        // _flag2_ is overwritten for completed_by, and _tmp172 is reassigned on
                        // both paths below, so no input_type text carries over.
                        _flag2_ = _stmt3_.isNull(_idx_CompletionType160);

                        if (_flag2_) {
                            _tmp172 = null;
                        } else {
                            _tmp172 = _stmt3_.getString(_idx_CompletionType160);
                        }
                        final ExerciseCompletionType _tmpCompletionType170;
                        if (_tmp172 != null) {
                            // The same exact-name rule as for input_type applies here, with
                            // ExerciseCompletionType.
                            _tmpCompletionType170 = (ExerciseCompletionType.valueOf(_tmp172));
                        } else {
                            _tmpCompletionType170 = (null);
                        }
                        // completed_by is required: a NULL column leaves the completion type null
                        // and aborts the read, whereas a NULL input_type is accepted.
                        if (_tmpCompletionType170 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.ExerciseCompletionType', but it was NULL.");
                        } else {
                            final long _tmpTimestamp171;
                            // answer_timestamp, the column the query filters and orders by,
                            // becomes the last constructor argument.
                            _tmpTimestamp171 = _stmt3_.getLong(_idx_AnswerTimestamp161);
                            _item6 = new ExerciseResult(_tmpId162,_tmpSessionId163,_tmpStandardClef164,_tmpTargetNote165,_tmpAnswerNote166,_tmpAnswerTime167,_tmpIsCorrect168,_tmpInputType169,_tmpCompletionType170,_tmpTimestamp171);
                        }
                        // Rows are appended in cursor order, which the SQL sets to ascending
                        // answer_timestamp.
                        _result5.add(_item6);
                    }
                    final List<ExerciseResult> _tmpResult172;
                    _tmpResult172 = _result5;
                    return _tmpResult172;
                } finally {
                    // Closing in finally also covers the exceptions thrown by the converter and
                    // completion-type checks above.
                    _stmt3_.close();
                }
        }
    }
}
