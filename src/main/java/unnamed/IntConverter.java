package unnamed;

import com.obraria.musiciankit.music.Note;

/**
 * Stores a Note in one INTEGER column without losing its spelling: octave * 100 + letter * 10 +
 * (accidental + 5).
 */
public final class IntConverter {
    private IntConverter() {
    }

    public static Integer noteToInt(Note note) {
        return note == null ? null : note.octave * 100 + note.letter * 10 + (note.accidental + 5);
    }

    public static Note toNote(Integer value) {
        if (value == null) return null;
        return new Note((byte) (value % 100 / 10), (byte) (value % 10 - 5), (byte) (value / 100));
    }

    /** The input panels' keys outside the octave's range keep their place but do not show. */
    public static void hide(android.view.View view) {
        view.setVisibility(android.view.View.INVISIBLE);
    }
}
