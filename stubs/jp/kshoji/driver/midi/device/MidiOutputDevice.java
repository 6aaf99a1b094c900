// Stand-in for the kshoji USB-MIDI driver (jp.kshoji.driver.midi, not served by any registry): a
// USB MIDI output. The app sends nothing to a keyboard, so this stand-in only names the device.
package jp.kshoji.driver.midi.device;

import android.hardware.usb.UsbDevice;

public final class MidiOutputDevice {
    public final UsbDevice usbDevice;

    public MidiOutputDevice(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }
}
