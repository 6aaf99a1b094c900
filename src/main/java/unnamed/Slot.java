package unnamed;

/**
 * One slot on the stave (a clef, a key signature or a note), known by its id.
 */
public abstract class Slot {
    public abstract int getId();
}
