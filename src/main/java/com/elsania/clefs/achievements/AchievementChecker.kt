package com.elsania.clefs.achievements

/**
 * Checks one achievement against the stored progress, writes the new progress and says whether
 * it unlocked.
 */
interface AchievementChecker {
    suspend fun check(achievement: Achievements): CheckOutcome?
}
