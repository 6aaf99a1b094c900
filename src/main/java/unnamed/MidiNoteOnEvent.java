/*
 * A note-on event that wraps one Note. Equality, hash code and text all come from that note alone,
 * so two events with equal notes behave as the same map key.
 */
package unnamed;

import com.obraria.musiciankit.music.Note;

public final class MidiNoteOnEvent extends MidiNoteEvent {
    public final Note note;

    public MidiNoteOnEvent(Note note) {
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
        // Only another MidiNoteOnEvent can match, and only when the two notes are equal.
        if (obj instanceof MidiNoteOnEvent) {
            return this.note.equals(((MidiNoteOnEvent) obj).note);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.note.hashCode();
    }

    @Override
    public final String toString() {
        return "MidiNoteOnEvent(note=" + this.note + ")";
    }
}
