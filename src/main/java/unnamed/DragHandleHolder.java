package unnamed;

import android.view.View;

/**
 * A small view holder: the piano panel's drag handles (the note, the accidental and the natural,
 * and the natural's highlight), and the views the clef statistics screen and its wires look up.
 */
public final class DragHandleHolder {
    public Object noteHandle;
    public Object accidentalHandle;
    public Object naturalHandle;
    public Object naturalHighlight;
    public View root;
    public View clefTitleLabel;
    public View galleryView;
    public View contentLayout;
    public View pager;
}
