package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The track's tempo in quarter notes a minute (AudioItem passes its `channel` value, 120). Writes
 * the Set Tempo meta event: 0xFF 0x51 0x03 and the microseconds per quarter note in three bytes.
 */
public final class TrackChannel implements MidiEventWriter {
    public final int beatsPerMinute;

    public TrackChannel(int beatsPerMinute) {
        this.beatsPerMinute = beatsPerMinute;
    }

    @Override
    public final int writeProgramChange(int deltaTicks, ByteArrayOutputStream stream) throws IOException {
        // Three bytes hold at most 0xFFFFFF microseconds, so tempos below 4 BPM are clamped.
        int microsPerQuarter = Math.min(60_000_000 / Math.max(beatsPerMinute, 1), 0xFFFFFF);
        MidiEvent.writeVarLength(deltaTicks, stream);
        stream.write(0xff);
        stream.write(0x51);
        stream.write(3);
        stream.write(microsPerQuarter >>> 16);
        stream.write((microsPerQuarter >>> 8) & 0xff);
        stream.write(microsPerQuarter & 0xff);
        return 0;
    }
}
