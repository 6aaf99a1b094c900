/*
 * Keeps a per-clef power score between 0 and 1 through the DAO. A finished session raises or
 * lowers the score of each clef it practised and stamps that clef as just exercised. A separate
 * penalty pass lowers the scores of clefs left unpractised for two or more whole days. Both passes
 * write each record back one at a time.
 */
package com.elsania.clefs.features.common

import com.elsania.clefs.database.ExerciseCompletionType
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao
import kotlinx.coroutines.coroutineScope
import unnamed.ClefKnowledgePowerEntity

class ClefPowerCalculator(private val dao: StaveExerciseStatisticsDao) {

    /**
     * Skipped exercises are dropped first, so they count neither as attempts nor as failures.
     */
    suspend fun updateClefPowerForSession(sessionId: String) = coroutineScope {
        val results = dao.getExerciseResults(sessionId)
            .filter { it.completedBy != ExerciseCompletionType.SKIPPED }
        
        val clefGroups = results.groupBy { it.clef }
        
        clefGroups.forEach { (clef, exercises) ->
            val power = dao.getClefKnowledgePower(clef)
                ?: ClefKnowledgePowerEntity(clef, 0.0, 0L, 0L)
            
            // Example: 10 exercises with 3 mistakes give 10*0.01 - 3*0.02 = 0.04.
            val failures = exercises.count { !it.correct }
            // The change from a single session is limited to +/-0.5
            val powerDelta = ((exercises.size * 0.01f) - (failures * 0.02f)).coerceIn(-0.5f, 0.5f)
            
            power.power = (power.power + powerDelta).coerceIn(0.0, 1.0)
            // Resetting the penalty timestamp here too means later decay counts days from this
            // session, not from an older penalty.
            power.lastPenaltyTimestamp = System.currentTimeMillis()
            power.lastTimeExercised = System.currentTimeMillis()
            
            dao.updateClefKnowledgePower(power)
        }
    }

    suspend fun updateClefPowerPenalties() = coroutineScope {
        val powers = dao.getAllClefKnowledgePowers()
        powers.forEach { power ->
            val daysSinceLastPractice = (System.currentTimeMillis() - power.lastTimeExercised) / (1000 * 60 * 60 * 24)
            
            // Integer division truncates, so decay starts only after at least two full days
            // without practice.
            if (daysSinceLastPractice > 1) {
                val daysSinceDecayed = (System.currentTimeMillis() - power.lastPenaltyTimestamp) / (1000 * 60 * 60 * 24)
                if (daysSinceDecayed > 0) {
                    // Example: a penalty three days ago gives 3 * 0.05 = 0.15, so 0.6 drops to
                    // 0.45, and the reset timestamp stops those days being charged again.
                    val penalty = daysSinceDecayed * 0.05f
                    power.power = (power.power - penalty).coerceIn(0.0, 1.0)
                    power.lastPenaltyTimestamp = System.currentTimeMillis()
                    dao.updateClefKnowledgePower(power)
                }
            }
        }
    }
}
