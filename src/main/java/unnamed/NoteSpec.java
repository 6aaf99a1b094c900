package unnamed;

import com.elsania.clefs.features.reading.StaveReadingFragment;
import com.obraria.musiciankit.music.Note;

/**
 * A note given as the level of a tonality (kind 13); on the reading screen (kinds 0 and 1, owner
 * the StaveReadingFragment) the receiver of an input panel's pressed and dragged notes: kind 0 the
 * note buttons' answer, kind 1 a piano key's.
 */
public final class NoteSpec implements ButtonPressedCallback, DraggedOverCallback {
    public final byte kind;
    public Note note;
    public Object owner;

    public NoteSpec(byte kind, boolean unused) {
        this.kind = kind;
    }

    public NoteSpec(byte kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void invoke(Note note) {
        StaveReadingFragment fragment = (StaveReadingFragment) owner;
        fragment.getViewModel().onViewAction(kind == 0 ? new NoteEvent(note) : new VirtualKeyboardEvent(note, false, true));
    }
}
