package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A chord: every note of `notes` starts together and stops together one note value later, with
 * velocity 100, like ByteStreamFrameWriter does for a single note. Negative notes are left out; a
 * chord with none left is a rest.
 */
public final class DataEvent extends MidiEvent {
    public final byte[] notes;

    public DataEvent(byte noteDivision, byte[] notes) {
        super(noteDivision);
        this.notes = notes;
    }

    @Override
    public final int encodeFrame(int deltaTicks, ByteArrayOutputStream stream) throws IOException {
        int length = (int) (1920.0d / noteDivision);
        int count = 0;
        for (byte note : notes) {
            if (note < 0) {
                continue;
            }
            MidiEvent.writeVarLength(count++ == 0 ? deltaTicks : 0, stream);
            stream.write(0x90);
            stream.write(note);
            stream.write(100);
        }
        if (count == 0) {
            return deltaTicks + length;
        }
        count = 0;
        for (byte note : notes) {
            if (note < 0) {
                continue;
            }
            MidiEvent.writeVarLength(count++ == 0 ? length : 0, stream);
            stream.write(0x80);
            stream.write(note);
            stream.write(100);
        }
        return 0;
    }
}
