/*
 * Holds one instrument's recorded events as a byte buffer and turns them into a single-track MIDI
 * sequence. append grows the buffer in chunks of 20 and pads the new space with -1, which
 * toMidiSequence treats as the end of data. toMidiSequence starts the track with a program change
 * and a channel event, then walks the bytes: values of -10 and below set the current status, and
 * other bytes are read according to that status. writeToParcel writes the instrument, the channel,
 * the buffer and the used length.
 */
package com.obraria.musiciankit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.alexo.whiskey.util.MIDIInstrument;

import unnamed.MidiProgramChangeWriter;
import unnamed.MultiTypeParcelCreator;
import unnamed.DataEvent;
import unnamed.MidiSequence;
import unnamed.TrackChannel;
import unnamed.MidiTrack;
import unnamed.ByteStreamFrameWriter;

public class AudioItem implements Parcelable {

    private static final int CHUNK_SIZE = 20;
    public static final Creator<AudioItem> CREATOR = new MultiTypeParcelCreator((byte) 2);

    public int instrument;

    public int channel;

    public byte[] data;

    public int dataLength;

    public final MidiSequence toMidiSequence() {
        MidiSequence sequence = new MidiSequence((byte) 0);
        MidiTrack track = new MidiTrack();
        sequence.tracks.add(track);

        // instrument is an index into MIDIInstrument.values(); an index outside that range throws
        // ArrayIndexOutOfBoundsException.
        MIDIInstrument instrument = MIDIInstrument.values()[this.instrument];

        MidiProgramChangeWriter programChange = new MidiProgramChangeWriter();
        programChange.instrument = instrument;
        ArrayList events = track.events;
        events.add(programChange);
        events.add(new TrackChannel(channel));

        // The starting status matches no case, so data bytes before the first marker are skipped;
        // dataByte keeps the last value seen under status -12 and is used by later events.
        byte status = -1;
        byte dataByte = 0;

        // The loop runs to data.length, not dataLength, so the -1 padding after the used bytes is
        // what stops it.
        for (int i = 0; i < data.length; ) {

            byte nextByte = data[i++];

            if (nextByte == -1) {
                break;
            }

            // Values of -10 and below are status markers
            if (nextByte <= -10) {
                if (nextByte == -13) {
                    // Emitted as soon as the marker is read, using the current dataByte, before
                    // the status changes.
                    events.add(new ByteStreamFrameWriter(dataByte, (byte) -1));
                }
                status = nextByte;
                continue;
            }

            switch (status) {
                case -12:
                    dataByte = nextByte;
                    break;
                case -11:
                    List<Byte> bytes = new ArrayList<>();
                    bytes.add(nextByte);
                    // Gathers the rest of a run of positive bytes: with bytes 5, 7, 0 the event
                    // gets [5, 7], and the 0 starts the next event.
                    while (i < data.length && data[i] > 0) {
                        bytes.add(data[i++]);
                    }

                    byte[] arr = new byte[bytes.size()];
                    for (int j = 0; j < arr.length; j++) {
                        arr[j] = bytes.get(j);
                    }
                    events.add(new DataEvent(dataByte, arr));
                    break;
                case -10:
                    events.add(new ByteStreamFrameWriter(dataByte, nextByte));
                    break;
                default:
                    break;
            }
        }

        return sequence;
    }

    public final void append(byte n) {
        synchronized (this) {
            // Example: a full 20-byte buffer becomes 40 bytes, with indices 20 to 39 set to -1
            // before the old bytes are copied in.
            if (dataLength >= data.length) {
                byte[] ds = new byte[data.length + CHUNK_SIZE];
                Arrays.fill(ds, (byte) -1);
                System.arraycopy(data, 0, ds, 0, data.length);
                data = ds;
            }
            data[dataLength++] = n;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.instrument);
        dest.writeInt(this.channel);
        dest.writeInt(this.data.length);
        dest.writeByteArray(this.data);
        dest.writeInt(this.dataLength);
    }
}
