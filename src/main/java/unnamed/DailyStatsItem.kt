package unnamed

/** An item of the daily statistics list: the goal card (DailyGoalModel) and the per-day graphs. */
abstract class DailyStatsItem

/** The exercises finished on each of the last days, for a StatisticsGraph. */
data class DailyExercisesData(@JvmField val statisticsGraphData: GroupedListHolder) : DailyStatsItem()
