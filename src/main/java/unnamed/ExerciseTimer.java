/*
 * Pairs a timer mode with a note duration, and compares them field by field, checking the mode by
 * reference (==).
 */
package unnamed;

import com.elsania.clefs.database.ExerciseTimerMode;

/** The timer columns of stave_exercise: timer_mode and timer_note_duration (ms). */
public final class ExerciseTimer {
    public final ExerciseTimerMode mode;
    public final long noteDuration;

    public ExerciseTimer(ExerciseTimerMode mode, long noteDuration) {
        this.mode = mode;
        this.noteDuration = noteDuration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExerciseTimer && ((ExerciseTimer) o).mode == mode && ((ExerciseTimer) o).noteDuration == noteDuration;
    }

    @Override
    public int hashCode() {
        // A null mode adds 0, so the hash then comes from noteDuration alone.
        return (mode == null ? 0 : mode.hashCode()) * 31 + Long.hashCode(noteDuration);
    }

    @Override
    public String toString() {
        return "ExerciseTimer(mode=" + mode + ", noteDuration=" + noteDuration + ")";
    }
}
