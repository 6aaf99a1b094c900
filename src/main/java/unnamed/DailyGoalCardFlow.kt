package unnamed

public class DailyGoalCardFlow(
    private final val source: CollectableFlow,
    private final val dailyGoal: DailyGoalSettings,
    private final val mode: Byte
) : FlowSource {

    // Mode 0 serves the daily statistics screen, any other mode the dashboard.
    public override suspend fun collect(collector: FlowSink) {
        when (mode) {
            // Mode 0 picks collector variant 0; every other mode value collapses to variant 1.
            0.toByte() -> source.collect(GoalCardCollector(collector, dailyGoal, 0))
            else -> source.collect(GoalCardCollector(collector, dailyGoal, 1))
        }
    }

}
