package unnamed

/** The user's daily goal, stored by DailyGoalRepository: none, a number of points, or a number of exercises. */
sealed class DailyGoalSettings

object DailyGoalNone : DailyGoalSettings()

/** A goal of [target] points a day. */
data class DailyGoalCount(@JvmField val target: Int) : DailyGoalSettings()

/** A goal of [target] finished exercises a day. */
data class DailyGoalTime(@JvmField val target: Int) : DailyGoalSettings()
