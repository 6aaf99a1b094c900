package unnamed;

/** A MIDI input the user can pick on the reading screen, by its display name. */
public interface MidiDeviceInfo {
    String getDisplayName();
}
