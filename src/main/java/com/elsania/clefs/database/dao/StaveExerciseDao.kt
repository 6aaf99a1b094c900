/*
 * Reads and deletes stave exercise data through Room. Each suspend call goes to performSuspending
 * with a read-only flag and a transaction flag, and its query is built either as a prepared action
 * or as SQL text. The suspend methods cover single-exercise lookups and deletes, chapter listings
 * and clef configs. The connection-level loader fills a caller-supplied map with score lists, one
 * list per exercise id. deleteExerciseWithEverything groups its writes by running them inside
 * performInTransactionSuspending.
 */
package com.elsania.clefs.database.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import com.elsania.clefs.database.ScorePoints
import unnamed.ClefWithConfig
import unnamed.ExerciseWithDependencies
import unnamed.QueryAction
import unnamed.StaveExercise
import unnamed.StaveExerciseQuery2
import unnamed.StaveExerciseScoreEntity

class StaveExerciseDao(val database: RoomDatabase) {

    /**
     * The exercise with this _id; throws IllegalStateException when there is none.
     */
    suspend fun queryExerciseScore(exerciseId: Long): StaveExercise =
            performSuspending(database, true, false, StaveExerciseQuery2(exerciseId, 1)) as StaveExercise

    /**
     * Read-only is false and in-transaction is true, as in the two deletes below, so the action
     * runs as a write in its own transaction.
     */
    suspend fun deleteExerciseScore(exerciseId: Long) {
        performSuspending(database, false, true, StaveExerciseQuery2(exerciseId, 8))
    }

    suspend fun deleteStaveExercise(exerciseId: Long) {
        performSuspending(database, false, true, StaveExerciseQuery2(exerciseId, 9))
    }

    suspend fun deleteExerciseClefConfigs(exerciseId: Long) {
        performSuspending(database, false, true, StaveExerciseQuery2(exerciseId, 0))
    }

    /**
     * Runs deleteExerciseWithEverythingBlock in one transaction, so whatever it writes commits or
     * rolls back as a unit.
     */
    suspend fun deleteExerciseWithEverything(exerciseId: Long) = performInTransactionSuspending(database) {
        deleteExerciseWithEverythingBlock(exerciseId, database)
    }

    /** A chapter's exercises in ordinal order, each with all its score rows. */
    @Suppress("UNCHECKED_CAST")
    suspend fun exercisesWithDependencies(chapterId: String): List<ExerciseWithDependencies> =
            performSuspending(database, true, true, QueryAction(chapterId, this, 15)) as List<ExerciseWithDependencies>

    /** The clef configs of the given exercises, clef and config per row. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadScoresByExerciseIds(exerciseIds: Set<Long>): List<ClefWithConfig> {
        val query = StringBuilder("SELECT `clef`,`config` FROM `exercise_clef_config` WHERE `exercise_id` IN (")
        // Adds one placeholder per id, so three ids give IN (?,?,?); the set goes with the SQL to
        // QueryAction.
        appendPlaceholders(query, exerciseIds.size)
        query.append(")")
        return performSuspending(database, true, false, QueryAction(query.toString(), exerciseIds, 13)) as List<ClefWithConfig>
    }

    suspend fun loadClefsWithConfig(exerciseId: Long): List<ClefWithConfig> = loadScoresByExerciseIds(setOf(exerciseId))

    /**
     * Appends each row to the list stored under its exercise_id in scores. The lists must already
     * be in the map: rows for ids without an entry are skipped, and keys without rows keep their
     * lists unchanged.
     */
    fun loadScoresByExerciseIds(
            connection: SQLiteConnection,
            scores: LongSparseArray<MutableList<StaveExerciseScoreEntity>>
    ) {
        if (scores.isEmpty()) return
        // Larger maps are fetched in chunks
        if (scores.size() > 999) {
            // SQLite allows 999 bound parameters per statement by default, so bigger maps are
            // split and each chunk comes back through this method.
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
        // Parameters are 1-based and follow the sparse array's key order, one per placeholder.
        var argIndex = 1
        for (i in 0 until scores.size()) {
            statement.bindLong(argIndex, scores.keyAt(i))
            argIndex++
        }
        try {
            // Only exercise_id is found by name; the other fields use the fixed positions of the
            // SELECT list, so changing that list means changing the indexes. A missing column
            // returns early, and finally still closes the statement.
            val exerciseIdIndex = getColumnIndex(statement, "exercise_id")
            if (exerciseIdIndex == -1) return
            while (statement.step()) {
                val records = scores.get(statement.getLong(exerciseIdIndex))
                if (records != null) {
                    // A NULL _id gives a null id; the counts and points are narrowed from Long to
                    // Int.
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
                    records.add(StaveExerciseScoreEntity(id, exerciseId, correctAnswers, skippedAnswers,
                            questionsCount, points, completedAt))
                }
            }
        } finally {
            statement.close()
        }
    }
}
