/*
 * Stores each answer the player gives and keeps aggregate counters for each clef and note, plus a
 * knowledge power row per clef. Reads go through performSuspending as read-only calls, and writes
 * go through QueryAction objects or the insertion adapters declared below.
 * insertAnswerAndUpdateAggregatedStats ties these together in one transaction. It stores the
 * answer, counts recent answers for the same clef and note, then rewrites the aggregate row from
 * those counts and the answer's outcome.
 */
package com.elsania.clefs.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ExerciseAnswerInputType
import com.elsania.clefs.database.ExerciseCompletionType
import com.obraria.musiciankit.music.Note
import unnamed.AggregatedAnswersEntity
import unnamed.AnswerCountQuery
import unnamed.ClefKnowledgePowerEntity
import unnamed.ClefKnowledgePowerQuery
import unnamed.IntConverter
import unnamed.ExerciseResult
import unnamed.MultiEntityInsertionAdapter
import unnamed.QueryAction
import unnamed.QueryFunction
import unnamed.StandardClefConverter
import unnamed.StaveExerciseQuery2
import java.util.Calendar

class StaveExerciseStatisticsDao(val database: RoomDatabase) {
    // Adapter 11 binds ExerciseResult rows (stave_exercise_answer); 12 writes aggregated_answers
    // with INSERT OR REPLACE, keyed by clef and note.
    val insertAdapter = MultiEntityInsertionAdapter(11)
    val updateAdapter = MultiEntityInsertionAdapter(12)
    // Adapter 13 (any id past 12) writes clef_knowledge_power with INSERT OR REPLACE, keyed by clef.
    val clefPowerAdapter = MultiEntityInsertionAdapter(13)

    /**
     * The result is cast to a nullable type, so callers must handle a clef that has no row.
     */
    suspend fun getClefKnowledgePower(clef: StandardClef): ClefKnowledgePowerEntity? =
        performSuspending(database, true, false, ClefKnowledgePowerQuery(clef, 1)) as ClefKnowledgePowerEntity?

    @Suppress("UNCHECKED_CAST")
    suspend fun getAllClefKnowledgePowers(): List<ClefKnowledgePowerEntity> =
        performSuspending(database, true, false, QueryFunction(17)) as List<ClefKnowledgePowerEntity>

    suspend fun updateClefKnowledgePower(power: ClefKnowledgePowerEntity) {
        // Runs as a write in its own transaction; the adapter receives the connection that
        // performSuspending passes in.
        performSuspending(database, false, true) { clefPowerAdapter.insert(it, power) }
    }

    /** The answers given in one session, in the order they were stored. */
    suspend fun getExerciseResults(sessionId: String): List<ExerciseResult> =
        performSuspending(database, true, false) { connection ->
            connection.prepare("select * from stave_exercise_answer where session_id = ? order by _id").use { statement ->
                statement.bindText(1, sessionId)
                buildList {
                    // Columns are read by position from select *, so they follow the table's
                    // column order. A null clef or target note throws on the !! checks, and an
                    // unknown enum name makes valueOf throw. Column 6 counts as true for any
                    // non-zero value.
                    while (statement.step()) add(ExerciseResult(statement.getLong(0), statement.getText(1),
                        StandardClefConverter.fromString(statement.getText(2))!!, IntConverter.toNote(statement.getLong(3).toInt())!!,
                        if (statement.isNull(4)) null else IntConverter.toNote(statement.getLong(4).toInt()), statement.getLong(5),
                        statement.getLong(6) != 0L, if (statement.isNull(7)) null else ExerciseAnswerInputType.valueOf(statement.getText(7)),
                        ExerciseCompletionType.valueOf(statement.getText(8)), statement.getLong(9)))
                }
            }
        }

    /** The answers given after [answeredAfter], oldest first. */
    @Suppress("UNCHECKED_CAST")
    suspend fun readAnswersCompletedAfter(answeredAfter: Long): List<ExerciseResult> =
        performSuspending(database, true, false, StaveExerciseQuery2(answeredAfter, 13)) as List<ExerciseResult>

    suspend fun readAggregatedAnswer(clef: StandardClef, note: Note): AggregatedAnswersEntity? =
        performSuspending(database, true, false, QueryAction(clef, note, 22)) as AggregatedAnswersEntity?

    suspend fun countRecentAnswers(clef: StandardClef, note: Note,
                                   thresholdDate: Long): Long =
        performSuspending(database, true, false, AnswerCountQuery(clef, note, thresholdDate)) as Long

    suspend fun insertAgregatedAnswer(answer: AggregatedAnswersEntity) {
        // Builds the same QueryAction as updateAggregatedAnswer, so the two calls behave alike.
        performSuspending(database, false, true, QueryAction(this, answer, 21))
    }

    suspend fun updateAggregatedAnswer(answer: AggregatedAnswersEntity) {
        performSuspending(database, false, true, QueryAction(this, answer, 21))
    }

    suspend fun insertAnswerRecord(answerRecord: ExerciseResult) {
        performSuspending(database, false, true, QueryAction(this, answerRecord, 20))
    }

    /**
     * The whole sequence shares one transaction, so the new answer, the counts and the aggregate
     * row commit together or not at all.
     */
    suspend fun insertAnswerAndUpdateAggregatedStats(dependencyRecord: ExerciseResult) = performInTransactionSuspending(database) {
        // The answer is inserted first so the recent-answer counts below already include it.
        insertAnswerRecord(dependencyRecord)
        val clef = dependencyRecord.clef
        val note = dependencyRecord.targetNote
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -1)
        val countDayMinus1 = countRecentAnswers(clef, note, calendar.timeInMillis)
        // The Calendar offsets add up: after -1 day, -2 more puts the threshold 3 days back, and
        // the -4 below puts it 7 days back.
        calendar.add(Calendar.DATE, -2)
        // Counts use answer_timestamp strictly after the threshold, measured back from now.
        val countDayMinus3 = countRecentAnswers(clef, note, calendar.timeInMillis)
        calendar.add(Calendar.DATE, -4)
        val countDayMinus7 = countRecentAnswers(clef, note, calendar.timeInMillis)
        // A clef and note with no row yet start from an all-zero entity, which this answer then
        // updates.
        val aggregatedAnswer = readAggregatedAnswer(clef, note) ?:
                AggregatedAnswersEntity(clef, note, 0, 0, 0,
                        0, 0, 0L, 0L, 0L, 0L)
        aggregatedAnswer.timesAsked++
        // Skipped answers are not counted as wrong
        if (dependencyRecord.correct) {
            aggregatedAnswer.correctAnswers++
        } else if (dependencyRecord.completedBy != ExerciseCompletionType.SKIPPED) {
            aggregatedAnswer.wrongAnswers++
        }
        // A wrong TIMEOUT answer adds to wrongAnswers and timeouts, while a SKIPPED wrong one adds
        // only to timesSkipped; every answer adds to timesAsked and totalTime.
        if (dependencyRecord.completedBy == ExerciseCompletionType.SKIPPED) {
            aggregatedAnswer.timesSkipped++
        } else if (dependencyRecord.completedBy == ExerciseCompletionType.TIMEOUT) {
            aggregatedAnswer.timeouts++
        }
        aggregatedAnswer.totalTime += dependencyRecord.answerTime
        // The window counts replace the stored values rather than adding to them, because they
        // come straight from the counts taken above.
        aggregatedAnswer.answersLastDay = countDayMinus1
        aggregatedAnswer.answersLastThreeDays = countDayMinus3
        aggregatedAnswer.answersLastWeek = countDayMinus7
        // Written with INSERT OR REPLACE, so the first answer for a clef and note creates its row.
        updateAggregatedAnswer(aggregatedAnswer)
    }
}
