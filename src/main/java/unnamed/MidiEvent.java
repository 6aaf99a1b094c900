package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A timed event of a MidiTrack that lasts one note value. noteDivision is the note value as a
 * division of a whole note (1 whole, 2 half, 4 quarter, 8 eighth...); a whole note lasts 1920
 * ticks.
 */
public abstract class MidiEvent implements MidiEventWriter {
    public final byte noteDivision;

    public MidiEvent(byte noteDivision) {
        this.noteDivision = noteDivision;
    }

    /**
     * Writes value as a MIDI variable-length quantity: 7 bits a byte, most significant group
     * first, with the top bit set on every byte but the last. MIDI allows 0 to 0x0FFFFFFF (at most
     * four bytes).
     */
    public static void writeVarLength(int value, ByteArrayOutputStream stream) {
        if (value < 0 || value > 0x0FFFFFFF) {
            throw new IllegalArgumentException("MIDI variable-length value out of range: " + value);
        }
        int shift = 21;
        while (shift > 0 && (value >>> shift) == 0) {
            shift -= 7;
        }
        for (; shift > 0; shift -= 7) {
            stream.write(((value >>> shift) & 0x7f) | 0x80);
        }
        stream.write(value & 0x7f);
    }

    /** Writes the event after deltaTicks; returns the ticks to carry to the next event. */
    public abstract int encodeFrame(int deltaTicks, ByteArrayOutputStream stream) throws IOException;

    @Override
    public final int writeProgramChange(int deltaTicks, ByteArrayOutputStream stream) throws IOException {
        return encodeFrame(deltaTicks, stream);
    }
}
