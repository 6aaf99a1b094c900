/*
 * Hides the note view while a drag is under way and shows it again when the drag ends, then
 * detaches itself and clears the fragment's draggedView. Every action returns true, so the
 * listener keeps getting events until the drag ends.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

import com.elsania.clefs.features.reading.StaveReadingFragment;

/**
 * Listens on the dragged note's own view: it hides while its shadow is carried and shows again
 * when the drag ends.
 */
public final class NoteDragListener implements View.OnDragListener {
    public final StaveReadingFragment fragment;
    public final int index;
    public final View noteView;

    public NoteDragListener(StaveReadingFragment fragment, int index, View noteView) {
        this.fragment = fragment;
        this.index = index;
        this.noteView = noteView;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                noteView.setVisibility(View.INVISIBLE);
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                noteView.setVisibility(View.VISIBLE);
                // Detaching keeps this listener from reacting to a later, unrelated drag.
                noteView.setOnDragListener(null);
                fragment.draggedView = null;
                return true;
            default:
                return true;
        }
    }
}
