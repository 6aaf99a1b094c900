package com.elsania.clefs.billing;

import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzjs;

import unnamed.RetryableTask;
import unnamed.BillingCallResult;
import unnamed.RetryFallback;
import unnamed.ObservableState;
import unnamed.BillingServiceClient;
import unnamed.InventoryCallback;

/**
 * The mode decides what payload holds. Mode 0 carries a connection BillingCallResult; mode 1
 * carries an InventoryCallback for a FORCE reload. Each constructor sets mode and payload
 * together.
 */
public final class InventoryRefreshRunnable implements Runnable {
    public final byte mode;
    public final BillingClientManager manager;
    public final Object payload;

    public InventoryRefreshRunnable(BillingClientManager manager, InventoryCallback callback) {
        super();
        this.mode = 1;
        this.manager = manager;
        this.payload = callback;
    }

    public InventoryRefreshRunnable(BillingCallResult result, BillingClientManager manager) {
        super();
        this.mode = 0;
        this.payload = result;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BillingCallResult result = (BillingCallResult) this.payload;
                ObservableState state = this.manager.state;
                int responseCode = result.responseCode;
                // Code 3 sets ERROR without reconnecting. Any other non-zero code sets ERROR and
                // schedules a reconnect.
                if (responseCode != 0) {
                    if (responseCode != 3) {
                        state.setState(BillingManager$State.ERROR);
                        this.manager.scheduleReconnect();
                    } else {
                        state.setState(BillingManager$State.ERROR);
                    }
                } else {
                    state.setState(BillingManager$State.CONNECTED);
                    // Resets the reconnect delay after a successful connection.
                    this.manager.retryDelayMillis = 0L;
                    BillingManagerImpl$InventoryUpdateReason fullReload = BillingManagerImpl$InventoryUpdateReason.FULL_RELOAD;
                    // Counts this query. ProductQueryRunnable only retries while reloadCount is
                    // below 3.
                    this.manager.reloadCount++;
                    BillingServiceClient client = this.manager.billingClient;
                    PurchaseUpdateListener listener = new PurchaseUpdateListener(this.manager, fullReload, null);
                    client.getClass();
                    // The query runs asynchronously with a 30000 ms timeout. If runAsync returns
                    // null, the listener is called directly with the client's failure result, so
                    // the reload still reaches ProductQueryRunnable.
                    if (BillingServiceClient.runAsync(new RetryableTask(client, listener), 30000L, new RetryFallback(client, listener, (byte) 9), client.callbackHandler(), client.executor()) == null) {
                        BillingCallResult failure = client.failureResult();
                        client.logFailure(zzjs.MISSING_RESULT_FROM_EXECUTE_ASYNC, 9, failure);
                        listener.onPurchasesResult(failure, zzca.q());
                    }
                }
                break;
            default:
                // Forced reload: the caller's callback travels with the listener to the product
                // query.
                InventoryCallback callback = (InventoryCallback) this.payload;
                BillingClientManager manager = this.manager;
                BillingManagerImpl$InventoryUpdateReason reason = BillingManagerImpl$InventoryUpdateReason.FORCE;
                manager.reloadCount++;
                BillingServiceClient client = manager.billingClient;
                PurchaseUpdateListener listener = new PurchaseUpdateListener(manager, reason, callback);
                client.getClass();
                if (BillingServiceClient.runAsync(new RetryableTask(client, listener), 30000L, new RetryFallback(client, listener, (byte) 9), client.callbackHandler(), client.executor()) == null) {
                    BillingCallResult failure = client.failureResult();
                    client.logFailure(zzjs.MISSING_RESULT_FROM_EXECUTE_ASYNC, 9, failure);
                    listener.onPurchasesResult(failure, zzca.q());
                }
                break;
        }
    }
}
