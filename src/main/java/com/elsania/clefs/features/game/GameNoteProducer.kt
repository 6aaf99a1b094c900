package com.elsania.clefs.features.game

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class GameNoteProducer(restarts: Flow<Unit>, private val noteInterval: Long) {

    // Each restart cancels the running ticker and starts a new one.
    val notes: Flow<Unit> = restarts.flatMapLatest {
        // Each restart emits a note at once, then one every noteInterval ms.
        flow { while (true) { emit(Unit); delay(noteInterval) } }
    }

}
