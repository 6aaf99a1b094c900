package unnamed;

import jp.kshoji.driver.midi.device.MidiInputDevice;

/**
 * A merged class; its kind 23 is the connection to a USB input of the USB host driver: the input,
 * suspended when it attached, delivers its notes while the connection is open. Kind 6 is the clef
 * statistics screen's holder of the app component.
 */
public final class ClefStatisticsComponent implements MidiConnection {
    public final Object value;
    public final byte kind;

    public ClefStatisticsComponent(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void open() {
        ((MidiInputDevice) value).resume();
    }

    @Override
    public void close() {
        ((MidiInputDevice) value).suspend();
    }
}
