/*
 * Holds one exercise clef configuration row as an immutable value, with equality over all three
 * fields.
 */
package unnamed;

import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.database.ClefConfig;

/** A row of exercise_clef_config: one clef of an exercise and the stave lines it asks for. */
public final class ClefEntry {
    public final long exerciseId;
    public final StandardClef clef;
    public final ClefConfig config;

    public ClefEntry(long exerciseId, StandardClef clef, ClefConfig config) {
        this.exerciseId = exerciseId;
        this.clef = clef;
        this.config = config;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClefEntry)) return false;
        ClefEntry that = (ClefEntry) o;
        // clef is compared by identity and config by equals; a null config makes this throw
        // NullPointerException.
        return exerciseId == that.exerciseId && clef == that.clef && config.equals(that.config);
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields as equals, multiplying by 31, so equal entries hash alike; a
        // null clef or config throws here.
        return (Long.hashCode(exerciseId) * 31 + clef.hashCode()) * 31 + config.hashCode();
    }

    @Override
    public String toString() {
        return "ClefEntry(exerciseId=" + exerciseId + ", clef=" + clef + ", config=" + config + ")";
    }
}
