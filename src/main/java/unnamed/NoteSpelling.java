package unnamed;

import com.obraria.musiciankit.music.Note;

/**
 * A note letter with an accidental that builds {@link Note}s; the accidental goes back to natural
 * after each build.
 */
public final class NoteSpelling extends NoteBuilder {

    public NoteSpelling(int letter) {
        super(letter);
    }

    public Note build(int octave) {
        Note note = new Note(letter, accidental, (byte) octave);
        accidental = 0;
        return note;
    }
}
