package unnamed

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

/** A DAO of StaveReadingTrainerDatabase; its queries come in with the screens that call them. */
class ChapterStore(val database: RoomDatabase) {
    // Adapter 7 writes game_mode_result rows.
    val gameModeResultAdapter = MultiEntityInsertionAdapter(7)

    val db: RoomDatabase get() = database

    /** Stores one finished game as a game_mode_result row. */
    fun insertRecord(connection: SQLiteConnection, record: ChapterRecord) {
        QueryAction(this, GameModeResultEntity(record.playTimeMillis, record.correctCount, record.points.toInt(), record.mistakeCount, record.finishedAt), 8).invoke(connection)
    }
}
