package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

/** The achievement DAO: one achievement row by id, and writing a row. */
class RoomQueryHelper(private val database: RoomDatabase) {
    // Adapter 0 writes achievement rows with INSERT OR REPLACE.
    private val helper = MultiEntityInsertionAdapter(0)

    suspend fun getAchievementState(name: String): AchievementEntity? {
        // Read-only query run outside a transaction.
        return performSuspending(database, true, false) { connection ->
            connection.prepare("select * from achievement where achievement_id = ?").use { statement ->
                statement.bindText(1, name)
                if (statement.step()) AchievementEntity(statement.getText(0), statement.getDouble(1).toFloat(),
                    statement.getLong(2) != 0L, statement.getLong(3), statement.getLong(4) != 0L) else null
            }
        }
    }

    suspend fun modify(action: AchievementEntity): Any? {
        // Runs as a write inside a transaction.
        return performSuspending(database, false, true) { helper.insert(it, action) }
    }
}
