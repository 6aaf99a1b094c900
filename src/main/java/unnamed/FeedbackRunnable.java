package unnamed;

import com.elsania.clefs.features.reading.StaveReadingFragment;

/**
 * The reading screen's delayed actions: kind 0 moves on after a shown answer (as Next does), kind 1
 * fades out the transient message in the progress display.
 */
public final class FeedbackRunnable implements Runnable {
    public final StaveReadingFragment fragment;
    public final byte kind;

    public FeedbackRunnable(StaveReadingFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                fragment.getViewModel().onViewAction(NextClicked.INSTANCE);
                return;
            default:
                StaveExerciseBinding binding = fragment.binding;
                // The view may be gone by the time the message is due to hide.
                if (binding != null) {
                    fragment.feedbackAnimator = android.animation.ObjectAnimator.ofFloat(binding.progressDisplay, android.view.View.ALPHA, 1f, 0f);
                    fragment.feedbackAnimator.setDuration(300L);
                    fragment.feedbackAnimator.start();
                }
        }
    }
}
