/*
 * Runs one step of the billing connection or inventory reload as a Runnable. In mode 0 it turns a
 * connection BillingResult into the manager's state. Response 0 marks CONNECTED and starts a
 * FULL_RELOAD purchase query, 3 only marks ERROR, and any other code marks ERROR and schedules a
 * reconnect. In mode 1 it starts a FORCE purchase query that carries the caller's callback. Every
 * query it starts raises reloadCount and hands the response to a PurchaseUpdateListener.
 */
package com.elsania.clefs.billing;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

/**
 * The mode decides what payload holds. Mode 0 carries a connection BillingResult; mode 1
 * carries an InventoryCallback for a FORCE reload. Each constructor sets mode and payload
 * together.
 */
public final class InventoryRefreshRunnable implements Runnable {
    /**
     * run treats 0 as the connection case and any other value as the FORCE reload.
     */
    public final byte mode;
    public final BillingClientManager manager;
    public final Object payload;

    public InventoryRefreshRunnable(BillingClientManager manager, InventoryCallback callback) {
        super();
        this.mode = 1;
        this.manager = manager;
        this.payload = callback;
    }

    public InventoryRefreshRunnable(BillingResult result, BillingClientManager manager) {
        super();
        this.mode = 0;
        this.payload = result;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BillingResult result = (BillingResult) this.payload;
                MutableLiveData<BillingManager$State> state = this.manager.state;
                int responseCode = result.getResponseCode();
                if (responseCode != 0) {
                    // Code 3 is BillingResponseCode.BILLING_UNAVAILABLE, the one failure here that
                    // does not schedule a reconnect.
                    if (responseCode != 3) {
                        state.setValue(BillingManager$State.ERROR);
                        this.manager.scheduleReconnect();
                    } else {
                        state.setValue(BillingManager$State.ERROR);
                    }
                } else {
                    state.setValue(BillingManager$State.CONNECTED);
                    // Cleared only here, on a successful connection; both error branches leave it
                    // unchanged.
                    this.manager.retryDelayMillis = 0L;
                    BillingManagerImpl$InventoryUpdateReason fullReload = BillingManagerImpl$InventoryUpdateReason.FULL_RELOAD;
                    // Counts query attempts: ProductQueryRunnable retries a failed query only
                    // while this is below 3.
                    this.manager.reloadCount++;
                    BillingClient client = this.manager.billingClient;
                    // The callback is null here, so only the FORCE branch carries one through to
                    // PurchaseUpdateCallback.
                    PurchaseUpdateListener listener = new PurchaseUpdateListener(this.manager, fullReload, null);
                    client.getClass();
                    // The query runs asynchronously; the client answers with an error result when
                    // Google Play cannot be reached, so the reload still reaches
                    // ProductQueryRunnable.
                    client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), listener);
                }
                break;
            default:
                InventoryCallback callback = (InventoryCallback) this.payload;
                BillingClientManager manager = this.manager;
                BillingManagerImpl$InventoryUpdateReason reason = BillingManagerImpl$InventoryUpdateReason.FORCE;
                manager.reloadCount++;
                BillingClient client = manager.billingClient;
                PurchaseUpdateListener listener = new PurchaseUpdateListener(manager, reason, callback);
                client.getClass();
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), listener);
                break;
        }
    }
}
