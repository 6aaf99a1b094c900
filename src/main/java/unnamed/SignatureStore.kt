package unnamed

import androidx.room.RoomDatabase

/** A DAO of StaveReadingTrainerDatabase; its queries come in with the screens that call them. */
class SignatureStore(val database: RoomDatabase) {
    // Adapter 4 writes daily_exercise rows.
    val dailyExerciseAdapter = MultiEntityInsertionAdapter(4)
}
