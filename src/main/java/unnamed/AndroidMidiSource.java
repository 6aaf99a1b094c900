/*
 * Wraps a MidiDeviceInfo as a MidiSource of USB type. The id is the service's numeric id as a
 * string, and two sources are equal when their infos are equal.
 */
package unnamed;

import android.media.midi.MidiDeviceInfo;

import com.elsania.clefs.midi.ClefsMidiDevice$Type;

import java.util.Objects;

/** A USB MIDI device as Android's MIDI service lists it. */
public final class AndroidMidiSource extends MidiSource {
    public final MidiDeviceInfo info;

    public AndroidMidiSource(MidiDeviceInfo info) {
        this.info = info;
    }

    @Override
    public String getId() {
        return String.valueOf(info.getId());
    }

    @Override
    public String getName() {
        String name = info.getProperties().getString(MidiDeviceInfo.PROPERTY_PRODUCT);
        // Falls back from the product name to the device name, and then to "unnamed" when both are
        // missing.
        return name != null ? name : Objects.toString(info.getProperties().getString(MidiDeviceInfo.PROPERTY_NAME), "unnamed");
    }

    @Override
    public ClefsMidiDevice$Type getType() {
        return ClefsMidiDevice$Type.USB;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AndroidMidiSource && info.equals(((AndroidMidiSource) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }
}
