package com.elsania.clefs.billing;

import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzjs;

import java.util.List;

import unnamed.PurchaseUpdateCallback;
import unnamed.RetryableTask;
import unnamed.BillingCallResult;
import unnamed.RetryFallback;
import unnamed.ErrorLog;
import unnamed.QueryParams;
import unnamed.BillingServiceClient;
import unnamed.ProductBuilder;
import unnamed.ClefConverters;
import unnamed.InventoryCallback;

/**
 * Handles one purchases result, then always queries product details for "upg_full_version". It
 * does this even after a failure or a scheduled retry.
 */
public final class ProductQueryRunnable implements Runnable {
    public final BillingClientManager manager;
    public final BillingCallResult billingResult;
    public final List purchases;
    public final BillingManagerImpl$InventoryUpdateReason reason;
    public final InventoryCallback callback;

    public ProductQueryRunnable(BillingClientManager manager, BillingCallResult billingResult, List purchases, BillingManagerImpl$InventoryUpdateReason reason, InventoryCallback callback) {
        super();
        this.manager = manager;
        this.billingResult = billingResult;
        this.purchases = purchases;
        this.reason = reason;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BillingCallResult result = this.billingResult;
        result.getClass();
        List purchaseList = this.purchases;
        purchaseList.getClass();
        BillingClientManager manager = this.manager;
        manager.getClass();
        BillingServiceClient client = manager.billingClient;
        int responseCode = result.responseCode;
        BillingManagerImpl$InventoryUpdateReason updateReason = this.reason;
        // A failed query is retried while reloadCount is below 3. For example, a count of 1 after
        // the first query allows retries at 2 and 3, then none.
        if (responseCode != 0) {
            int attempts = manager.reloadCount;
            if (attempts < 3) {
                attempts++;
                manager.reloadCount = attempts;
                // The retry listener gets a null callback. The caller's callback is only handed to
                // the product query below.
                PurchaseUpdateListener listener = new PurchaseUpdateListener(manager, updateReason, null);
                client.getClass();
                if (BillingServiceClient.runAsync(new RetryableTask(client, listener), 30000L, new RetryFallback(client, listener, (byte) 9), client.callbackHandler(), client.executor()) == null) {
                    BillingCallResult failure = client.failureResult();
                    client.logFailure(zzjs.MISSING_RESULT_FROM_EXECUTE_ASYNC, 9, failure);
                    listener.onPurchasesResult(failure, zzca.q());
                }
            }
        } else {
            manager.processPurchases(purchaseList, updateReason);
        }
        ProductBuilder product = new ProductBuilder();
        product.productId = "upg_full_version";
        product.productType = "inapp";
        List list = ClefConverters.listOf(product.build());
        QueryParams params = new QueryParams();
        params.setProducts(list);
        // With no product list, an error is reported and no query runs. The callback is then not
        // passed on.
        if (params.products != null) {
            client.queryProducts(new QueryParams(params), new PurchaseUpdateCallback(manager, this.callback));
        } else {
            ErrorLog.report("Product list must be set to a non empty list.");
        }
    }
}
