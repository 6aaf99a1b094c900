/*
 * Writes one fixed-length note into a byte stream as a MIDI note-on and note-off pair after the
 * leading variable-length value i, or writes nothing when the note byte is negative.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ByteStreamFrameWriter extends MidiEvent {
    public final byte channel;

    public ByteStreamFrameWriter(byte b, byte b2) {
        super(b);
        this.channel = b2;
    }

    @Override
    public final int encodeFrame(int i, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        // The length is 1920 divided by the inherited noteDivision, truncated: 4 gives 480 and 3
        // gives 640.
        int i2 = (int) (1920.0d / noteDivision);
        byte b = this.channel;
        // For a negative byte the whole length is returned unwritten; otherwise 0 is returned.
        if (b < 0) {
            return i2;
        }
        MidiEvent.writeVarLength(i, byteArrayOutputStream);
        byteArrayOutputStream.write(-112);
        byteArrayOutputStream.write(b);
        byteArrayOutputStream.write(100);
        MidiEvent.writeVarLength(i2, byteArrayOutputStream);
        byteArrayOutputStream.write(-128);
        byteArrayOutputStream.write(b);
        byteArrayOutputStream.write(100);
        return 0;
    }
}
