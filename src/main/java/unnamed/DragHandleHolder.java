package unnamed;

/**
 * The piano panel's drag handles: the note, the accidental and the natural, and the natural's
 * highlight.
 */
public final class DragHandleHolder {
    public Object noteHandle;
    public Object accidentalHandle;
    public Object naturalHandle;
    public Object naturalHighlight;
}
