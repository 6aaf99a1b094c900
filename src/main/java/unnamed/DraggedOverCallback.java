package unnamed;

/**
 * The receiver an input panel hands its DraggedOver notes to; on the reading screen it is a NoteSpec
 * whose owner is the StaveReadingFragment.
 */
public interface DraggedOverCallback {
}
