package unnamed;

/**
 * Tracks a waiting thread; nodes are linked through {@code next}.
 */
public final class WaiterNode {
    public static final WaiterNode SENTINEL = new WaiterNode(0);

    public volatile Thread thread;
    public volatile WaiterNode next;

    /**
     * Captures the constructing thread, so the node must be created on the thread that will wait.
     */
    public WaiterNode() {
        FutureBase.updater.putThread(this, Thread.currentThread());
    }

    // Leaves the thread unset; used for the shared sentinel.
    public WaiterNode(int ignored) {
    }
}
