package unnamed;

import com.elsania.clefs.midi.MidiManager2;
import com.obraria.musiciankit.music.Note;

public final class MidiNoteHandler implements ButtonNoteNameResolver {
    public final byte kind;
    public final MidiManager2 manager;

    public MidiNoteHandler(MidiManager2 midiManager2, byte kind) {
        this.kind = kind;
        this.manager = midiManager2;
    }

    @Override // unnamed.ButtonNoteNameResolver
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MidiManager2 manager = this.manager;
        Note note = (Note) obj;
        // Kinds 0 and 2 emit note-on, 1 and all others note-off; a null note throws before
        // anything is queued.
        switch (this.kind) {
            case 0:
                note.getClass();
                manager.connectionEvents.offer(new MidiNoteOnEvent(note));
                return unit;
            case 1:
                note.getClass();
                manager.connectionEvents.offer(new MidiNoteOffEvent(note));
                return unit;
            case 2:
                note.getClass();
                manager.connectionEvents.offer(new MidiNoteOnEvent(note));
                return unit;
            default:
                note.getClass();
                manager.connectionEvents.offer(new MidiNoteOffEvent(note));
                return unit;
        }
    }
}
