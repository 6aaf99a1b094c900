package com.elsania.clefs.features.game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GameLoop {

    private var handle: ReceiveChannel<Unit>? = null
    var callback: (suspend (Float, Float) -> Unit)? = null

    // The game's names: its frame callback, and the job that runs start().
    var onFrame by ::callback
    var frameJob: Job? = null

    /**
     * Suspends until cancelled: coroutineScope waits for the launched consumer, and the ticker
     * loop never ends by itself.
     */
    suspend fun start() = coroutineScope {
        val channel = frameTicker()
        handle = channel

        launch {
            var currentTime = System.currentTimeMillis()
            for (item in channel) {
                val nextTime = System.currentTimeMillis()
                // Elapsed time measured in 16 ms frames.
                val normal = (nextTime - currentTime) / 16f
                currentTime = nextTime
                // The first argument is always the nominal 16 ms frame. A 40 ms gap gives normal =
                // 2.5.
                callback?.invoke(16f, normal)
            }
        }
    }

    // Sends a tick every 16 ms, starting after the first 16 ms.
    private fun CoroutineScope.frameTicker(): ReceiveChannel<Unit> = produce(Dispatchers.Default) {
        delay(16L)
        while (true) {
            send(Unit)
            delay(16L)
        }
    }
}
