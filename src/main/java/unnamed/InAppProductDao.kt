package unnamed

import androidx.room.RoomDatabase

/** A DAO of StaveReadingTrainerDatabase; its queries come in with the screens that call them. */
class InAppProductDao(val database: RoomDatabase)
