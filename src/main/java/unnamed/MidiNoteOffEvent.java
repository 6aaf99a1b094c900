/*
 * Holds a released MIDI key as a value: two events are equal exactly when their notes are equal,
 * and the hash and text come from the note, so equal releases collapse in sets and maps.
 */
package unnamed;

import com.obraria.musiciankit.music.Note;

public final class MidiNoteOffEvent extends MidiNoteEvent {
    public final Note note;

    public MidiNoteOffEvent(Note note) {
        this.note = note;
    }

    @Override
    public final Note getNote() {
        return note;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MidiNoteOffEvent) {
            return this.note.equals(((MidiNoteOffEvent) obj).note);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.note.hashCode();
    }

    @Override
    public final String toString() {
        return "MidiNoteOffEvent(note=" + this.note + ")";
    }
}
