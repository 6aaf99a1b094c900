/*
 * Opens a MIDI device asynchronously and acts as the receiver for its output. open sets opened and
 * asks MidiManager for the device, with the callback on the main thread, then connects output port
 * 0 to this object. close clears opened and releases the port and the device, so an open callback
 * that arrives later releases the device at once. onSend turns note messages into calls on noteOn
 * or noteOff.
 */
package unnamed;

import android.content.Context;
import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;
import android.media.midi.MidiOutputPort;
import android.media.midi.MidiReceiver;
import android.os.Handler;
import android.os.Looper;

import com.obraria.musiciankit.music.Note;

/**
 * A device opened through Android's MIDI service: its first output port's note-on messages go to
 * noteOn, note-off (and note-on with velocity 0) to noteOff, each as the played Note.
 */
public final class AndroidMidiConnection extends MidiReceiver implements MidiConnection {
    public final MidiDeviceInfo info;
    public final Context context;
    public final ButtonNoteNameResolver noteOn;
    public final ButtonNoteNameResolver noteOff;
    public MidiDevice device;
    public MidiOutputPort port;
    public boolean opened;

    public AndroidMidiConnection(MidiDeviceInfo info, Context context, ButtonNoteNameResolver noteOn, ButtonNoteNameResolver noteOff) {
        this.info = info;
        this.context = context;
        this.noteOn = noteOn;
        this.noteOff = noteOff;
    }

    @Override
    public void open() {
        MidiManager midiManager = context.getSystemService(MidiManager.class);
        // Does nothing while already open or opening, when the MIDI service is unavailable, or
        // when the device has no output port to read from.
        if (opened || midiManager == null || info.getOutputPortCount() == 0) {
            return;
        }
        // Set before the asynchronous request, so a second open while waiting is ignored, and a
        // close made before the callback arrives is seen inside it.
        opened = true;
        midiManager.openDevice(info, openedDevice -> {
            device = openedDevice;
            // Closed before the device came: it is let go at once.
            if (!opened || openedDevice == null) {
                close();
                return;
            }
            port = openedDevice.openOutputPort(0);
            if (port != null) {
                port.connect(this);
            }
        }, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void close() {
        opened = false;
        try {
            if (port != null) {
                port.close();
            }
            if (device != null) {
                device.close();
            }
        } catch (java.io.IOException e) {
            // A port or device that fails to close is already gone.
        }
        port = null;
        device = null;
    }

    @Override
    public void onSend(byte[] message, int offset, int count, long timestamp) {
        // Stops while fewer than three bytes remain, so a trailing partial message is skipped. A
        // matched message skips its two data bytes, and any other byte moves the scan on by one.
        for (int i = offset; i + 2 < offset + count; i++) {
            // The low four bits hold the channel and are dropped, so notes on every channel count.
            int status = message[i] & 0xf0;
            if (status != 0x90 && status != 0x80) {
                continue;
            }
            Note note = Note.fromMidi(message[i + 1] & 0x7f);
            // A note-on with velocity 0 counts as note-off, so the bytes 0x90, 0x3C, 0x00 call
            // noteOff.
            boolean on = status == 0x90 && (message[i + 2] & 0x7f) > 0;
            (on ? noteOn : noteOff).invoke(note);
            i += 2;
        }
    }
}
