/*
 * Game lifecycle states: not started, running, paused, or over.
 */
package com.elsania.clefs.features.game;

public enum GameState {
    NOT_STARTED,
    RUNNING,
    PAUSED,
    OVER
}
