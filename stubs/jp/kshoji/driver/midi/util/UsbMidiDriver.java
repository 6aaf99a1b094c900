// Stand-in for the kshoji USB-MIDI driver (jp.kshoji.driver.midi, not served by any registry): the
// host side of USB MIDI as far as the app calls it. open() takes every attached USB device that
// has a MIDI streaming interface (audio class 1, subclass 3) and an IN endpoint, and any that is
// attached later, opens it through UsbManager and hands its MidiInputDevice to the callbacks;
// close() and a detach end them. The device itself is Android's (Robolectric's USB shadow in
// tests); only note-on and note-off packets are read (see MidiInputDevice).
package jp.kshoji.driver.midi.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Map;

import jp.kshoji.driver.midi.device.MidiInputDevice;
import jp.kshoji.driver.midi.device.MidiOutputDevice;

public abstract class UsbMidiDriver {
    private final Context context;
    private final UsbManager usbManager;
    private final Map<UsbDevice, MidiInputDevice> inputs = new HashMap<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice.class);
            if (device == null) {
                return;
            }
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                attach(device);
            } else {
                detach(device);
            }
        }
    };

    protected UsbMidiDriver(Context context) {
        this.context = context.getApplicationContext();
        this.usbManager = context.getSystemService(UsbManager.class);
    }

    public final void open() {
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            attach(device);
        }
    }

    public final void close() {
        context.unregisterReceiver(receiver);
        for (UsbDevice device : inputs.keySet().toArray(new UsbDevice[0])) {
            detach(device);
        }
    }

    private void attach(UsbDevice device) {
        // A device without permission is skipped here and none is asked for, while the kshoji
        // driver asks the user for USB permission.
        if (inputs.containsKey(device) || !usbManager.hasPermission(device)) {
            return;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (usbInterface.getInterfaceClass() != UsbConstants.USB_CLASS_AUDIO || usbInterface.getInterfaceSubclass() != 3) {
                continue;
            }
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                if (endpoint.getDirection() != UsbConstants.USB_DIR_IN) {
                    continue;
                }
                UsbDeviceConnection connection = usbManager.openDevice(device);
                if (connection == null) {
                    return;
                }
                connection.claimInterface(usbInterface, true);
                onDeviceAttached(device);
                MidiInputDevice input = new MidiInputDevice(device, connection, endpoint, this);
                inputs.put(device, input);
                onMidiInputDeviceAttached(input);
                return;
            }
        }
    }

    private void detach(UsbDevice device) {
        MidiInputDevice input = inputs.remove(device);
        if (input == null) {
            return;
        }
        input.stop();
        onMidiInputDeviceDetached(input);
        onDeviceDetached(device);
    }

    public abstract void onDeviceAttached(UsbDevice device);

    public abstract void onDeviceDetached(UsbDevice device);

    public abstract void onMidiInputDeviceAttached(MidiInputDevice midiInputDevice);

    public abstract void onMidiInputDeviceDetached(MidiInputDevice midiInputDevice);

    /**
     * This stub never calls either output callback, because attach opens only IN endpoints, while
     * the kshoji driver also opens a device's OUT endpoint and reports it as a MidiOutputDevice.
     */
    public abstract void onMidiOutputDeviceAttached(MidiOutputDevice midiOutputDevice);

    public abstract void onMidiOutputDeviceDetached(MidiOutputDevice midiOutputDevice);

    public abstract void onMidiNoteOff(MidiInputDevice sender, int cable, int channel, int note, int velocity);

    public abstract void onMidiNoteOn(MidiInputDevice sender, int cable, int channel, int note, int velocity);

    // The other MIDI messages of the driver's listener; this stand-in reads none of them.
    public abstract void onMidiActiveSensing(MidiInputDevice sender, int cable);

    public abstract void onMidiCableEvents(MidiInputDevice sender, int cable, int byte1, int byte2, int byte3);

    public abstract void onMidiChannelAftertouch(MidiInputDevice sender, int cable, int channel, int pressure);

    public abstract void onMidiContinue(MidiInputDevice sender, int cable);

    public abstract void onMidiControlChange(MidiInputDevice sender, int cable, int channel, int function, int value);

    public abstract void onMidiPitchWheel(MidiInputDevice sender, int cable, int channel, int amount);

    public abstract void onMidiPolyphonicAftertouch(MidiInputDevice sender, int cable, int channel, int note, int pressure);

    public abstract void onMidiProgramChange(MidiInputDevice sender, int cable, int channel, int program);

    public abstract void onMidiReset(MidiInputDevice sender, int cable);

    public abstract void onMidiSingleByte(MidiInputDevice sender, int cable, int byte1);

    public abstract void onMidiMiscellaneousFunctionCodes(MidiInputDevice sender, int cable, int byte1, int byte2, int byte3);

    public abstract void onMidiSongPositionPointer(MidiInputDevice sender, int cable, int position);

    public abstract void onMidiSongSelect(MidiInputDevice sender, int cable, int song);

    public abstract void onMidiStart(MidiInputDevice sender, int cable);

    public abstract void onMidiStop(MidiInputDevice sender, int cable);

    public abstract void onMidiSystemCommonMessage(MidiInputDevice sender, int cable, byte[] bytes);

    public abstract void onMidiSystemExclusive(MidiInputDevice sender, int cable, byte[] systemExclusive);

    public abstract void onMidiTimeCodeQuarterFrame(MidiInputDevice sender, int cable, int timing);

    public abstract void onMidiTimingClock(MidiInputDevice sender, int cable);

    public abstract void onMidiTuneRequest(MidiInputDevice sender, int cable);
}
