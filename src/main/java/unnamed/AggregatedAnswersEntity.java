/*
 * Carries the answer counts for one clef and note. The clef and note are fixed, and the counters
 * are mutable so they can be updated in place. equals and hashCode come from toString, which
 * prints every field, so changing a counter changes the hash. An instance must not be changed
 * while it sits in a hash-based set or serves as a map key.
 */
package unnamed;

/** A row of aggregated_answers. */
public final class AggregatedAnswersEntity {
    public final com.elsania.clefs.clefs.StandardClef clef;
    public final com.obraria.musiciankit.music.Note note;
    public int timesAsked;
    public int correctAnswers;
    public int wrongAnswers;
    public int timeouts;
    public int timesSkipped;
    public long totalTime;
    public long answersLastDay;
    public long answersLastThreeDays;
    public long answersLastWeek;

    public AggregatedAnswersEntity(com.elsania.clefs.clefs.StandardClef clef, com.obraria.musiciankit.music.Note note, int timesAsked, int correctAnswers, int wrongAnswers, int timeouts, int timesSkipped, long totalTime, long answersLastDay, long answersLastThreeDays, long answersLastWeek) {
        this.clef = clef;
        this.note = note;
        this.timesAsked = timesAsked;
        this.correctAnswers = correctAnswers;
        this.wrongAnswers = wrongAnswers;
        this.timeouts = timeouts;
        this.timesSkipped = timesSkipped;
        this.totalTime = totalTime;
        this.answersLastDay = answersLastDay;
        this.answersLastThreeDays = answersLastThreeDays;
        this.answersLastWeek = answersLastWeek;
    }

    @Override
    public boolean equals(Object o) {
        // Relies on the printed forms of clef and note, so values that print alike compare equal
        // even where their own equals would differ.
        return o instanceof AggregatedAnswersEntity && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "AggregatedAnswersEntity(clef=" + clef + ", note=" + note + ", timesAsked=" + timesAsked + ", correctAnswers=" + correctAnswers + ", wrongAnswers=" + wrongAnswers + ", timeouts=" + timeouts + ", timesSkipped=" + timesSkipped + ", totalTime=" + totalTime + ", answersLastDay=" + answersLastDay + ", answersLastThreeDays=" + answersLastThreeDays + ", answersLastWeek=" + answersLastWeek + ")";
    }
}
