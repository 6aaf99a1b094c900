package unnamed;

/**
 * One slot on the stave (a clef, a key signature or a note), known by its id.
 */
public abstract class Slot {
    /** Game mode: the slot moves along the lane, at laneFraction of its width, with opacity. */
    public boolean usesLane;
    public Float laneFraction;
    public Float opacity;

    public abstract int getId();
}
