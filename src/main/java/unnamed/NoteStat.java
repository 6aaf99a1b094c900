/*
 * Records one note's answer tally together with a precomputed accuracy ratio. The value equality
 * of this class covers the note and both counts.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.music.Note;

public final class NoteStat {
    public final Note note;
    public final int correctAnswers;
    public final int totalAnswers;
    public final float ratio;

    public NoteStat(Note note, int correctAnswers, int totalAnswers) {
        this.note = note;
        this.correctAnswers = correctAnswers;
        this.totalAnswers = totalAnswers;
        // Uses float division, e.g. 3 of 4 gives 0.75. A totalAnswers of 0 gives NaN when
        // correctAnswers is also 0, and Infinity otherwise.
        this.ratio = (float) correctAnswers / totalAnswers;
    }

    /**
     * ratio is left out of equals and hashCode because it is derived from the two counts.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NoteStat)) return false;
        NoteStat that = (NoteStat) other;
        if (!Checks.areEqual(note, that.note)) return false;
        if (correctAnswers != that.correctAnswers) return false;
        return totalAnswers == that.totalAnswers;
    }

    public final int hashCode() {
        // Same value as ((note hash * 31) + correctAnswers) * 31 + totalAnswers.
        return Integer.hashCode(totalAnswers) + ((note.hashCode() * 31) + Integer.hashCode(correctAnswers)) * 31;
    }

    public final String toString() {
        Note note = this.note;
        int correctAnswers = this.correctAnswers;
        int totalAnswers = this.totalAnswers;
        StringBuilder sb = new StringBuilder();
        sb.append("NoteStat(note=");
        sb.append(note);
        sb.append(", correctAnswers=");
        sb.append(correctAnswers);
        sb.append(", totalAnswers=");
        sb.append(totalAnswers);
        sb.append(")");
        return sb.toString();
    }
}
