package unnamed

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow

/** A DAO of StaveReadingTrainerDatabase; its queries come in with the screens that call them. */
class SignatureStore(val database: RoomDatabase) {
    // Adapter 4 writes daily_exercise rows.
    val dailyExerciseAdapter = MultiEntityInsertionAdapter(4)

    /**
     * The daily exercise with the largest timestamp_generated, or null when the table is empty;
     * emits again whenever daily_exercise changes.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeLatestDailyExercise(): Flow<DailyExerciseEntity?> =
        createFlow(database, false, arrayOf("daily_exercise"), MultiQueryFunction(15)) as Flow<DailyExerciseEntity?>

    /** The daily exercise with the largest timestamp_generated, read once; null when there is none. */
    suspend fun readLatestDailyExercise(): DailyExerciseEntity? =
        performSuspending(database, true, false, MultiQueryFunction(16)) as DailyExerciseEntity?

    /** Stores a daily_exercise row. */
    suspend fun insert(entity: DailyExerciseEntity) {
        performSuspending(database, false, true) { connection -> dailyExerciseAdapter.insert(connection, entity) }
    }
}
