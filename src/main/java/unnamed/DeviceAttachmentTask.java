package unnamed;

import jp.kshoji.driver.midi.device.MidiInputDevice;

/** Posted by MidiEventDriver: kind 1 hands an attached USB input to the manager, 0 a detached one. */
public final class DeviceAttachmentTask implements Runnable {
    public final MidiDeviceManager manager;
    public final MidiInputDevice device;
    public final byte kind;

    public DeviceAttachmentTask(MidiDeviceManager manager, MidiInputDevice device, byte kind) {
        this.manager = manager;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            manager.callback.connectDevice(new KshojiUsbDevice(device));
        } else {
            manager.callback.removeDevice(new KshojiUsbDevice(device));
        }
    }
}
