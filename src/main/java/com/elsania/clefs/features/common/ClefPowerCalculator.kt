package com.elsania.clefs.features.common

import com.elsania.clefs.database.ClefKnowledgePower
import com.elsania.clefs.database.ExerciseCompletionType
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao
import kotlinx.coroutines.coroutineScope

class ClefPowerCalculator(private val dao: StaveExerciseStatisticsDao) {

    suspend fun updateClefPowerForSession(sessionId: String) = coroutineScope {
        // Skipped exercises count neither as attempts nor as failures.
        val results = dao.getExerciseResults(sessionId)
            .filter { it.completionType != ExerciseCompletionType.SKIPPED }
        
        val clefGroups = results.groupBy { it.clef }
        
        clefGroups.forEach { (clef, exercises) ->
            val power = dao.getClefKnowledgePower(clef)
                ?: ClefKnowledgePower(clef, 0f, 0L, 0L)
            
            // Example: 10 exercises with 3 mistakes give 3*0.02 - 10*0.01 = -0.04.
            val failures = exercises.count { it.hasMistake }
            // The change from a single session is limited to +/-0.5
            val powerDelta = ((failures * 0.02f) - (exercises.size * 0.01f)).coerceIn(-0.5f, 0.5f)
            
            power.power = (power.power + powerDelta).coerceIn(0f, 1f)
            // Resetting the decay mark means penalties count only days after this session.
            power.lastDecayedAt = System.currentTimeMillis()
            power.lastPracticedAt = System.currentTimeMillis()
            
            dao.updateClefKnowledgePower(power)
        }
    }

    suspend fun updateClefPowerPenalties() = coroutineScope {
        val powers = dao.getAllClefKnowledgePowers()
        powers.forEach { power ->
            val daysSinceLastPractice = (System.currentTimeMillis() - power.lastPracticedAt) / (1000 * 60 * 60 * 24)
            
            // Integer division gives whole days, so decay starts only after two full days without
            // practice.
            if (daysSinceLastPractice > 1) {
                val daysSinceDecayed = (System.currentTimeMillis() - power.lastDecayedAt) / (1000 * 60 * 60 * 24)
                if (daysSinceDecayed > 0) {
                    // Example: 3 whole days since the last decay remove 0.15, never going below 0.
                    val penalty = daysSinceDecayed * 0.05f
                    power.power = (power.power - penalty).coerceIn(0f, 1f)
                    power.lastDecayedAt = System.currentTimeMillis()
                    dao.updateClefKnowledgePower(power)
                }
            }
        }
    }
}
