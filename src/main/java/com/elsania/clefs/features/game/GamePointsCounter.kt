/*
 * Keeps a running score and play time: each tick adds the milliseconds since the previous tick to
 * playTime, which gameTimeFlow shows in whole seconds, so 2500 ms reads as 2.
 */
package com.elsania.clefs.features.game

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class GamePointsCounter {

    val scoreStream: Flow<Long>? = null
    private val playTime = MutableStateFlow(0L)

    // Play time in whole seconds.
    val gameTimeFlow: Flow<Long> = playTime.map { it / 1000 }

    private var score: Long = 0

    private var lastTickTime = 0L

    fun addScore(casual: Long) {
        score += casual
    }

    suspend fun tick() {
        val now = System.currentTimeMillis()
        // Zero means no tick yet, so the first tick only records a start time.
        if (lastTickTime != 0L) {
            playTime.value += now - lastTickTime
        }
        lastTickTime = now
    }

}
