/*
 * Credits a finished exercise to today's statistics record: the current date, formatted with the
 * repository's shared format, is the lookup key, a missing record starts at zero, and the updated
 * record is written back.
 */
package com.elsania.clefs.features.reading.model

import androidx.room.util.performSuspending

import com.elsania.clefs.database.ScorePoints

import java.util.Date

import unnamed.DailyStats
import unnamed.DateRepository
import unnamed.QueryAction
import unnamed.StringQueryAction

suspend fun updatePoints(statsRepository: DateRepository, points: ScorePoints) {
    val now = DateRepository.DATE_FORMAT.format(Date())
    val dao = statsRepository.dateProvider
    val existing = performSuspending(dao.database, true, false, StringQueryAction(now, 3)) as DailyStats?

    // No entry for today yet: start from an empty one
    val stats = existing ?: DailyStats(
        0,
        0,
        now!!,
    )
    // Adds the summed point total and counts one completed exercise per call.
    stats.points += points.totalPoints()
    stats.exercisesCompleted++

    performSuspending(dao.database, false, true, QueryAction(dao, stats, 18))
}
