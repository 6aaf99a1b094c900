/*
 * Takes a Note and emits an event on the MIDI manager's connectionEvents, then returns Unit. Kinds
 * 0 and 2 emit a note-on event, and kind 1 and every other kind emit a note-off event.
 */
package unnamed;

import com.elsania.clefs.midi.ClefsMidiManager;
import com.obraria.musiciankit.music.Note;

import kotlin.Unit;

public final class MidiNoteHandler implements ButtonNoteNameResolver {
    public final byte kind;
    public final ClefsMidiManager manager;

    public MidiNoteHandler(ClefsMidiManager midiManager2, byte kind) {
        this.kind = kind;
        this.manager = midiManager2;
    }

    @Override // unnamed.ButtonNoteNameResolver
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        ClefsMidiManager manager = this.manager;
        Note note = (Note) obj;
        switch (this.kind) {
            case 0:
                // A null note fails here with a NullPointerException before any event is emitted.
                note.getClass();
                manager.connectionEvents.tryEmit(new MidiNoteOnEvent(note));
                return unit;
            case 1:
                note.getClass();
                manager.connectionEvents.tryEmit(new MidiNoteOffEvent(note));
                return unit;
            case 2:
                note.getClass();
                manager.connectionEvents.tryEmit(new MidiNoteOnEvent(note));
                return unit;
            default:
                note.getClass();
                manager.connectionEvents.tryEmit(new MidiNoteOffEvent(note));
                return unit;
        }
    }
}
