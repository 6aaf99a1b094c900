package unnamed

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.Flow

/** A DAO of StaveReadingTrainerDatabase; its queries come in with the screens that call them. */
class SignatureStore(val database: RoomDatabase) {
    // Adapter 4 writes daily_exercise rows.
    val dailyExerciseAdapter = MultiEntityInsertionAdapter(4)

    /**
     * The daily exercise with the largest timestamp_generated, or null when the table is empty;
     * emits again whenever daily_exercise changes.
     */
    fun observeLatestDailyExercise(): Flow<DailyExerciseEntity?> =
        createFlow(database, false, arrayOf("daily_exercise")) { connection -> readLatest(connection) }

    /** The daily exercise with the largest timestamp_generated, read once; null when there is none. */
    suspend fun readLatestDailyExercise(): DailyExerciseEntity? =
        performSuspending(database, true, false) { connection -> readLatest(connection) }

    /** Stores a daily_exercise row. */
    suspend fun insert(entity: DailyExerciseEntity) {
        performSuspending(database, false, true) { connection -> dailyExerciseAdapter.insert(connection, entity) }
    }

    private fun readLatest(connection: SQLiteConnection): DailyExerciseEntity? =
            connection.prepare("select * from daily_exercise order by timestamp_generated desc limit 1").use { statement ->
                val idIndex = getColumnIndexOrThrow(statement, "_id")
                val timestampIndex = getColumnIndexOrThrow(statement, "timestamp_generated")
                val finishedIndex = getColumnIndexOrThrow(statement, "finished")
                val exerciseIdIndex = getColumnIndexOrThrow(statement, "exercise_id")
                if (!statement.step()) return@use null
                // finished is stored as an integer; any nonzero value reads as true.
                DailyExerciseEntity(
                    if (statement.isNull(idIndex)) null else statement.getLong(idIndex),
                    statement.getLong(timestampIndex),
                    statement.getLong(finishedIndex).toInt() != 0,
                    statement.getLong(exerciseIdIndex),
                )
            }
}
