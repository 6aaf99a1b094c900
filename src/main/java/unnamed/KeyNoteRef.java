package unnamed;

import com.obraria.musiciankit.music.Note;

/**
 * A letter with an accidental, without octave: the note a key of an input panel stands for.
 */
public class KeyNoteRef {
    public final byte letter;
    public final byte accidental;

    public KeyNoteRef(byte letter, byte accidental) {
        this.letter = letter;
        this.accidental = accidental;
    }

    /** The note in the given MIDI octave (5 holds middle C). */
    public final Note toNote(int octave) {
        return new Note(letter, accidental, (byte) octave);
    }
}
