/*
 * Turns each list of exercise scores into a goal model and emits it downstream, with op choosing
 * the model. When op is 0 it emits DailyGoalModel with the raw progress total. Any other op emits
 * DailyStatsModel with the goal's target and a whole-number percentage capped at 100. Progress is
 * the number of entries for a time goal and the sum of score points for a count goal; a none goal
 * gives zero.
 */
package unnamed

import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector

class GoalCardCollector(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val goal: DailyGoalSettings,
    @JvmField val op: Byte
) : FlowCollector<List<StaveExerciseScoreEntity>> {

    override suspend fun emit(value: List<StaveExerciseScoreEntity>) {
        when (op.toInt()) {
            0 -> {
                // With three entries scoring 4, 5 and 3 points, a time goal gives 3 and a count
                // goal gives 12. No target is applied on this path.
                val totalValue = when (goal) {
                    is DailyGoalNone -> 0
                    is DailyGoalTime -> value.size
                    is DailyGoalCount -> value.sumOf { it.scorePoints.totalPoints() }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }

                val state = DailyGoalModel(goal, totalValue)

                downstream.emit(state)
            }
            else -> {
                val newTarget = when (goal) {
                    is DailyGoalNone -> 0
                    is DailyGoalTime -> goal.target
                    is DailyGoalCount -> goal.target
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
                // A none goal gets 0 percent without dividing, so its target of 0 is never used as
                // a divisor.
                val newProgressPercent = if (goal is DailyGoalNone) {
                    0f
                } else {
                    val rawPercent = when (goal) {
                        is DailyGoalTime -> {
                            value.size.toFloat() / goal.target
                        }
                        is DailyGoalCount -> {
                            val totalCount = value.sumOf { it.scorePoints.totalPoints() }
                            totalCount.toFloat() / goal.target
                        }
                        else -> {
                            throw NoWhenBranchMatchedException()
                        }
                    }

                    // The ratio is clamped before scaling, so going past the target stops at 100.
                    // A time goal of target 4 with 3 entries gives 0.75, then 75. A count goal of
                    // target 10 with 12 points gives 1.2, clamped to 1.0, then 100.
                    rawPercent.coerceIn(0f, 1.0f) * 100f
                }

                // roundToInt rounds to the nearest whole number, so 2 entries against a target of
                // 3 gives 66.67 and is reported as 67.
                val state = DailyStatsModel(goal, newTarget, newProgressPercent.roundToInt())

                downstream.emit(state)
            }
        }
    }
}
