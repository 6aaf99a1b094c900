package unnamed

import androidx.sqlite.SQLiteConnection

/** Stores [bestResult] as the best result of the exercise [exerciseId]. */
class BestResultUpdate(val bestResult: Int, val exerciseId: Long) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        connection.prepare("update stave_exercise set best_result = ? where _id = ?").use { statement ->
            statement.bindLong(1, bestResult.toLong())
            statement.bindLong(2, exerciseId)
            statement.step()
        }
    }
}
