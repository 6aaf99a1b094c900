/*
 * Receives the billing client's purchases query response and moves its handling to the manager's
 * main handler. It does this by posting a ProductQueryRunnable with the reason and callback given
 * at construction.
 */
package com.elsania.clefs.billing;

import android.os.Handler;

import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

public final class PurchaseUpdateListener implements PurchasesResponseListener {
    public final BillingClientManager billingManager;
    public final BillingManagerImpl$InventoryUpdateReason reason;
    /**
     * InventoryRefreshRunnable and ProductQueryRunnable pass null here except for the FORCE
     * reload.
     */
    public final InventoryCallback callback;

    public PurchaseUpdateListener(BillingClientManager billingManager, BillingManagerImpl$InventoryUpdateReason reason, InventoryCallback callback) {
        super();
        this.billingManager = billingManager;
        this.reason = reason;
        this.callback = callback;
    }
    
    @Override     // PurchasesResponseListener
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
        List<Purchase> purchaseList = list;
        // Both arguments are checked for null with getClass before the post, so a null fails on
        // the calling thread.
        result.getClass();
        purchaseList.getClass();
        BillingClientManager manager = this.billingManager;
        Handler handler = manager.mainHandler;
        handler.post(new ProductQueryRunnable(manager, result, purchaseList, this.reason, callback));
    }
}
