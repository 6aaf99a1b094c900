package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import ru.alexo.whiskey.util.MIDIInstrument;

public final class MidiProgramChangeWriter implements MidiEventWriter {
    public MIDIInstrument instrument;

    @Override
    public final int writeProgramChange(int deltaTicks, ByteArrayOutputStream stream) throws IOException {
        // The bytes go out in this order: the delta time (one byte, as the track's first event
        // has 0), then 0xC0 (a program change on channel 0), then the instrument ordinal. Always
        // returns 0.
        stream.write(deltaTicks);
        stream.write(0xc0);
        stream.write(instrument.ordinal());
        return 0;
    }
}
