/*
 * Turns screen actions into calls on the game: pausing, starting or continuing, and note input
 * each launch a coroutine in viewModelScope, so the suspend call never blocks the caller and is
 * cancelled when the ViewModel is cleared. It also formats a count of seconds for display.
 */
package com.elsania.clefs.features.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.NoteInput

class GameModeViewModel(private val game: Game) : ViewModel() {

    /** The game whose flows the screen shows. */
    val state: Game get() = game

    fun pauseGame() {
        viewModelScope.launch {
            game.pause()
        }
    }

    fun startOrContinueGame() {
        viewModelScope.launch {
            game.start()
        }
    }

    fun onUserInput(input: NoteInput) {
        viewModelScope.launch {
            game.onUserPressedInput(input.note)
        }
    }

    /**
     * For example, 3725 gives sy 62, by 5, hy 1 and my 2, so "1:02:05"; 42 gives just "42".
     */
    fun gameTime(total: Long): String {
        val sy = total / 60
        val by = total % 60
        val hy = sy / 60
        val my = sy % 60
        return if (sy == 0L) {
            "${by.toString().padStart(2, '0')}"
        } else if (hy == 0L) {
            "${my.toString().padStart(2, '0')}:${by.toString().padStart(2, '0')}"
        } else {
            "$hy:${my.toString().padStart(2, '0')}:${by.toString().padStart(2, '0')}"
        }
    }
}
