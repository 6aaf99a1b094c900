/*
 * Deletes one exercise together with its clef configs and its score rows, using a separate
 * prepared DELETE on the same id for each table.
 */
package com.elsania.clefs.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking

// Runs inside the deleteExerciseWithEverything transaction.
internal suspend fun deleteExerciseWithEverythingBlock(exerciseId: Long, database: RoomDatabase) {
    // Opens no transaction of its own and relies on the caller's, so the three deletes commit or
    // fail together. Each statement is closed in finally, even when a step fails.
    performBlocking(database, false, true) { connection ->
        val statement = connection.prepare("DELETE FROM exercise_clef_config WHERE exercise_id = ?")
        try {
            statement.bindLong(1, exerciseId)
            statement.step()
        } finally {
            statement.close()
        }
    }
    performBlocking(database, false, true) { connection ->
        val statement = connection.prepare("DELETE FROM stave_exercise WHERE _id = ?")
        try {
            statement.bindLong(1, exerciseId)
            statement.step()
        } finally {
            statement.close()
        }
    }
    // An id with no matching rows makes this delete, like the others, change nothing.
    performBlocking(database, false, true) { connection ->
        val statement = connection.prepare("DELETE FROM stave_exercise_score WHERE exercise_id = ?")
        try {
            statement.bindLong(1, exerciseId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
