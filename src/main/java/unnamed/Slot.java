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

    /** The game's name for laneFraction: where the slot stands on its lane, below 0 once past. */
    public Float getPosition() {
        return laneFraction;
    }

    public void setPosition(Float position) {
        laneFraction = position;
    }

    /** The game's name for opacity: null while unanswered, then fading from 1. */
    public Float getFadeOut() {
        return opacity;
    }

    public void setFadeOut(Float fadeOut) {
        opacity = fadeOut;
    }
}
