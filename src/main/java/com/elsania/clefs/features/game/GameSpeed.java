/*
 * Speed presets, each with a note delay and a timeout in milliseconds plus a points multiplier.
 * Faster presets shorten both times and raise the multiplier: FASTEST uses 250, 3000 and 2.0.
 */
package com.elsania.clefs.features.game;

public enum GameSpeed {
    SLOW(1000, 8000, 0.5),
    DEFAULT(500, 5000, 1.0),
    FASTER(400, 4000, 1.5),
    FASTEST(250, 3000, 2.0),
    /**
     * INSANE halves FASTEST's times but jumps the multiplier from 2.0 to 10.0.
     */
    INSANE(125, 1500, 10.0);

    public final long noteDelayMs;
    public final long timeoutMs;
    public final double multiplier;

    GameSpeed(long noteDelayMs, long timeoutMs, double multiplier) {
        this.noteDelayMs = noteDelayMs;
        this.timeoutMs = timeoutMs;
        this.multiplier = multiplier;
    }

    // The game reads the fields under these names.
    public long getScrollSpeed() {
        return noteDelayMs;
    }

    public long getNoteTravelTime() {
        return timeoutMs;
    }

    public double getPointsMultiplier() {
        return multiplier;
    }
}
