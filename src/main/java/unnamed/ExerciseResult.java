/*
 * Holds one stored answer as immutable public fields, and gives four of them out again under the
 * getter names below. Equality and the hash are both built from the toString text, so two results
 * are equal only when every field prints the same. For example, two answers that differ only in
 * answerTime, 850 against 900, are unequal.
 */
package unnamed;

/** A row of stave_exercise_answer. */
public final class ExerciseResult {
    public final Long id;
    public final String sessionId;
    public final com.elsania.clefs.clefs.StandardClef clef;
    public final com.obraria.musiciankit.music.Note targetNote;
    public final com.obraria.musiciankit.music.Note answerNote;
    /**
     * The time the answer took. getResponseTime hands this value out.
     */
    public final long answerTime;
    public final boolean correct;
    public final com.elsania.clefs.database.ExerciseAnswerInputType inputType;
    public final com.elsania.clefs.database.ExerciseCompletionType completedBy;
    public final long answerTimestamp;

    public ExerciseResult(Long id, String sessionId, com.elsania.clefs.clefs.StandardClef clef, com.obraria.musiciankit.music.Note targetNote, com.obraria.musiciankit.music.Note answerNote, long answerTime, boolean correct, com.elsania.clefs.database.ExerciseAnswerInputType inputType, com.elsania.clefs.database.ExerciseCompletionType completedBy, long answerTimestamp) {
        this.id = id;
        this.sessionId = sessionId;
        this.clef = clef;
        this.targetNote = targetNote;
        this.answerNote = answerNote;
        this.answerTime = answerTime;
        this.correct = correct;
        this.inputType = inputType;
        this.completedBy = completedBy;
        this.answerTimestamp = answerTimestamp;
    }

    // The names the clef statistics read these columns by.
    public long getResponseTime() {
        return answerTime;
    }

    public boolean isCorrect() {
        return correct;
    }

    /**
     * Returns targetNote, the note that was asked for, not answerNote, the note that was given.
     */
    public com.obraria.musiciankit.music.Note getNoteUsed() {
        return targetNote;
    }

    /**
     * Returns the answer's own timestamp, since this row holds no separate start time.
     */
    public long getStartedAt() {
        return answerTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        // A null field prints as "null", so two results that both have a null id still compare
        // equal on that field.
        return o instanceof ExerciseResult && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        // Hashing the same string that equals compares keeps hashCode consistent with equals.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "ExerciseResult(id=" + id + ", sessionId=" + sessionId + ", clef=" + clef + ", targetNote=" + targetNote + ", answerNote=" + answerNote + ", answerTime=" + answerTime + ", correct=" + correct + ", inputType=" + inputType + ", completedBy=" + completedBy + ", answerTimestamp=" + answerTimestamp + ")";
    }
}
