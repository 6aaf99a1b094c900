/*
 * Picks devices from Android's MIDI service by type and passes them to a MultiTypeHolder. Kind 0
 * keeps Bluetooth devices, and any other kind keeps the rest. start registers this adapter as a
 * device callback and then replays the devices already present; stop unregisters it. Additions and
 * removals both go through sourceOf, which builds a new source object on each call.
 */
package unnamed;

import android.content.Context;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Android's MIDI service as a source of devices for the manager: kind 0 takes the Bluetooth
 * devices (AndroidBluetoothMidiDevice), kind 1 the others (AndroidMidiSource). Between start and
 * stop, each such device the service has or adds goes to the manager's device callbacks.
 */
public final class MidiCallbackAdapter extends MidiManager.DeviceCallback implements MidiComponent {
    public final Context context;
    public final MultiTypeHolder callback;
    public final byte kind;

    public MidiCallbackAdapter(Context context, MultiTypeHolder callback, byte kind) {
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    public MidiSource sourceOf(MidiDeviceInfo info) {
        // Only the TYPE_BLUETOOTH check splits devices, so USB and virtual devices land in the
        // non-Bluetooth group.
        boolean bluetooth = info.getType() == MidiDeviceInfo.TYPE_BLUETOOTH;
        if (kind == 0) {
            return bluetooth ? new AndroidBluetoothMidiDevice(info) : null;
        }
        return bluetooth ? null : new AndroidMidiSource(info);
    }

    @Override
    public void start() {
        MidiManager midiManager = context.getSystemService(MidiManager.class);
        // With no MIDI service nothing is registered or replayed.
        if (midiManager == null) {
            return;
        }
        // The handler is bound to the main looper, so device callbacks arrive on the main thread.
        midiManager.registerDeviceCallback(this, new Handler(Looper.getMainLooper()));
        for (MidiDeviceInfo info : midiManager.getDevices()) {
            onDeviceAdded(info);
        }
    }

    @Override
    public void stop() {
        MidiManager midiManager = context.getSystemService(MidiManager.class);
        if (midiManager != null) {
            midiManager.unregisterDeviceCallback(this);
        }
    }

    @Override
    public void onDeviceAdded(MidiDeviceInfo info) {
        MidiSource source = sourceOf(info);
        if (source != null) {
            callback.connectDevice(source);
        }
    }

    @Override
    public void onDeviceRemoved(MidiDeviceInfo info) {
        // The source passed to removeDevice is newly built here, not the object given earlier to
        // connectDevice.
        MidiSource source = sourceOf(info);
        if (source != null) {
            callback.removeDevice(source);
        }
    }
}
