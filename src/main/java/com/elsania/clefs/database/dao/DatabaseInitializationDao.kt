/*
 * Replaces the clef configurations of a set of exercises inside one transaction. It first deletes
 * all exercise_clef_config rows for the given ids, then inserts the given entries.
 */
package com.elsania.clefs.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import unnamed.ClefEntry
import unnamed.MultiEntityInsertionAdapter

class DatabaseInitializationDao(val database: RoomDatabase) {
  // Adapter 6 binds ClefEntry rows (exercise_clef_config) and 5 binds StaveExercise rows.
  val clefConfigAdapter = MultiEntityInsertionAdapter(6)
  val exerciseAdapter = MultiEntityInsertionAdapter(5)

  suspend fun fixChapter5(ids: List<Long>, entities: List<ClefEntry>) {
    // Running both steps in one transaction means a failed insert rolls back the delete, so the
    // exercises are not left without configs.
    performInTransactionSuspending(database) {
      val builder = StringBuilder()
      builder.append("delete from exercise_clef_config where exercise_id in (")

      appendPlaceholders(builder, ids.size)
      builder.append(")")

      val str = builder.toString()
      performSuspending(database, false, true) { connection ->
        val statement = connection.prepare(str)
        try {
          // Bind indices start at 1 and follow the order of ids, matching the placeholders
          // appended above.
          var argIndex = 1
          for (id in ids) {
            statement.bindLong(argIndex, id)
            argIndex++
          }
          statement.step()
        } finally {
          statement.close()
        }
      }
      performSuspending(database, false, true) { connection ->
        clefConfigAdapter.insert(connection, entities)
      }
    }
  }
}
