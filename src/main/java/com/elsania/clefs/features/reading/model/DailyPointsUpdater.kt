package com.elsania.clefs.features.reading.model

import androidx.room.util.a

import com.elsania.clefs.database.ScorePoints

import java.util.Date

import unnamed.DailyStats
import unnamed.QueryAction
import unnamed.StatsRepository
import unnamed.StringQueryAction

suspend fun updatePoints(statsRepository: StatsRepository, points: ScorePoints) {
    // The formatted date string keys the day's row, so all calls on the same calendar day add to
    // one entry.
    val now = StatsRepository.dateFormat.format(Date())
    val dao = statsRepository.statsDao
    val existing = a.d(StringQueryAction(now, 3), dao.db, true, false) as DailyStats?

    // No entry for today yet: start from an empty one
    val stats = existing ?: DailyStats(
        points = 0,
        exercisesCompleted = 0,
        date = now!!,
    )
    // Each call adds this exercise's total points and counts exactly one completed exercise.
    stats.points += points.totalPoints()
    stats.exercisesCompleted++

    a.d(QueryAction(dao, stats, 18), dao.db, false, true)
}
