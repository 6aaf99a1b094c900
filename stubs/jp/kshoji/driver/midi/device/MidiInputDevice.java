// Stand-in for the kshoji USB-MIDI driver (jp.kshoji.driver.midi, not served by any registry): a
// USB MIDI input. A reader thread takes the 4-byte USB-MIDI event packets from the device's IN
// endpoint and hands note-on and note-off to the driver; while suspended, packets are read and
// dropped.
package jp.kshoji.driver.midi.device;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;

import jp.kshoji.driver.midi.util.UsbMidiDriver;

public final class MidiInputDevice {
    public final UsbDevice usbDevice;
    public final UsbDeviceConnection connection;
    private final UsbRequest request = new UsbRequest();
    private final UsbMidiDriver listener;
    private final Thread reader;
    private volatile boolean suspended;
    private volatile boolean stopped;

    public MidiInputDevice(UsbDevice usbDevice, UsbDeviceConnection connection, UsbEndpoint endpoint, UsbMidiDriver listener) {
        this.usbDevice = usbDevice;
        this.connection = connection;
        request.initialize(connection, endpoint);
        this.listener = listener;
        this.reader = new Thread(this::read, "MidiInputDevice");
        this.reader.setDaemon(true);
        this.reader.start();
    }

    private void read() {
        ByteBuffer packet = ByteBuffer.allocate(4);
        while (!stopped) {
            packet.clear();
            if (!request.queue(packet) || connection.requestWait() != request) {
                break;
            }
            if (stopped || suspended) {
                continue;
            }
            int cable = (packet.get(0) >> 4) & 0xf;
            int channel = packet.get(1) & 0xf;
            int note = packet.get(2) & 0x7f;
            int velocity = packet.get(3) & 0x7f;
            // The low nibble of the first byte is the code index: 9 note-on, 8 note-off.
            switch (packet.get(0) & 0xf) {
                case 0x9:
                    listener.onMidiNoteOn(this, cable, channel, note, velocity);
                    break;
                case 0x8:
                    listener.onMidiNoteOff(this, cable, channel, note, velocity);
                    break;
                default:
                    break;
            }
        }
        request.close();
    }

    public void suspend() {
        suspended = true;
    }

    public void resume() {
        suspended = false;
    }

    /** Ends the reader; the device was detached or the driver closed. */
    public void stop() {
        stopped = true;
        reader.interrupt();
    }

    public String getProductName() {
        return usbDevice.getProductName();
    }

    public String getDeviceAddress() {
        return usbDevice.getDeviceName();
    }
}
