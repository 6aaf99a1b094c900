package unnamed

/** The daily statistics screen's goal row: the goal and today's total towards it. */
data class DailyGoalModel(@JvmField val goal: DailyGoalSettings, @JvmField val total: Int) : DailyStatsItem()
