package unnamed;

import com.elsania.clefs.clefs.StandardClef;

/** Reads a stored clef name back; null stays null. */
public final class StandardClefConverter {
    private StandardClefConverter() {
    }

    public static StandardClef fromString(String name) {
        return name == null ? null : StandardClef.valueOf(name);
    }
}
