package com.elsania.clefs.database.dao

import androidx.collection.LongSparseArray
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import com.elsania.clefs.database.ScorePoints
import unnamed.ExerciseRecord2

@Dao
abstract class StaveExerciseDao {

    /**
     * The inner join means a score is returned only while its exercise still exists in
     * stave_exercise; orphaned scores give null.
     */
    @Query("SELECT stave_exercise_score.* FROM stave_exercise INNER JOIN stave_exercise_score " +
            "ON stave_exercise.exercise_id=stave_exercise_score.exercise_id " +
            "WHERE stave_exercise.exercise_id=:exerciseId")
    abstract suspend fun queryExerciseScore(exerciseId: Long): ExerciseRecord2?

    @Query("DELETE FROM stave_exercise_score WHERE exercise_id=:exerciseId")
    abstract suspend fun deleteExerciseScore(exerciseId: Long)

    @Query("DELETE FROM stave_exercise WHERE exercise_id=:exerciseId")
    abstract suspend fun deleteStaveExercise(exerciseId: Long)

    @Query("DELETE FROM exercise_export WHERE exercise_id=:exerciseId")
    abstract suspend fun deleteKeyboardExercises(exerciseId: Long)

    /**
     * Runs the three deletes as one transaction, so either all rows for the exercise are removed
     * or none are.
     */
    @Transaction
    open suspend fun deleteExerciseWithEverything(exerciseId: Long) {
        deleteExerciseScore(exerciseId)
        deleteStaveExercise(exerciseId)
        deleteKeyboardExercises(exerciseId)
    }

    /**
     * Fills the list stored under each exercise id with that exercise's score rows. Ids with no
     * scores keep their lists unchanged.
     */
    fun loadScoresByExerciseIds(
            connection: SQLiteConnection,
            scores: LongSparseArray<MutableList<ExerciseRecord2>>
    ) {
        if (scores.isEmpty()) return
        // Larger maps are fetched in chunks
        if (scores.size() > 999) {
            recursiveFetchLongSparseArray(scores, true) { chunk ->
                loadScoresByExerciseIds(connection, chunk)
            }
            return
        }
        val query = StringBuilder()
        query.append("SELECT `_id`,`exercise_id`,`correct_answers`,`skipped_answers`,`questions_count`,`completed_at`,`base_points`,`time_bonus`,`skip_penalty` FROM `stave_exercise_score` WHERE `exercise_id` IN (")
        appendPlaceholders(query, scores.size())
        query.append(")")
        val statement = connection.prepare(query.toString())
        // SQLite bind indexes start at 1, not 0.
        var argIndex = 1
        for (i in 0 until scores.size()) {
            statement.bindLong(argIndex, scores.keyAt(i))
            argIndex++
        }
        try {
            val exerciseIdIndex = getColumnIndex(statement, "exercise_id")
            if (exerciseIdIndex == -1) return
            while (statement.step()) {
                // Rows whose exercise_id is not a key in the map are skipped.
                val records = scores.get(statement.getLong(exerciseIdIndex))
                if (records != null) {
                    // Indexes 0 to 8 follow the column order of the SELECT above, so both must
                    // change together.
                    val id = if (statement.isNull(0)) null else statement.getLong(0)
                    val exerciseId = statement.getLong(1)
                    val correctAnswers = statement.getLong(2).toInt()
                    val skippedAnswers = statement.getLong(3).toInt()
                    val questionsCount = statement.getLong(4).toInt()
                    val completedAt = statement.getLong(5)
                    val basePoints = statement.getLong(6).toInt()
                    val timeBonus = statement.getLong(7).toInt()
                    val skipPenalty = statement.getLong(8).toInt()
                    val points = ScorePoints(basePoints, timeBonus, skipPenalty)
                    records.add(ExerciseRecord2(id, exerciseId, correctAnswers, skippedAnswers,
                            questionsCount, points, completedAt))
                }
            }
        } finally {
            statement.close()
        }
    }
}
