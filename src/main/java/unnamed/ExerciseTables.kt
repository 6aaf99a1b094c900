package unnamed

import androidx.room.RoomDatabase

/** A DAO of StaveReadingTrainerDatabase; its queries come in with the screens that call them. */
class ExerciseTables(val database: RoomDatabase)
