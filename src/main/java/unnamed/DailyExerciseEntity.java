/*
 * An immutable daily_exercise row whose equality and hash both come from its toString text.
 */
package unnamed;

/** A row of daily_exercise. */
public final class DailyExerciseEntity {
    /**
     * Boxed, so it may be null; toString then writes id=null and equals still compares rows.
     */
    public final Long id;
    public final long timestampGenerated;
    public final boolean finished;
    public final long exerciseId;

    public DailyExerciseEntity(Long id, long timestampGenerated, boolean finished, long exerciseId) {
        this.id = id;
        this.timestampGenerated = timestampGenerated;
        this.finished = finished;
        this.exerciseId = exerciseId;
    }

    @Override
    public boolean equals(Object o) {
        // Rows are equal when their texts match, for example both printing id=3,
        // timestampGenerated=100, finished=false, exerciseId=7; all four fields count because
        // toString lists each.
        return o instanceof DailyExerciseEntity && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since both derive from the same string.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "DailyExerciseEntity(id=" + id + ", timestampGenerated=" + timestampGenerated + ", finished=" + finished + ", exerciseId=" + exerciseId + ")";
    }
}
