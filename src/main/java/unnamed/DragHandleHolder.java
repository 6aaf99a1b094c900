package unnamed;

import android.view.View;

/**
 * A small view holder: the piano panel's drag handles (the note, the accidental and the natural,
 * and the natural's highlight), the views the clef statistics screen and its wires look up, and a
 * key signature card's views (KeyItemDelegate).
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
    public Object card;
    public Object nameView;
    public Object signatureView;

    public DragHandleHolder() {
    }

    public DragHandleHolder(Object card, View root, Object nameView, Object signatureView) {
        this.card = card;
        this.root = root;
        this.nameView = nameView;
        this.signatureView = signatureView;
    }
}
