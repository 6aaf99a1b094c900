/*
 * Holds one clef's knowledge power and its two timestamps. clef is fixed, while power and both
 * timestamps can change after creation.
 */
package unnamed;

/** A row of clef_knowledge_power. */
public final class ClefKnowledgePowerEntity {
    public final com.elsania.clefs.clefs.StandardClef clef;
    public double power;
    public long lastTimeExercised;
    public long lastPenaltyTimestamp;

    public ClefKnowledgePowerEntity(com.elsania.clefs.clefs.StandardClef clef, double power, long lastTimeExercised, long lastPenaltyTimestamp) {
        this.clef = clef;
        this.power = power;
        this.lastTimeExercised = lastTimeExercised;
        this.lastPenaltyTimestamp = lastPenaltyTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash both use the toString text, so they cover all four fields; power is
        // compared by its decimal text, so 0.0 and -0.0 differ while NaN equals NaN.
        return o instanceof ClefKnowledgePowerEntity && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "ClefKnowledgePowerEntity(clef=" + clef + ", power=" + power + ", lastTimeExercised=" + lastTimeExercised + ", lastPenaltyTimestamp=" + lastPenaltyTimestamp + ")";
    }
}
