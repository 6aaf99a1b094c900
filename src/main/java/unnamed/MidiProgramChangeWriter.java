package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import ru.alexo.whiskey.util.MIDIInstrument;

public final class MidiProgramChangeWriter implements MidiEventWriter {
    public MIDIInstrument instrument;

    @Override
    public final int writeProgramChange(int channel, ByteArrayOutputStream stream) throws IOException {
        // The bytes go out in this order: channel, then 0xC0, then the instrument ordinal. Always
        // returns 0.
        stream.write(channel);
        stream.write(0xc0);
        stream.write(instrument.ordinal());
        return 0;
    }
}
