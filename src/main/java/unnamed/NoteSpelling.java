package unnamed;

import com.obraria.musiciankit.music.Note;

/**
 * A note letter with an accidental that builds {@link Note}s; the accidental goes back to natural
 * after each build.
 */
public final class NoteSpelling {

    public final byte letter;
    public byte accidental;

    public NoteSpelling(int letter) {
        this.letter = (byte) letter;
    }

    public Note build(int octave) {
        Note note = new Note(letter, accidental, (byte) octave);
        accidental = 0;
        return note;
    }
}
