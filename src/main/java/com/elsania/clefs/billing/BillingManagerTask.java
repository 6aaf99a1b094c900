package com.elsania.clefs.billing;

/**
 * Kind 0 handles a lost connection to Google Play on the main thread; kind 1 is the delayed
 * reconnect.
 */
public final class BillingManagerTask implements Runnable {
    public final BillingClientManager manager;
    public final byte kind;

    public BillingManagerTask(BillingClientManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                manager.state.setValue(BillingManager$State.NOT_CONNECTED);
                manager.scheduleReconnect();
                break;
            default:
                manager.startConnection();
                break;
        }
    }
}
