package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A MIDI file's content: its format (0 = a single track) and its tracks. */
public final class MidiSequence {
    public final byte format;

    public final List<MidiTrack> tracks = new ArrayList<>();

    public MidiSequence(byte format) {
        this.format = format;
    }
}
