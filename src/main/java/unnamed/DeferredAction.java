/*
 * A Runnable whose mode byte picks the work: mode 0 calls HostActivity.runPendingUpdate on the
 * target, and every other mode invalidates the target's options menu.
 */
package unnamed;

public final class DeferredAction implements Runnable {
    public final byte mode;
    public final HostActivity target;
    public DeferredAction(HostActivity target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        HostActivity target = this.target;
        switch (mode) {
            case 0:
                HostActivity.runPendingUpdate(target);
                return;
            default:
                target.invalidateOptionsMenu();
                return;
        }
    }
}
