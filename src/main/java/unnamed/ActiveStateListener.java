/*
 * Transition listener with two behaviours fixed at construction. Mode 0 resets a single target
 * transition when it ends. Mode 1 drives a TransitionGroup, calling begin on the first start and
 * finish when its running count drops to zero. In both modes the listener removes itself from each
 * transition that ends.
 */
package unnamed;

public final class ActiveStateListener extends TransitionListenerAdapter {
    // Selects which of the two listener behaviours below is used.
    public final byte mode;
    /**
     * The no-arg constructor leaves this null, so it must be set to a TransitionGroup before any
     * start or end event arrives in mode 1.
     */
    public Transition target;

    public ActiveStateListener() {
        super();
        this.mode = (byte) 1;
    }

    public ActiveStateListener(Transition target) {
        super();
        this.mode = (byte) 0;
        this.target = target;
    }

    @Override
    public final void onEnd(Transition transition) {
        switch (this.mode) {
            case 0: {
                this.target.reset();
                transition.removeListener(this);
                return;
            }
            default: {
                TransitionGroup group = (TransitionGroup) this.target;
                // Pre-decrement: with runningCount 2, the first end leaves 1 and the second
                // reaches 0, so finish runs once and started is cleared for the next run.
                if (--group.runningCount == 0) {
                    group.started = false;
                    group.finish();
                }
                transition.removeListener(this);
                return;
            }
        }
    }

    @Override
    public void onStart(Transition transition) {
        switch (this.mode) {
            case 1: {
                TransitionGroup group = (TransitionGroup) this.target;
                // The started flag makes begin run once even when several child transitions start.
                if (!group.started) {
                    group.begin();
                    group.started = true;
                }
                return;
            }
            default: {
                return;
            }
        }
    }
}
