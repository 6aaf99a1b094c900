/*
 * Keeps the score and play time and publishes both through state flows. addScore adds a signed
 * amount and floors the total at zero. tick runs once per frame: it adds elapsed wall-clock time
 * to playTime and, after more than 100 ms, awards time points scaled by speed.
 */
package com.elsania.clefs.features.game

import kotlin.math.roundToLong
import kotlinx.coroutines.flow.MutableStateFlow

class GamePointsCounter {
    val scoreStream: MutableStateFlow<Long> = MutableStateFlow(0L)
    val playTimeStream: MutableStateFlow<Long> = MutableStateFlow(0L)

    var speed = GameSpeed.DEFAULT

    var lastTickTime = System.currentTimeMillis()
    var lastPenaltyTime = System.currentTimeMillis()

    var playTime = 0L

    var score = 0L

    fun addScore(score: Long) {
        val newScore = this.score + score
        // For example, 5000 plus −10000 gives 0.
        this.score = if (newScore < 0L) 0L else newScore
        scoreStream.value = this.score
    }

    suspend fun tick() {
        val currentTime = System.currentTimeMillis()
        val deltaTime = currentTime - lastTickTime
        playTime += deltaTime
        playTimeStream.value = playTime
        lastTickTime = currentTime

        // Time points are awarded at most every 100 ms
        val scoreElapsed = currentTime - lastPenaltyTime
        if (scoreElapsed <= 100L) return

        // With 250 ms elapsed and a multiplier of 1.0, this gives 2.5 × 10 = 25 points; exactly
        // 100 ms gives none.
        val tenth = scoreElapsed / 100.0
        val speedMod = 10.0 * speed.pointsMultiplier
        val points = (tenth * speedMod).roundToLong()
        addScore(points)
        lastPenaltyTime = System.currentTimeMillis()
    }
}
