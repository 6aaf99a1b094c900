package unnamed;

/**
 * The MIDI input's options, fixed at construction: MIDI on at all, the USB host driver (else
 * Android's MIDI service) for USB keyboards, and Bluetooth MIDI as well.
 */
public final class Flags {
    public final boolean midiSupported;
    public final boolean useUsbHostDriver;
    public final boolean bluetoothSupported;

    public Flags(boolean midiSupported, boolean useUsbHostDriver, boolean bluetoothSupported) {
        this.midiSupported = midiSupported;
        this.useUsbHostDriver = useUsbHostDriver;
        this.bluetoothSupported = bluetoothSupported;
    }
}
