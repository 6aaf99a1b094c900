package com.elsania.clefs.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ExerciseCompletionType
import com.obraria.musiciankit.music.Note
import unnamed.AggregatedAnswer
import unnamed.ExerciseDependencyRecord
import java.util.Calendar

@Dao
abstract class StaveExerciseStatisticsDao {

    @Query("SELECT * FROM stave_exercise_answer WHERE clef=:clef AND note=:note")
    abstract suspend fun readAggregatedAnswer(clef: StandardClef, note: Note): AggregatedAnswer?

    @Query("SELECT COUNT(*) FROM stave_exercise_answer WHERE " +
            "clef=:clef AND note=:note AND recorded_date > :thresholdDate")
    abstract suspend fun countRecentAnswers(clef: StandardClef, note: Note,
                                            thresholdDate: Long): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAgregatedAnswer(answer: AggregatedAnswer)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateAggregatedAnswer(answer: AggregatedAnswer)

    @Insert
    abstract suspend fun insertAnswerRecord(answerRecord: ExerciseDependencyRecord)

    @Transaction
    open suspend fun insertAnswerAndUpdateAggregatedStats(dependencyRecord: ExerciseDependencyRecord) {
        // The answer is inserted before counting, so the three recent counts include it.
        insertAnswerRecord(dependencyRecord)
        val clef = dependencyRecord.clef
        val note = dependencyRecord.note
        val calendar = Calendar.getInstance()
        // The offsets add up: -1, then -2 more gives 3 days back, then -4 more gives 7 days back.
        calendar.add(Calendar.DATE, -1)
        val countDayMinus1 = countRecentAnswers(clef, note, calendar.timeInMillis)
        calendar.add(Calendar.DATE, -2)
        // Counts use recorded_date strictly after the threshold, measured back from now.
        val countDayMinus3 = countRecentAnswers(clef, note, calendar.timeInMillis)
        calendar.add(Calendar.DATE, -4)
        val countDayMinus7 = countRecentAnswers(clef, note, calendar.timeInMillis)
        val aggregatedAnswer = readAggregatedAnswer(clef, note) ?:
                AggregatedAnswer(clef, note, 0, 0, 0,
                        0, 0, 0L, 0L, 0L, 0L)
        // An answer that is not correct and not skipped counts as wrong, even when it timed out. A
        // skipped answer counts only as skipped.
        aggregatedAnswer.answersCount++
        // Skipped answers are not counted as wrong
        if (dependencyRecord.correct) {
            aggregatedAnswer.correctCount++
        } else if (dependencyRecord.completionType != ExerciseCompletionType.SKIPPED) {
            aggregatedAnswer.wrongCount++
        }
        if (dependencyRecord.completionType == ExerciseCompletionType.SKIPPED) {
            aggregatedAnswer.skippedCount++
        } else if (dependencyRecord.completionType == ExerciseCompletionType.TIMEOUT) {
            aggregatedAnswer.timeoutCount++
        }
        aggregatedAnswer.totalAnswerTime += dependencyRecord.answerTime
        aggregatedAnswer.countDayMinus1 = countDayMinus1
        aggregatedAnswer.countDayMinus3 = countDayMinus3
        aggregatedAnswer.countDayMinus7 = countDayMinus7
        updateAggregatedAnswer(aggregatedAnswer)
    }
}
