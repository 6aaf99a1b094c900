package unnamed;

import com.obraria.musiciankit.music.Note;

/**
 * A note given as the level of a tonality.
 */
public final class NoteSpec {
    public final byte kind;
    public Note note;

    public NoteSpec(byte kind, boolean unused) {
        this.kind = kind;
    }
}
