package com.elsania.clefs.database.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import com.elsania.clefs.database.LessonType
import unnamed.ClefConfigParser
import unnamed.ClefEntry
import unnamed.ClefWithConfig
import unnamed.ExerciseWithClefs
import unnamed.MultiEntityInsertionAdapter
import unnamed.StaveExercise
import unnamed.StaveExerciseQuery2
import unnamed.StandardClefConverter

class CustomExerciseEditorDao(val database: RoomDatabase) {
  // Adapter 3 binds ClefEntry rows (exercise_clef_config) and 2 replaces StaveExercise rows.
  val clefConfigAdapter = MultiEntityInsertionAdapter(3)
  val exerciseAdapter = MultiEntityInsertionAdapter(2)

  // Adds the clef configs of every exercise id in the map to that id's list; big maps go in batches.
  fun fetchClefConfigs(connection: SQLiteConnection, map: LongSparseArray<MutableList<ClefEntry>>) {
    if (map.isEmpty()) {
      return
    }
    // 999 is SQLite's default limit on bound parameters per statement. Larger maps are split, and
    // each batch goes back through this method.
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, true) { batch -> fetchClefConfigs(connection, batch) }
      return
    }
    val builder = StringBuilder()
    builder.append("SELECT `exercise_id`,`clef`,`config` FROM `exercise_clef_config` WHERE `exercise_id` IN (")
    appendPlaceholders(builder, map.size())
    builder.append(")")
    val statement = connection.prepare(builder.toString())
    val count = map.size()
    // SQLite parameter indexes start at 1, so the key at map position i binds to index i + 1.
    var argIndex = 1
    for (i in 0 until count) {
      statement.bindLong(argIndex, map.keyAt(i))
      argIndex++
    }
    try {
      val keyIndex = getColumnIndex(statement, "exercise_id")
      // Without an exercise_id column, no row can be matched to a list, so nothing is added.
      if (keyIndex == -1) {
        return
      }
      while (statement.step()) {
        val configs = map.get(statement.getLong(keyIndex))
        // Rows whose id has no list in the map are skipped.
        if (configs != null) {
          val exerciseId = statement.getLong(0)
          // A clef value that converts to null stops the whole fetch with IllegalStateException.
          val clef = StandardClefConverter.fromString(if (statement.isNull(1)) null else statement.getText(1))
            ?: throw IllegalStateException("Expected NON-NULL 'com.elsania.clefs.clefs.StandardClef', but it was NULL.")
          val config = ClefConfigParser.parse(statement.getText(2))
          configs.add(ClefEntry(exerciseId, clef, config))
        }
      }
    } finally {
      // The statement is closed even when a row fails to parse.
      statement.close()
    }
  }

  /**
   * The old rows are deleted and the new ones inserted in one transaction, so a failed insert also
   * undoes the delete.
   */
  suspend fun updateExerciseClefConfigs(exerciseId: Long, configs: ArrayList<ClefEntry>) {
    performInTransactionSuspending(database) {
      performBlocking(database, false, true) { connection ->
        val statement = connection.prepare("DELETE FROM exercise_clef_config WHERE exercise_id = ?")
        try {
          statement.bindLong(1, exerciseId)
          statement.step()
        } finally {
          statement.close()
        }
      }
      performSuspending(database, false, true) { connection ->
        clefConfigAdapter.insert(connection, configs)
      }
    }
  }

  /** Writes the exercise row (INSERT OR REPLACE) and returns its _id. */
  suspend fun insertStaveExercise(exercise: StaveExercise): Long =
    performSuspending(database, false, true) { connection ->
      exerciseAdapter.insertAndReturnId(connection, exercise)
    }

  /** The exercise with this _id and its clef configs, or null when there is none. */
  @Suppress("UNCHECKED_CAST")
  suspend fun getStaveExerciseById(exerciseId: Long): ExerciseWithClefs? =
    performSuspending(database, true, true) { connection ->
      (StaveExerciseQuery2(exerciseId, 4).invoke(connection) as StaveExercise?)?.let { exercise ->
        ExerciseWithClefs(exercise, StaveExerciseQuery2(exerciseId, 6).invoke(connection) as List<ClefWithConfig>)
      }
    }

  /** The _id of the newest exercise of this lesson type, or null when there is none. */
  suspend fun latestExerciseIdOfType(lessonType: LessonType): Long? =
    performSuspending(database, true, false) { connection ->
      connection.prepare("select _id from stave_exercise where lesson_type = ? order by timestamp desc, _id desc limit 1").use { statement ->
        // lesson_type holds the ordinal, as the insert adapters write it.
        statement.bindLong(1, lessonType.ordinal.toLong())
        if (statement.step()) statement.getLong(0) else null
      }
    }
}
