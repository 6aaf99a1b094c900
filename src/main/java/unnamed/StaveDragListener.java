/*
 * Handles drag events on the stave view: entering opens the stave, each move passes the pointer's
 * y so the stave tracks a line, and a drop sends an AccidentalNoteSlot with the tracked position
 * to the fragment's view model. Leaving or ending clears that position and closes the stave.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

import com.elsania.clefs.features.reading.StaveReadingFragment;
import com.elsania.clefs.view.AwesomeStaveView;

/**
 * Writing by dragging: while a note is dragged over the stave, the stave opens and follows the
 * pointer's line; a drop there answers with that line and the dragged accidental.
 */
public final class StaveDragListener implements View.OnDragListener {
    public final StaveReadingFragment fragment;

    public StaveDragListener(StaveReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        AwesomeStaveView stave = (AwesomeStaveView) view;
        // Every action returns true; returning true for ACTION_DRAG_STARTED is what makes the view
        // receive this drag's later events.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                stave.expandStave();
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                stave.trackPointerLine(event.getY());
                return true;
            case DragEvent.ACTION_DROP: {
                Integer position = stave.getCurrentDragAndDropPosition();
                // A null position means no line is tracked, so the drop answers nothing.
                if (position != null) {
                    fragment.getViewModel().onViewAction(new AccidentalNoteSlot(position,
                            StaveReadingFragment.accidentalFromClip(event.getClipData().getItemAt(0))));
                }
                return true;
            }
            case DragEvent.ACTION_DRAG_EXITED:
            case DragEvent.ACTION_DRAG_ENDED:
                // SnapAnimationListener reads this same field, so clearing it also stops a pending
                // hold from answering after the pointer left.
                stave.currentDragAndDropPosition = null;
                stave.collapseStave();
                return true;
            default:
                return true;
        }
    }
}
