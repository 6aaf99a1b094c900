package unnamed

import androidx.room.RoomDatabase

/** A DAO of StaveReadingTrainerDatabase; its queries come in with the screens that call them. */
class ChapterStore(val database: RoomDatabase) {
    // Adapter 7 writes game_mode_result rows.
    val gameModeResultAdapter = MultiEntityInsertionAdapter(7)
}
