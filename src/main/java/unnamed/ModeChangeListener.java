package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * Hears the note-button panel's motion scene: the state a transition heads for, and the state it
 * reached.
 */
public interface ModeChangeListener extends MotionLayout.TransitionListener {
    void onReadingModeSelected(int stateId);

    void onReadingModeChanged(int stateId);

    @Override
    default void onTransitionStarted(MotionLayout layout, int startId, int endId) {
        onReadingModeSelected(endId);
    }

    @Override
    default void onTransitionChange(MotionLayout layout, int startId, int endId, float progress) {
    }

    @Override
    default void onTransitionCompleted(MotionLayout layout, int currentId) {
        onReadingModeChanged(currentId);
    }

    @Override
    default void onTransitionTrigger(MotionLayout layout, int triggerId, boolean positive, float progress) {
    }
}
