package unnamed;

import java.util.ArrayList;

/** One track of a MidiSequence: its events in playing order. */
public final class MidiTrack {
    public final ArrayList<MidiEventWriter> events = new ArrayList<>();
}
