package unnamed;

import com.obraria.musiciankit.music.Note;

/**
 * A note played on a MIDI keyboard, as the MIDI input hands it to the reading screen: pressed
 * ({@link MidiNoteOnEvent}) or released ({@link MidiNoteOffEvent}). Not to be confused with
 * {@link MidiEvent}, an event written into a MIDI file.
 */
public abstract class MidiNoteEvent {
    public abstract Note getNote();
}
