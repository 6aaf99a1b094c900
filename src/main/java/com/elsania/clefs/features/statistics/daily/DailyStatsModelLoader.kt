package com.elsania.clefs.features.statistics.daily

import androidx.room.coroutines.createFlow
import com.elsania.clefs.features.common.DailyGoalRepository
import com.elsania.clefs.features.dashboard.DashboardModelLoader
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import unnamed.DailyExercisesData
import unnamed.DailyGoalCardFlow
import unnamed.DailyPointsData
import unnamed.DailyStats
import unnamed.DailyStatsItem
import unnamed.DateRepository
import unnamed.ExerciseTables
import unnamed.GraphPoint
import unnamed.GroupedListHolder
import unnamed.DailyGoalModel
import unnamed.StaveExerciseQuery2
import unnamed.StaveExerciseScoreEntity
import unnamed.StringQueryAction

/**
 * The daily statistics list: the daily goal with today's total towards it, then the points and the
 * finished exercises of the last [DAYS] days from daily_stats (as updatePoints stores them).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DailyStatsModelLoader(private val tables: ExerciseTables, private val goalRepository: DailyGoalRepository) {

    fun load(): Flow<List<DailyStatsItem>> {
        val firstDay = Calendar.getInstance().apply { add(Calendar.DATE, 1 - DAYS) }
        // Emits again whenever a day's row is written.
        @Suppress("UNCHECKED_CAST")
        val days = createFlow(tables.database, false, arrayOf("daily_stats"), StringQueryAction(dayFormat().format(firstDay.time), 4)) as Flow<List<DailyStats>>
        val points = days.map { DailyPointsData(graphData(it) { day -> day.points }) }
        val exercises = days.map { DailyExercisesData(graphData(it) { day -> day.exercisesCompleted }) }
        // A new goal restarts the count of today's scores against it.
        val goalCard = goalRepository.observe().flatMapLatest { goal ->
            @Suppress("UNCHECKED_CAST")
            val todayScores = createFlow(tables.database, false, arrayOf("stave_exercise_score"), StaveExerciseQuery2(DashboardModelLoader.startOfToday(), 10)) as Flow<List<StaveExerciseScoreEntity>>
            @Suppress("UNCHECKED_CAST")
            DailyGoalCardFlow(todayScores, goal, 0) as Flow<DailyGoalModel>
        }
        return combine(goalCard, points, exercises) { goal, pointsData, exercisesData -> listOf(goal, pointsData, exercisesData) }
    }

    private companion object {
        const val DAYS = 8

        /** One point a day, oldest first; a day without a row counts 0. */
        /** The shared format is not thread-safe, so each use takes a copy. */
        fun dayFormat() = DateRepository.DATE_FORMAT.clone() as SimpleDateFormat

        fun graphData(rows: List<DailyStats>, value: (DailyStats) -> Int): GroupedListHolder {
            val format = dayFormat()
            val holder = GroupedListHolder()
            val day = Calendar.getInstance()
            repeat(DAYS) {
                holder.itemsByKey[format.format(day.time)] = GraphPoint(day.timeInMillis)
                day.add(Calendar.DATE, -1)
            }
            rows.forEach { holder.itemsByKey[it.day]?.correctCount = value(it) }
            holder.items = holder.itemsByKey.values.sortedBy { it.date }
            return holder
        }
    }
}
