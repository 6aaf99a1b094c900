package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * Runs the query that [kind] picks with [value] bound; kind 3 reads the daily_stats row of one day,
 * kind 4 the rows from that day on (days are yyyy.MM.dd, so text order is date order).
 */
class StringQueryAction(val value: String, val kind: Byte) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind.toInt()) {
        3 -> connection.prepare("select * from daily_stats where day = ?").use { statement ->
            statement.bindText(1, value)
            if (statement.step()) {
                DailyStats(
                    statement.getInt(getColumnIndexOrThrow(statement, "points")),
                    statement.getInt(getColumnIndexOrThrow(statement, "exercises_completed")),
                    statement.getText(getColumnIndexOrThrow(statement, "day")),
                )
            } else {
                null
            }
        }
        4 -> connection.prepare("select * from daily_stats where day >= ? order by day").use { statement ->
            statement.bindText(1, value)
            buildList {
                while (statement.step()) {
                    add(DailyStats(
                        statement.getInt(getColumnIndexOrThrow(statement, "points")),
                        statement.getInt(getColumnIndexOrThrow(statement, "exercises_completed")),
                        statement.getText(getColumnIndexOrThrow(statement, "day")),
                    ))
                }
            }
        }
        else -> throw IllegalArgumentException("No query of kind $kind")
    }
}
