package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

class RoomQueryHelper(private val database: RoomDatabase) {
    private val helper = AchievementEntityHelper(0)

    suspend fun queryByName(name: String): Any? {
        // Read-only query run outside a transaction.
        return performSuspending(database, true, false, QueryByNameAction(name, 0))
    }

    suspend fun queryByEntity(action: EntityQueryAction): Any? {
        // Runs as a write inside a transaction.
        return performSuspending(database, false, true, QueryByEntityAction(this, action, 0))
    }
}
