/*
 * Turns a flow of stave exercise score lists into a flow of values by collecting the source
 * through a GoalCardCollector that holds the downstream collector and the daily goal settings.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class DailyGoalCardFlow(
    private final val source: Flow<List<StaveExerciseScoreEntity>>,
    private final val dailyGoal: DailyGoalSettings,
    private final val mode: Byte
) : Flow<Any?> {

    // Mode 0 serves the daily statistics screen, any other mode the dashboard.
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call starts a new collection of the source with its own GoalCardCollector.
        when (mode) {
            0.toByte() -> source.collect(GoalCardCollector(collector, dailyGoal, 0))
            else -> source.collect(GoalCardCollector(collector, dailyGoal, 1))
        }
    }

}
