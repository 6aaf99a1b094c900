/*
 * Counts completion signals from an owning group's children and forwards them to the group's
 * callback. Start is forwarded once per round and completion once per round, and then the counter
 * resets for the next round.
 */
package unnamed;

public final class CompletionCounter extends CompletionCallback {
    public final CompletionGroup owner;
    public int completedCount;
    public boolean started;

    @Override
    public final void onCompleted() {
        // Forwards only when the count reaches the child count exactly. With 3 children, the third
        // call notifies the callback and then resets completedCount, started and owner.running.
        if (++this.completedCount == this.owner.children.size()) {
            if (this.owner.callback != null) {
                this.owner.callback.onCompleted();
            }

            this.completedCount = 0;
            this.started = false;
            this.owner.running = false;
        }
    }

    @Override
    public final void onStart() {
        // Repeated starts within one round are ignored until onCompleted clears started.
        if (!this.started) {
            this.started = true;

            if (this.owner.callback != null) {
                this.owner.callback.onStart();
            }
        }
    }

    public CompletionCounter(CompletionGroup owner) {
        this.owner = owner;
        this.started = false;
        this.completedCount = 0;
    }
}
