package unnamed;

import com.elsania.clefs.midi.ClefsMidiDevice$Type;

/**
 * A MIDI input the manager knows (a USB keyboard through the USB host driver or Android's MIDI
 * service, or a Bluetooth one): its id, which the saved "selected_device" names, its name and
 * its transport. The device picker lists it by name.
 */
public abstract class MidiSource implements MidiDeviceInfo {
    public abstract String getId();

    public abstract String getName();

    public abstract ClefsMidiDevice$Type getType();

    @Override
    public String getDisplayName() {
        return getName();
    }
}
