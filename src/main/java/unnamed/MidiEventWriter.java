package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * One event of a MidiTrack that can write itself into a track's byte stream. The first argument is
 * the delta time in ticks since the previous event; the return value is the number of ticks the
 * next event must add to its own delta time (non-zero only for events that write nothing, like a
 * rest).
 */
public interface MidiEventWriter {
    int writeProgramChange(int deltaTicks, ByteArrayOutputStream stream) throws IOException;
}
