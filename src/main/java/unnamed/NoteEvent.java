/*
 * Holds a single note as a NoteSlotBase entry, set once at construction.
 */
package unnamed;

import com.obraria.musiciankit.music.Note;

public final class NoteEvent extends NoteSlotBase {
    public final Note note;

    public NoteEvent(Note note) {
        this.note = note;
    }
}
