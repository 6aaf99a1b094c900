package unnamed;

import com.obraria.musiciankit.music.Note;

/**
 * The pitch class a {@link NoteBuilder} builds; the piano panels place it in an octave.
 */
public final class PitchClass extends KeyNoteRef {
    public PitchClass(byte letter, byte accidental) {
        super(letter, accidental);
    }

    public Note inOctave(int octave) {
        return toNote(octave);
    }
}
