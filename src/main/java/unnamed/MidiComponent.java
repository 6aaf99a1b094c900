package unnamed;

/** A source of MIDI devices (a driver or a device callback), listening between start and stop. */
public interface MidiComponent {
    void start();

    void stop();
}
