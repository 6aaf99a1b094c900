/*
 * Binds one entity object to the positional ? parameters of an SQL insert statement. tableId
 * chooses both the entity class and the SQL text. For each id, getInsertStatement supplies the
 * statement and bind fills its placeholders by 1-based index in the same column order, so adding,
 * removing or reordering a column means editing both switches in step. Nullable values are bound
 * as SQL NULL, booleans as 1 or 0, and enums by name, except lesson type, which is bound by
 * ordinal. Ids 2 and 5 bind stave_exercise identically and differ only in conflict policy; ids 3
 * and 6 are identical in both statement and binding.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

import com.elsania.clefs.database.ExerciseAnswerInputType;
import com.elsania.clefs.database.ExerciseCompletionType;
import com.elsania.clefs.database.ExerciseDependency;
import com.elsania.clefs.database.ExerciseNoteGeneratorOptions;
import com.elsania.clefs.database.ExerciseTimerMode;
import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.database.LessonType;
import com.elsania.clefs.database.ScorePoints;

public final class MultiEntityInsertionAdapter extends BaseInsertionAdapter {
    // Selects which entity and table this adapter binds.
    public final byte tableId;

    /**
     * Any value not handled by a case, including negative bytes and anything above 12, falls to
     * the default branches and targets clef_knowledge_power.
     */
    public MultiEntityInsertionAdapter(byte b) {
        this.tableId = b;
    }

    @Override
    public final void bind(SQLiteStatement statementBinder, Object obj) {
        // Each case casts obj to its own entity class. Passing an object of another class for the
        // chosen id throws ClassCastException before anything is bound.
        switch (this.tableId) {
            case 0:
                AchievementEntity achievementEntity = (AchievementEntity) obj;
                // getClass on a null statement or entity throws NullPointerException, so no
                // placeholder is bound in that case.
                statementBinder.getClass();
                achievementEntity.getClass();
                statementBinder.bindText(1, achievementEntity.achievementId);
                statementBinder.bindDouble(2, achievementEntity.progress);
                // SQLite has no boolean type, so flags are stored as integer 1 for true and 0 for
                // false. This pattern repeats in every case below.
                statementBinder.bindLong(3, achievementEntity.isUnlocked ? 1L : 0L);
                statementBinder.bindLong(4, achievementEntity.unlockedTimestamp);
                statementBinder.bindLong(5, achievementEntity.needsSyncWithPlay ? 1L : 0L);
                return;
            case 1:
                InAppProductEntity inAppProductEntity = (InAppProductEntity) obj;
                statementBinder.getClass();
                inAppProductEntity.getClass();
                // Purchase fields are bound as text in order: sku, signature, original JSON,
                // purchase type, matching the four columns of in_app_product.
                statementBinder.bindText(1, inAppProductEntity.sku);
                statementBinder.bindText(2, inAppProductEntity.signature);
                statementBinder.bindText(3, inAppProductEntity.originalJson);
                statementBinder.bindText(4, inAppProductEntity.purchaseType);
                return;
            case 2:
                StaveExercise staveExercise = (StaveExercise) obj;
                statementBinder.getClass();
                staveExercise.getClass();
                Long l = staveExercise.exerciseId;
                // A null exerciseId binds NULL for _id instead of a number, so the value stored
                // for the key is left to the database.
                if (l == null) {
                    statementBinder.bindNull(1);
                } else {
                    statementBinder.bindLong(1, l.longValue());
                }
                String str = staveExercise.chapterId;
                if (str == null) {
                    statementBinder.bindNull(2);
                } else {
                    statementBinder.bindText(2, str);
                }
                statementBinder.bindLong(3, staveExercise.indexInChapter);
                ExerciseType exerciseType = staveExercise.exerciseType;
                // exerciseType is required: a null value throws NullPointerException here. It is
                // stored by enum name, so renaming a constant changes the text written to the
                // database.
                exerciseType.getClass();
                statementBinder.bindText(4, exerciseType.name());
                statementBinder.bindLong(5, staveExercise.questionsCount);
                statementBinder.bindLong(6, staveExercise.isAccidentals ? 1L : 0L);
                // The key signature collection is first turned into a string by the shared helper.
                // A null result is stored as NULL.
                String keySignatures = BaseInsertionAdapter.keySignaturesToString(staveExercise.keySignatures);
                if (keySignatures == null) {
                    statementBinder.bindNull(7);
                } else {
                    statementBinder.bindText(7, keySignatures);
                }
                statementBinder.bindLong(8, staveExercise.isCustom ? 1L : 0L);
                statementBinder.bindLong(9, staveExercise.isPremium ? 1L : 0L);
                String str2 = staveExercise.customName;
                if (str2 == null) {
                    statementBinder.bindNull(10);
                } else {
                    statementBinder.bindText(10, str2);
                }
                String str3 = staveExercise.customDescription;
                if (str3 == null) {
                    statementBinder.bindNull(11);
                } else {
                    statementBinder.bindText(11, str3);
                }
                statementBinder.bindLong(12, staveExercise.order);
                LessonType lessonType = staveExercise.lessonType;
                // Stored by ordinal, unlike exerciseType. Reordering LessonType constants changes
                // what existing rows mean; for example, the third constant binds 2.
                Integer valueOf = lessonType != null ? Integer.valueOf(lessonType.ordinal()) : null;
                if (valueOf == null) {
                    statementBinder.bindNull(13);
                } else {
                    statementBinder.bindLong(13, valueOf.intValue());
                }
                statementBinder.bindLong(14, staveExercise.lessonIndex);
                statementBinder.bindLong(15, staveExercise.createdAt);
                Integer num = staveExercise.minimumScore;
                if (num == null) {
                    statementBinder.bindNull(16);
                } else {
                    statementBinder.bindLong(16, num.intValue());
                }
                Integer num2 = staveExercise.bestResult;
                if (num2 == null) {
                    statementBinder.bindNull(17);
                } else {
                    statementBinder.bindLong(17, num2.intValue());
                }
                // The dependency fills two columns, depends_on and depends_minimum_score. With no
                // dependency both are NULL. With a dependency but no minimum score, only the
                // second is NULL.
                ExerciseDependency exerciseDependency = staveExercise.dependency;
                if (exerciseDependency != null) {
                    statementBinder.bindLong(18, exerciseDependency.dependencyExerciseId);
                    Integer num3 = exerciseDependency.dependencyMinimumScore;
                    if (num3 == null) {
                        statementBinder.bindNull(19);
                    } else {
                        statementBinder.bindLong(19, num3.intValue());
                    }
                } else {
                    statementBinder.bindNull(18);
                    statementBinder.bindNull(19);
                }
                // The timer config fills timer_mode and timer_note_duration. With no config both
                // are NULL. With a config whose mode is null, the mode column is NULL but the note
                // duration is still bound.
                ExerciseTimer exerciseTimer = staveExercise.timerConfig;
                if (exerciseTimer != null) {
                    ExerciseTimerMode exerciseTimerMode = exerciseTimer.mode;
                    String name = exerciseTimerMode != null ? exerciseTimerMode.name() : null;
                    if (name == null) {
                        statementBinder.bindNull(20);
                    } else {
                        statementBinder.bindText(20, name);
                    }
                    statementBinder.bindLong(21, exerciseTimer.noteDuration);
                } else {
                    statementBinder.bindNull(20);
                    statementBinder.bindNull(21);
                }
                // Note generator options are dereferenced with no null check, so a null value
                // throws NullPointerException. Its five integer limits go to parameters 22 to 26
                // and the strictness is bound as a double.
                ExerciseNoteGeneratorOptions exerciseNoteGeneratorOptions = staveExercise.noteGeneratorOptions;
                statementBinder.bindLong(22, exerciseNoteGeneratorOptions.shortestClefSequence);
                statementBinder.bindLong(23, exerciseNoteGeneratorOptions.largestClefSequence);
                statementBinder.bindLong(24, exerciseNoteGeneratorOptions.shortestSignatureSequence);
                statementBinder.bindLong(25, exerciseNoteGeneratorOptions.largestSignatureSequence);
                statementBinder.bindLong(26, exerciseNoteGeneratorOptions.noteMaxDistance);
                statementBinder.bindDouble(27, exerciseNoteGeneratorOptions.noteMaxDistanceStrictness);
                return;
            case 3:
                ClefEntry clefEntry = (ClefEntry) obj;
                statementBinder.getClass();
                clefEntry.getClass();
                statementBinder.bindLong(1, clefEntry.exerciseId);
                // Clef is stored by enum name; a null clef field throws NullPointerException on
                // name().
                String clef = clefEntry.clef.name();
                if (clef == null) {
                    statementBinder.bindNull(2);
                } else {
                    statementBinder.bindText(2, clef);
                }
                // The per-clef config is turned into text by ClefConfigParser and stored in the
                // config column.
                statementBinder.bindText(3, ClefConfigParser.configToString(clefEntry.config));
                return;
            case 4:
                DailyExerciseEntity dailyExerciseEntity = (DailyExerciseEntity) obj;
                statementBinder.getClass();
                dailyExerciseEntity.getClass();
                // A null id binds NULL for _id; the generation timestamp and the exercise id are
                // bound as plain longs.
                Long l2 = dailyExerciseEntity.id;
                if (l2 == null) {
                    statementBinder.bindNull(1);
                } else {
                    statementBinder.bindLong(1, l2.longValue());
                }
                statementBinder.bindLong(2, dailyExerciseEntity.timestampGenerated);
                statementBinder.bindLong(3, dailyExerciseEntity.finished ? 1L : 0L);
                statementBinder.bindLong(4, dailyExerciseEntity.exerciseId);
                return;
            // Same binding as case 2, column for column; only the statement's conflict policy
            // differs (ABORT here, REPLACE there). A change to one case's columns must be copied
            // to the other.
            case 5:
                StaveExercise staveExercise2 = (StaveExercise) obj;
                statementBinder.getClass();
                staveExercise2.getClass();
                Long l3 = staveExercise2.exerciseId;
                if (l3 == null) {
                    statementBinder.bindNull(1);
                } else {
                    statementBinder.bindLong(1, l3.longValue());
                }
                String str4 = staveExercise2.chapterId;
                if (str4 == null) {
                    statementBinder.bindNull(2);
                } else {
                    statementBinder.bindText(2, str4);
                }
                statementBinder.bindLong(3, staveExercise2.indexInChapter);
                ExerciseType exerciseType2 = staveExercise2.exerciseType;
                exerciseType2.getClass();
                statementBinder.bindText(4, exerciseType2.name());
                statementBinder.bindLong(5, staveExercise2.questionsCount);
                statementBinder.bindLong(6, staveExercise2.isAccidentals ? 1L : 0L);
                String keySignatures2 = BaseInsertionAdapter.keySignaturesToString(staveExercise2.keySignatures);
                if (keySignatures2 == null) {
                    statementBinder.bindNull(7);
                } else {
                    statementBinder.bindText(7, keySignatures2);
                }
                statementBinder.bindLong(8, staveExercise2.isCustom ? 1L : 0L);
                statementBinder.bindLong(9, staveExercise2.isPremium ? 1L : 0L);
                String str5 = staveExercise2.customName;
                if (str5 == null) {
                    statementBinder.bindNull(10);
                } else {
                    statementBinder.bindText(10, str5);
                }
                String str6 = staveExercise2.customDescription;
                if (str6 == null) {
                    statementBinder.bindNull(11);
                } else {
                    statementBinder.bindText(11, str6);
                }
                statementBinder.bindLong(12, staveExercise2.order);
                LessonType lessonType2 = staveExercise2.lessonType;
                Integer valueOf2 = lessonType2 != null ? Integer.valueOf(lessonType2.ordinal()) : null;
                if (valueOf2 == null) {
                    statementBinder.bindNull(13);
                } else {
                    statementBinder.bindLong(13, valueOf2.intValue());
                }
                statementBinder.bindLong(14, staveExercise2.lessonIndex);
                statementBinder.bindLong(15, staveExercise2.createdAt);
                Integer num4 = staveExercise2.minimumScore;
                if (num4 == null) {
                    statementBinder.bindNull(16);
                } else {
                    statementBinder.bindLong(16, num4.intValue());
                }
                Integer num5 = staveExercise2.bestResult;
                if (num5 == null) {
                    statementBinder.bindNull(17);
                } else {
                    statementBinder.bindLong(17, num5.intValue());
                }
                ExerciseDependency exerciseDependency2 = staveExercise2.dependency;
                if (exerciseDependency2 != null) {
                    statementBinder.bindLong(18, exerciseDependency2.dependencyExerciseId);
                    Integer num6 = exerciseDependency2.dependencyMinimumScore;
                    if (num6 == null) {
                        statementBinder.bindNull(19);
                    } else {
                        statementBinder.bindLong(19, num6.intValue());
                    }
                } else {
                    statementBinder.bindNull(18);
                    statementBinder.bindNull(19);
                }
                ExerciseTimer exerciseTimer2 = staveExercise2.timerConfig;
                if (exerciseTimer2 != null) {
                    ExerciseTimerMode exerciseTimerMode2 = exerciseTimer2.mode;
                    String name2 = exerciseTimerMode2 != null ? exerciseTimerMode2.name() : null;
                    if (name2 == null) {
                        statementBinder.bindNull(20);
                    } else {
                        statementBinder.bindText(20, name2);
                    }
                    statementBinder.bindLong(21, exerciseTimer2.noteDuration);
                } else {
                    statementBinder.bindNull(20);
                    statementBinder.bindNull(21);
                }
                ExerciseNoteGeneratorOptions exerciseNoteGeneratorOptions2 = staveExercise2.noteGeneratorOptions;
                statementBinder.bindLong(22, exerciseNoteGeneratorOptions2.shortestClefSequence);
                statementBinder.bindLong(23, exerciseNoteGeneratorOptions2.largestClefSequence);
                statementBinder.bindLong(24, exerciseNoteGeneratorOptions2.shortestSignatureSequence);
                statementBinder.bindLong(25, exerciseNoteGeneratorOptions2.largestSignatureSequence);
                statementBinder.bindLong(26, exerciseNoteGeneratorOptions2.noteMaxDistance);
                statementBinder.bindDouble(27, exerciseNoteGeneratorOptions2.noteMaxDistanceStrictness);
                return;
            // Identical to case 3: same class, same columns and the same OR ABORT statement.
            case 6:
                ClefEntry clefEntry2 = (ClefEntry) obj;
                statementBinder.getClass();
                clefEntry2.getClass();
                statementBinder.bindLong(1, clefEntry2.exerciseId);
                String clef2 = clefEntry2.clef.name();
                if (clef2 == null) {
                    statementBinder.bindNull(2);
                } else {
                    statementBinder.bindText(2, clef2);
                }
                statementBinder.bindText(3, ClefConfigParser.configToString(clefEntry2.config));
                return;
            case 7:
                GameModeResultEntity gameModeResultEntity = (GameModeResultEntity) obj;
                statementBinder.getClass();
                gameModeResultEntity.getClass();
                // _id is always bound NULL here, whatever the entity holds, and lives_used is
                // always bound 0 further down.
                statementBinder.bindNull(1);
                statementBinder.bindLong(2, gameModeResultEntity.gameTime);
                statementBinder.bindLong(3, gameModeResultEntity.correctAnswers);
                statementBinder.bindLong(4, gameModeResultEntity.points);
                statementBinder.bindLong(5, gameModeResultEntity.mistakes);
                statementBinder.bindLong(6, 0L);
                statementBinder.bindLong(7, gameModeResultEntity.timestamp);
                return;
            case 8:
                StaveExerciseScoreEntity staveExerciseScoreEntity = (StaveExerciseScoreEntity) obj;
                statementBinder.getClass();
                staveExerciseScoreEntity.getClass();
                Long l4 = staveExerciseScoreEntity.id;
                if (l4 == null) {
                    statementBinder.bindNull(1);
                } else {
                    statementBinder.bindLong(1, l4.longValue());
                }
                // Score counts and the completion time are bound in the order of
                // stave_exercise_score's columns.
                statementBinder.bindLong(2, staveExerciseScoreEntity.exerciseId);
                statementBinder.bindLong(3, staveExerciseScoreEntity.correctAnswers);
                statementBinder.bindLong(4, staveExerciseScoreEntity.skippedAnswers);
                statementBinder.bindLong(5, staveExerciseScoreEntity.questionsCount);
                statementBinder.bindLong(6, staveExerciseScoreEntity.completedAt);
                // Score points are dereferenced with no null check and fill base_points,
                // time_bonus and skip_penalty.
                ScorePoints scorePoints = staveExerciseScoreEntity.scorePoints;
                statementBinder.bindLong(7, scorePoints.basePoints);
                statementBinder.bindLong(8, scorePoints.timeBonus);
                statementBinder.bindLong(9, scorePoints.skipPenalty);
                return;
            case 9:
                DailyStats dailyStats = (DailyStats) obj;
                statementBinder.getClass();
                dailyStats.getClass();
                // The day is bound as text and the two counters as longs.
                statementBinder.bindText(1, dailyStats.day);
                statementBinder.bindLong(2, dailyStats.points);
                statementBinder.bindLong(3, dailyStats.exercisesCompleted);
                return;
            case 10:
                ChapterProgress chapterProgress = (ChapterProgress) obj;
                statementBinder.getClass();
                chapterProgress.getClass();
                statementBinder.bindText(1, chapterProgress.id);
                // Both progress values are bound as doubles, with the completion flag as 1 or 0.
                statementBinder.bindDouble(2, chapterProgress.chapterProgress);
                statementBinder.bindDouble(3, chapterProgress.completeLessonsPercentage);
                statementBinder.bindLong(4, chapterProgress.isComplete ? 1L : 0L);
                return;
            case 11:
                ExerciseResult exerciseResult = (ExerciseResult) obj;
                statementBinder.getClass();
                exerciseResult.getClass();
                Long l5 = exerciseResult.id;
                if (l5 == null) {
                    statementBinder.bindNull(1);
                } else {
                    statementBinder.bindLong(1, l5.longValue());
                }
                statementBinder.bindText(2, exerciseResult.sessionId);
                // The session id is bound as text without a null branch; the clef is bound by enum
                // name.
                String name3 = exerciseResult.clef.name();
                if (name3 == null) {
                    statementBinder.bindNull(3);
                } else {
                    statementBinder.bindText(3, name3);
                }
                // Notes are turned into integers by IntConverter. A null result, for either the
                // target note or the answer note, is stored as NULL.
                Integer targetNote = IntConverter.noteToInt(exerciseResult.targetNote);
                if (targetNote == null) {
                    statementBinder.bindNull(4);
                } else {
                    statementBinder.bindLong(4, targetNote.intValue());
                }
                Integer answerNote = IntConverter.noteToInt(exerciseResult.answerNote);
                if (answerNote == null) {
                    statementBinder.bindNull(5);
                } else {
                    statementBinder.bindLong(5, answerNote.intValue());
                }
                statementBinder.bindLong(6, exerciseResult.answerTime);
                statementBinder.bindLong(7, exerciseResult.correct ? 1L : 0L);
                ExerciseAnswerInputType exerciseAnswerInputType = exerciseResult.inputType;
                // Input type and completion type are optional enums stored by name. A null enum
                // binds NULL.
                String name4 = exerciseAnswerInputType != null ? exerciseAnswerInputType.name() : null;
                if (name4 == null) {
                    statementBinder.bindNull(8);
                } else {
                    statementBinder.bindText(8, name4);
                }
                ExerciseCompletionType exerciseCompletionType = exerciseResult.completedBy;
                String name5 = exerciseCompletionType != null ? exerciseCompletionType.name() : null;
                if (name5 == null) {
                    statementBinder.bindNull(9);
                } else {
                    statementBinder.bindText(9, name5);
                }
                statementBinder.bindLong(10, exerciseResult.answerTimestamp);
                return;
            case 12:
                AggregatedAnswersEntity aggregatedAnswersEntity = (AggregatedAnswersEntity) obj;
                statementBinder.getClass();
                aggregatedAnswersEntity.getClass();
                // Aggregated rows are identified by clef name and the note's integer form,
                // followed by nine counters bound as longs.
                String name6 = aggregatedAnswersEntity.clef.name();
                if (name6 == null) {
                    statementBinder.bindNull(1);
                } else {
                    statementBinder.bindText(1, name6);
                }
                // Uses the same IntConverter mapping as the answer table, so notes from both
                // tables compare by the same integer.
                Integer note = IntConverter.noteToInt(aggregatedAnswersEntity.note);
                if (note == null) {
                    statementBinder.bindNull(2);
                } else {
                    statementBinder.bindLong(2, note.intValue());
                }
                statementBinder.bindLong(3, aggregatedAnswersEntity.timesAsked);
                statementBinder.bindLong(4, aggregatedAnswersEntity.correctAnswers);
                statementBinder.bindLong(5, aggregatedAnswersEntity.wrongAnswers);
                statementBinder.bindLong(6, aggregatedAnswersEntity.timeouts);
                statementBinder.bindLong(7, aggregatedAnswersEntity.timesSkipped);
                statementBinder.bindLong(8, aggregatedAnswersEntity.totalTime);
                statementBinder.bindLong(9, aggregatedAnswersEntity.answersLastDay);
                statementBinder.bindLong(10, aggregatedAnswersEntity.answersLastThreeDays);
                statementBinder.bindLong(11, aggregatedAnswersEntity.answersLastWeek);
                return;
            default:
                // Reached for every id that no case matches, not only for the clef_knowledge_power
                // id itself.
                ClefKnowledgePowerEntity clefKnowledgePowerEntity = (ClefKnowledgePowerEntity) obj;
                statementBinder.getClass();
                clefKnowledgePowerEntity.getClass();
                String clef3 = clefKnowledgePowerEntity.clef.name();
                if (clef3 == null) {
                    statementBinder.bindNull(1);
                } else {
                    statementBinder.bindText(1, clef3);
                }
                // Power is a double; both timestamps are longs.
                statementBinder.bindDouble(2, clefKnowledgePowerEntity.power);
                statementBinder.bindLong(3, clefKnowledgePowerEntity.lastTimeExercised);
                statementBinder.bindLong(4, clefKnowledgePowerEntity.lastPenaltyTimestamp);
                return;
        }
    }

    @Override
    public final String getInsertStatement() {
        switch (this.tableId) {
            case 0:
                return "INSERT OR REPLACE INTO `achievement` (`achievement_id`,`achievement_progress`,`is_unlocked`,`unlocked_timestamp`,`needs_sync_with_play`) VALUES (?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `in_app_product` (`sku`,`signature`,`original_json`,`purchase_type`) VALUES (?,?,?,?)";
            case 2:
                // Twenty-seven columns and twenty-seven placeholders, matching bind indexes 1 to
                // 27 in cases 2 and 5.
                return "INSERT OR REPLACE INTO `stave_exercise` (`_id`,`chapter_id`,`index_in_chapter`,`exercise_type`,`questions_count`,`accidentals`,`key_signatures`,`is_custom`,`is_premium`,`custom_name`,`custom_description`,`ordinal`,`lesson_type`,`lesson_index`,`timestamp`,`minimum_score`,`best_result`,`depends_on`,`depends_minimum_score`,`timer_mode`,`timer_note_duration`,`shortest_clef_sequence`,`largest_clef_sequence`,`shortest_signature_sequence`,`largest_signature_sequence`,`note_max_distance`,`note_distance_strictness`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR ABORT INTO `exercise_clef_config` (`exercise_id`,`clef`,`config`) VALUES (?,?,?)";
            case 4:
                return "INSERT OR ABORT INTO `daily_exercise` (`_id`,`timestamp_generated`,`finished`,`exercise_id`) VALUES (?,?,?,?)";
            case 5:
                return "INSERT OR ABORT INTO `stave_exercise` (`_id`,`chapter_id`,`index_in_chapter`,`exercise_type`,`questions_count`,`accidentals`,`key_signatures`,`is_custom`,`is_premium`,`custom_name`,`custom_description`,`ordinal`,`lesson_type`,`lesson_index`,`timestamp`,`minimum_score`,`best_result`,`depends_on`,`depends_minimum_score`,`timer_mode`,`timer_note_duration`,`shortest_clef_sequence`,`largest_clef_sequence`,`shortest_signature_sequence`,`largest_signature_sequence`,`note_max_distance`,`note_distance_strictness`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 6:
                return "INSERT OR ABORT INTO `exercise_clef_config` (`exercise_id`,`clef`,`config`) VALUES (?,?,?)";
            case 7:
                // Seven columns; _id and lives_used receive the constant NULL and 0 from case 7.
                return "INSERT OR ABORT INTO `game_mode_result` (`_id`,`game_time`,`correct_answers`,`points`,`mistakes`,`lives_used`,`timestamp`) VALUES (?,?,?,?,?,?,?)";
            case 8:
                return "INSERT OR ABORT INTO `stave_exercise_score` (`_id`,`exercise_id`,`correct_answers`,`skipped_answers`,`questions_count`,`completed_at`,`base_points`,`time_bonus`,`skip_penalty`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 9:
                return "INSERT OR REPLACE INTO `daily_stats` (`day`,`points`,`exercises_completed`) VALUES (?,?,?)";
            case 10:
                return "INSERT OR REPLACE INTO `chapter_progress` (`chapter_id`,`chapter_progress`,`complete_lessons_percentage`,`is_complete`) VALUES (?,?,?,?)";
            case 11:
                return "INSERT OR ABORT INTO `stave_exercise_answer` (`_id`,`session_id`,`clef`,`target_note`,`answer_note`,`answer_time`,`correct`,`input_type`,`completed_by`,`answer_timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 12:
                return "INSERT OR REPLACE INTO `aggregated_answers` (`clef`,`note`,`times_asked`,`correct_answers`,`wrong_answers`,`timeouts`,`times_skipped`,`total_time`,`answers_last_day`,`answers_last_three_days`,`answers_last_week`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `clef_knowledge_power` (`clef`,`power`,`last_time_exercised`,`last_penalty_timestamp`) VALUES (?,?,?,?)";
        }
    }
}
