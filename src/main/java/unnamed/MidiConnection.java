package unnamed;

/** The open line to the selected MIDI device: its notes arrive while it is open. */
public interface MidiConnection {
    void open();

    void close();
}
