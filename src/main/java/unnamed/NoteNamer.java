package unnamed;

import com.obraria.musiciankit.music.Note;

/**
 * Turns a {@link Note} into the name the user's naming system gives it.
 */
public interface NoteNamer {
    /**
     * The letter or syllable alone, without accidental or octave.
     */
    String getNoteName(Note note);

    /**
     * The name with its accidental, and with the octave when withOctave is set.
     */
    CharSequence format(Note note, boolean withOctave);

    /** The name as the lesson descriptions spell their notes: {@link #format}. */
    default CharSequence getName(Note note, boolean withOctave) {
        return format(note, withOctave);
    }
}
