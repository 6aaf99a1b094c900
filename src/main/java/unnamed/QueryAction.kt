/*
 * Dispatches one call, chosen by the numeric kind, to an insertion adapter, a raw SQL statement, a
 * row-to-entity reader or a number formatter bound to a fragment's result text. The two values
 * captured at construction and the one passed to invoke play different roles for each kind, and
 * each branch casts them to the types it expects. Branches that prepare their own statement bind
 * parameters starting at position 1, step through the rows and close the statement in a finally
 * block. The chapter query steps its statement twice around a reset, so the score lists can be
 * loaded between the two passes. No state is kept between calls beyond the three constructor
 * values.
 */
package unnamed

import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ExerciseDependency
import com.elsania.clefs.database.ExerciseNoteGeneratorOptions
import com.elsania.clefs.database.dao.CustomExerciseEditorDao
import com.elsania.clefs.database.dao.DatabaseInitializationDao
import com.elsania.clefs.database.dao.StaveExerciseDao
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao
import com.elsania.clefs.database.ExerciseTimerMode
import com.elsania.clefs.database.ExerciseType
import com.elsania.clefs.database.LessonType
import com.elsania.clefs.features.game.GameModeFragment
import com.obraria.musiciankit.music.Note

import androidx.collection.LongSparseArray
import java.text.NumberFormat
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection as DatabaseConnection

// Runs one of several bound actions on the two captured values, selected by [kind].
class QueryAction(
    val first: Any?,
    val second: Any?,
    val kind: Byte,
) : (Any?) -> Any? {
    /**
     * The result is Unit for pure writes, a list or a single entity (or null) for reads, and
     * whatever insertAndReturnId gives for kinds 1 and 7. In most branches value is the database
     * connection. Kinds 3 and 14 instead take the connection from second and the map to fill from
     * value, and kind 9 takes a Long to display. A cast that does not match throws, so the caller
     * and the kind must agree on the argument layout.
     */
    override fun invoke(value: Any?): Any? {
        // Kinds 10 to 12, kind 19 and anything outside 1 to 22 reach the else branch and throw
        // IllegalArgumentException.
        return when (kind.toInt()) {
            // The adapter's result is returned as is rather than replaced by Unit.
            1 -> (first as CustomExerciseEditorDao).exerciseAdapter.insertAndReturnId(value as DatabaseConnection, second as StaveExercise)
            // The list is cast only to a raw ArrayList, so its element types are not checked here
            // and the adapter receives whatever the caller put in.
            2 -> {
                (first as CustomExerciseEditorDao).clefConfigAdapter.insert(value as DatabaseConnection, second as ArrayList<*>)
                Unit
            }
            3 -> {
                // Fills the map passed as value in place. The connection comes from second, the
                // reverse of most branches.
                @Suppress("UNCHECKED_CAST")
                (first as CustomExerciseEditorDao).fetchClefConfigs(second as DatabaseConnection, value as LongSparseArray<MutableList<ClefEntry>>)
                Unit
            }
            // Writes a daily exercise row through the SignatureStore's adapter and discards any
            // result.
            4 -> {
                (first as SignatureStore).dailyExerciseAdapter.insert(value as DatabaseConnection, second as DailyExerciseEntity)
                Unit
            }
            // Unlike kind 2, this accepts any List rather than only an ArrayList.
            5 -> {
                (first as DatabaseInitializationDao).clefConfigAdapter.insert(value as DatabaseConnection, second as List<*>)
                Unit
            }
            // Runs a caller-supplied SQL string from first, with the numbers in second bound to
            // its placeholders.
            6 -> {
                val statement = (value as DatabaseConnection).prepare(first as String)
                try {
                    // withIndex counts from 0 while SQLite parameters count from 1, so element i
                    // binds to position i + 1. For [4, 9] that gives ?1 = 4 and ?2 = 9. The list
                    // must hold one value per placeholder, in order.
                    for ((index, id) in (second as List<*>).withIndex()) {
                        // Casting to Number lets Int and Long ids bind alike; a null or
                        // non-numeric element throws.
                        statement.bindLong(index + 1, (id as Number).toLong())
                    }
                    // The statement is stepped once, only for its effect. Any rows it produces are
                    // not read, and the branch yields Unit.
                    statement.step()
                    Unit
                } finally {
                    // The statement is closed whether binding and stepping succeeded or threw.
                    statement.close()
                }
            }
            // Like kind 1, this returns the adapter's result instead of Unit.
            7 -> (first as DatabaseInitializationDao).exerciseAdapter.insertAndReturnId(value as DatabaseConnection, second as StaveExercise)
            // Stores a game mode result through the ChapterStore's adapter.
            8 -> {
                (first as ChapterStore).gameModeResultAdapter.insert(value as DatabaseConnection, second as GameModeResultEntity)
                Unit
            }
            // This branch updates a view rather than the database: the Long passed at call time is
            // formatted with the captured NumberFormat.
            9 -> {
                val fragment = first as GameModeFragment
                val formatter = second as NumberFormat
                // The text depends on the formatter's locale and settings; for example, with
                // grouping in an English locale, 12345 shows as 12,345.
                fragment.binding.resultText.text = formatter.format(value as Long)
                Unit
            }
            // Reads (clef, config) pairs for a set of ids using a caller-supplied SQL string.
            // Column 0 must hold the clef text and column 1 the config text.
            13 -> {
                val sql = first as String
                val ids = second as Set<*>
                val statement = (value as DatabaseConnection).prepare(sql)
                val result = mutableListOf<ClefWithConfig>()
                try {
                    // Ids are bound in the set's iteration order, so the placeholders must accept
                    // them in that order. An empty set binds nothing.
                    for ((index, id) in ids.withIndex()) {
                        statement.bindLong(index + 1, (id as Number).toLong())
                    }
                    // Each row becomes one entry; when no row matches, the list comes back empty.
                    while (statement.step()) {
                        // A NULL column 0 is passed to the converter as null. A null result from
                        // the converter aborts the whole read with IllegalStateException.
                        val clef = StandardClefConverter.fromString(if (statement.isNull(0)) null else statement.getText(0))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.elsania.clefs.clefs.StandardClef', but it was NULL.")
                        // Column 1 is read without a NULL check before it is parsed.
                        val config = ClefConfigParser.parse(statement.getText(1))
                        result.add(ClefWithConfig(clef, config))
                    }
                    // The list is returned from inside the try, and the finally block still closes
                    // the statement before the value leaves the branch.
                    result
                } finally {
                    statement.close()
                }
            }
            // Fills value's lists in place using the connection in second; kind 15 makes the same
            // call between its two passes.
            14 -> {
                @Suppress("UNCHECKED_CAST")
                (first as StaveExerciseDao).loadScoresByExerciseIds(second as DatabaseConnection, value as LongSparseArray<MutableList<StaveExerciseScoreEntity>>)
                Unit
            }
            // Loads a chapter's exercises, each paired with its list of scores, in ordinal order.
            15 -> {
                val chapterId = first as String
                val dao = second as StaveExerciseDao
                val statement = (value as DatabaseConnection).prepare("select * from stave_exercise where chapter_id = ? order by ordinal")
                val result = mutableListOf<ExerciseWithDependencies>()
                try {
                    statement.bindText(1, chapterId)
                    // Column positions are resolved by name once, before any row is stepped, so
                    // each row is then read by position.
                    val idIndex = CursorColumns.getColumnIndexOrThrow(statement, "_id")
                    val chapterIdIndex = CursorColumns.getColumnIndexOrThrow(statement, "chapter_id")
                    val indexInChapterIndex = CursorColumns.getColumnIndexOrThrow(statement, "index_in_chapter")
                    val exerciseTypeIndex = CursorColumns.getColumnIndexOrThrow(statement, "exercise_type")
                    val questionsCountIndex = CursorColumns.getColumnIndexOrThrow(statement, "questions_count")
                    val accidentalsIndex = CursorColumns.getColumnIndexOrThrow(statement, "accidentals")
                    val keySignaturesIndex = CursorColumns.getColumnIndexOrThrow(statement, "key_signatures")
                    val isCustomIndex = CursorColumns.getColumnIndexOrThrow(statement, "is_custom")
                    val isPremiumIndex = CursorColumns.getColumnIndexOrThrow(statement, "is_premium")
                    val customNameIndex = CursorColumns.getColumnIndexOrThrow(statement, "custom_name")
                    val customDescriptionIndex = CursorColumns.getColumnIndexOrThrow(statement, "custom_description")
                    val ordinalIndex = CursorColumns.getColumnIndexOrThrow(statement, "ordinal")
                    val lessonTypeIndex = CursorColumns.getColumnIndexOrThrow(statement, "lesson_type")
                    val lessonIndexIndex = CursorColumns.getColumnIndexOrThrow(statement, "lesson_index")
                    val timestampIndex = CursorColumns.getColumnIndexOrThrow(statement, "timestamp")
                    val minimumScoreIndex = CursorColumns.getColumnIndexOrThrow(statement, "minimum_score")
                    val bestResultIndex = CursorColumns.getColumnIndexOrThrow(statement, "best_result")
                    val dependsOnIndex = CursorColumns.getColumnIndexOrThrow(statement, "depends_on")
                    val dependsMinimumScoreIndex = CursorColumns.getColumnIndexOrThrow(statement, "depends_minimum_score")
                    val timerModeIndex = CursorColumns.getColumnIndexOrThrow(statement, "timer_mode")
                    val timerNoteDurationIndex = CursorColumns.getColumnIndexOrThrow(statement, "timer_note_duration")
                    val shortestClefSequenceIndex = CursorColumns.getColumnIndexOrThrow(statement, "shortest_clef_sequence")
                    val largestClefSequenceIndex = CursorColumns.getColumnIndexOrThrow(statement, "largest_clef_sequence")
                    val shortestSignatureSequenceIndex = CursorColumns.getColumnIndexOrThrow(statement, "shortest_signature_sequence")
                    val largestSignatureSequenceIndex = CursorColumns.getColumnIndexOrThrow(statement, "largest_signature_sequence")
                    val noteMaxDistanceIndex = CursorColumns.getColumnIndexOrThrow(statement, "note_max_distance")
                    val noteDistanceStrictnessIndex = CursorColumns.getColumnIndexOrThrow(statement, "note_distance_strictness")
                    // Maps each exercise id to the list that will hold its scores. Every list
                    // starts empty and is filled by the score loader.
                    val relations = LongSparseArray<MutableList<StaveExerciseScoreEntity>>()
                    // The first pass only collects ids. A NULL id adds no key, and a repeated id
                    // keeps its first list instead of replacing it.
                    while (statement.step()) {
                        val key = if (statement.isNull(idIndex)) null else statement.getLong(idIndex)
                        if (key != null && !relations.containsKey(key)) {
                            relations.put(key, mutableListOf())
                        }
                    }
                    // Rewinds the statement so the second loop sees the same rows again; that loop
                    // steps it without rebinding the chapter id.
                    statement.reset()
                    // This call must come after the first pass and before the second: the loader
                    // needs every key present, and the second pass reads the lists it filled. With
                    // ids 3 and 7, the map enters as {3: [], 7: []} and leaves with each list
                    // holding that exercise's scores.
                    dao.loadScoresByExerciseIds(value, relations)
                    while (statement.step()) {
                        val id = if (statement.isNull(idIndex)) null else statement.getLong(idIndex)
                        val chapterIdValue = if (statement.isNull(chapterIdIndex)) null else statement.getText(chapterIdIndex)
                        // Converting a Long to an Int keeps only the low 32 bits, so an
                        // out-of-range value wraps instead of failing.
                        val indexInChapter = statement.getLong(indexInChapterIndex).toInt()
                        val exerciseType = ExerciseType.valueOf(statement.getText(exerciseTypeIndex))
                        val questionsCount = statement.getLong(questionsCountIndex).toInt()
                        // Booleans are stored as integers: 0 reads as false, and any other value,
                        // such as 1 or 2, reads as true.
                        val accidentals = statement.getLong(accidentalsIndex).toInt() != 0
                        // A NULL key_signatures column is passed on to the conversion as null.
                        val keySignatures = BaseInsertionAdapter.toClefSignatures(if (statement.isNull(keySignaturesIndex)) null else statement.getText(keySignaturesIndex))
                        val isCustom = statement.getLong(isCustomIndex).toInt() != 0
                        val isPremium = statement.getLong(isPremiumIndex).toInt() != 0
                        val customName = if (statement.isNull(customNameIndex)) null else statement.getText(customNameIndex)
                        val customDescription = if (statement.isNull(customDescriptionIndex)) null else statement.getText(customDescriptionIndex)
                        val ordinal = statement.getLong(ordinalIndex).toInt()
                        // lesson_type holds the enum's ordinal, not its name.
                        val lessonTypeValue = if (statement.isNull(lessonTypeIndex)) null else statement.getLong(lessonTypeIndex).toInt()
                        // getOrNull maps an ordinal to a constant, so 0 gives the first
                        // LessonType. A NULL column, a negative value or a value past the last
                        // constant yields null, and the read throws.
                        val lessonType = lessonTypeValue?.let { LessonType.values().getOrNull(it) }
                            ?: throw IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.LessonType', but it was NULL.")
                        val lessonIndex = statement.getLong(lessonIndexIndex).toInt()
                        val timestamp = statement.getLong(timestampIndex)
                        val minimumScore = if (statement.isNull(minimumScoreIndex)) null else statement.getLong(minimumScoreIndex).toInt()
                        val bestResult = if (statement.isNull(bestResultIndex)) null else statement.getLong(bestResultIndex).toInt()
                        // The dependency is absent only when both columns are NULL; if either
                        // column holds a value, an ExerciseDependency is built.
                        val dependencyValue = if (statement.isNull(dependsOnIndex) && statement.isNull(dependsMinimumScoreIndex)) {
                            null
                        } else {
                            val dependsOn = statement.getLong(dependsOnIndex)
                            val dependsMinimumScore = if (statement.isNull(dependsMinimumScoreIndex)) null else statement.getLong(dependsMinimumScoreIndex).toInt()
                            ExerciseDependency(dependsOn, dependsMinimumScore)
                        }
                        // The same rule as for the dependency applies: the timer is null only when
                        // both timer columns are NULL.
                        val timerValue = if (statement.isNull(timerModeIndex) && statement.isNull(timerNoteDurationIndex)) {
                            null
                        } else {
                            // timer_mode holds the constant's name. An unknown name makes valueOf
                            // throw, and NULL throws IllegalStateException.
                            val timerMode = (if (statement.isNull(timerModeIndex)) null else statement.getText(timerModeIndex))?.let(ExerciseTimerMode::valueOf)
                                ?: throw IllegalStateException("Expected NON-NULL 'com.elsania.clefs.database.ExerciseTimerMode', but it was NULL.")
                            val timerNoteDuration = statement.getLong(timerNoteDurationIndex)
                            ExerciseTimer(timerMode, timerNoteDuration)
                        }
                        val shortestClefSequence = statement.getLong(shortestClefSequenceIndex).toInt()
                        val largestClefSequence = statement.getLong(largestClefSequenceIndex).toInt()
                        val shortestSignatureSequence = statement.getLong(shortestSignatureSequenceIndex).toInt()
                        val largestSignatureSequence = statement.getLong(largestSignatureSequenceIndex).toInt()
                        val noteMaxDistance = statement.getLong(noteMaxDistanceIndex).toInt()
                        // The value is stored as a double and narrowed to Float, so any precision
                        // beyond Float is lost.
                        val noteDistanceStrictness = statement.getDouble(noteDistanceStrictnessIndex).toFloat()
                        val exercise = StaveExercise(
                            id,
                            chapterIdValue,
                            indexInChapter,
                            exerciseType,
                            questionsCount,
                            accidentals,
                            keySignatures,
                            isCustom,
                            isPremium,
                            customName,
                            customDescription,
                            ordinal,
                            lessonType,
                            lessonIndex,
                            timestamp,
                            minimumScore,
                            bestResult,
                            dependencyValue,
                            timerValue,
                            ExerciseNoteGeneratorOptions(
                                shortestClefSequence,
                                largestClefSequence,
                                shortestSignatureSequence,
                                largestSignatureSequence,
                                noteMaxDistance,
                                noteDistanceStrictness,
                            )
                        )
                        // The id is read again as the lookup key and gives the same value as id
                        // above.
                        val childKey = if (statement.isNull(idIndex)) null else statement.getLong(idIndex)
                        // A row with a NULL id gets a fresh empty list of its own rather than a
                        // shared one.
                        val scores = if (childKey != null) {
                            // The first pass added every non-null id, so this lookup is expected
                            // to find a list; a missing entry throws.
                            relations.get(childKey) ?: throw IllegalStateException("Required value was null.")
                        } else mutableListOf<StaveExerciseScoreEntity>()
                        result.add(ExerciseWithDependencies(exercise, scores))
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            // Writes chapter progress through the ExerciseTables adapter. Kinds 17 and 18 follow
            // the same pattern for scores and daily stats.
            16 -> {
                (first as ExerciseTables).chapterProgressAdapter.insert(value as DatabaseConnection, second as ChapterProgress)
                Unit
            }
            // Stores one exercise score row; kinds 14 and 15 read these rows back, grouped by
            // exercise id.
            17 -> {
                (first as ExerciseTables).exerciseScoreAdapter.insert(value as DatabaseConnection, second as StaveExerciseScoreEntity)
                Unit
            }
            // Writes daily stats and yields Unit.
            18 -> {
                (first as ExerciseTables).dailyStatsAdapter.insert(value as DatabaseConnection, second as DailyStats)
                Unit
            }
            // Writes an ExerciseResult through the statistics DAO's insertAdapter.
            20 -> {
                (first as StaveExerciseStatisticsDao).insertAdapter.insert(value as DatabaseConnection, second as ExerciseResult)
                Unit
            }
            // Writes an AggregatedAnswersEntity. Kind 22 builds the same entity type from one row
            // of aggregated_answers.
            21 -> {
                (first as StaveExerciseStatisticsDao).updateAdapter.insert(value as DatabaseConnection, second as AggregatedAnswersEntity)
                Unit
            }
            // Looks up the aggregated answers row for one clef and note, returning it as an entity
            // or null when no row matches.
            22 -> {
                val clef = first as StandardClef
                val note = second as Note
                val statement = (value as DatabaseConnection).prepare("select * from aggregated_answers where clef = ? and note = ?")
                try {
                    // The clef is bound by its name text and the note by IntConverter's integer
                    // form, matching how the row is decoded below.
                    val clefValue = clef.name
                    if (clefValue == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, clefValue)
                    }
                    // A null conversion binds SQL NULL. Because = NULL never matches in SQL, such
                    // a query returns no row and the branch yields null.
                    val noteValue = IntConverter.noteToInt(note)
                    if (noteValue == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindLong(2, noteValue.toLong())
                    }
                    // Column positions come from the prepared statement's result columns, so they
                    // are known before the first step.
                    val clefIndex = CursorColumns.getColumnIndexOrThrow(statement, "clef")
                    val noteIndex = CursorColumns.getColumnIndexOrThrow(statement, "note")
                    val timesAskedIndex = CursorColumns.getColumnIndexOrThrow(statement, "times_asked")
                    val correctAnswersIndex = CursorColumns.getColumnIndexOrThrow(statement, "correct_answers")
                    val wrongAnswersIndex = CursorColumns.getColumnIndexOrThrow(statement, "wrong_answers")
                    val timeoutsIndex = CursorColumns.getColumnIndexOrThrow(statement, "timeouts")
                    val timesSkippedIndex = CursorColumns.getColumnIndexOrThrow(statement, "times_skipped")
                    val totalTimeIndex = CursorColumns.getColumnIndexOrThrow(statement, "total_time")
                    val answersLastDayIndex = CursorColumns.getColumnIndexOrThrow(statement, "answers_last_day")
                    val answersLastThreeDaysIndex = CursorColumns.getColumnIndexOrThrow(statement, "answers_last_three_days")
                    val answersLastWeekIndex = CursorColumns.getColumnIndexOrThrow(statement, "answers_last_week")
                    // Only the first row is read; if the clef and note pair occurs more than once,
                    // later rows are ignored.
                    if (statement.step()) {
                        val statClef = StandardClefConverter.fromString(if (statement.isNull(clefIndex)) null else statement.getText(clefIndex))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.elsania.clefs.clefs.StandardClef', but it was NULL.")
                        // The stored integer is turned back into a Note. A NULL column, or a value
                        // the converter maps to null, throws IllegalStateException.
                        val statNote = IntConverter.toNote(if (statement.isNull(noteIndex)) null else statement.getLong(noteIndex).toInt())
                            ?: throw IllegalStateException("Expected NON-NULL 'com.obraria.musiciankit.music.Note', but it was NULL.")
                        // The counters are narrowed to Int, while total_time and the three rolling
                        // answer counts stay Long.
                        val timesAsked = statement.getLong(timesAskedIndex).toInt()
                        val correctAnswers = statement.getLong(correctAnswersIndex).toInt()
                        val wrongAnswers = statement.getLong(wrongAnswersIndex).toInt()
                        val timeouts = statement.getLong(timeoutsIndex).toInt()
                        val timesSkipped = statement.getLong(timesSkippedIndex).toInt()
                        val totalTime = statement.getLong(totalTimeIndex)
                        val answersLastDay = statement.getLong(answersLastDayIndex)
                        val answersLastThreeDays = statement.getLong(answersLastThreeDaysIndex)
                        val answersLastWeek = statement.getLong(answersLastWeekIndex)
                        AggregatedAnswersEntity(
                            statClef,
                            statNote,
                            timesAsked,
                            correctAnswers,
                            wrongAnswers,
                            timeouts,
                            timesSkipped,
                            totalTime,
                            answersLastDay,
                            answersLastThreeDays,
                            answersLastWeek,
                        )
                    } else null
                } finally {
                    // The statement is closed on both the found and the not-found paths, and also
                    // when a converter throws.
                    statement.close()
                }
            }
            else -> throw IllegalArgumentException("Unknown query action $kind")
        }
    }
}
