/*
 * Holds one stored score of a stave exercise, with value equality built from its text form.
 */
package unnamed;

/** A row of stave_exercise_score. */
public final class StaveExerciseScoreEntity {
    public final Long id;
    public final long exerciseId;
    public final int correctAnswers;
    public final int skippedAnswers;
    public final int questionsCount;
    public final com.elsania.clefs.database.ScorePoints scorePoints;
    public final long completedAt;

    public StaveExerciseScoreEntity(Long id, long exerciseId, int correctAnswers, int skippedAnswers, int questionsCount, com.elsania.clefs.database.ScorePoints scorePoints, long completedAt) {
        this.id = id;
        this.exerciseId = exerciseId;
        this.correctAnswers = correctAnswers;
        this.skippedAnswers = skippedAnswers;
        this.questionsCount = questionsCount;
        this.scorePoints = scorePoints;
        this.completedAt = completedAt;
    }

    /** The share of right answers in percent, rounded as the best result is (7 of 9 gives 78). */
    public int getScore() {
        // Float division: with questionsCount 0 this gives NaN when correctAnswers is 0, which
        // Math.round turns into 0, or Infinity otherwise, which becomes Integer.MAX_VALUE.
        return Math.round(100f * correctAnswers / questionsCount);
    }

    @Override
    public boolean equals(Object o) {
        // Two entities are equal when all seven fields print alike, so scorePoints is compared
        // through its toString; hashCode uses the same string and stays consistent with this.
        return o instanceof StaveExerciseScoreEntity && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "StaveExerciseScoreEntity(id=" + id + ", exerciseId=" + exerciseId + ", correctAnswers=" + correctAnswers + ", skippedAnswers=" + skippedAnswers + ", questionsCount=" + questionsCount + ", scorePoints=" + scorePoints + ", completedAt=" + completedAt + ")";
    }
}
