/*
 * Handles a purchases query response on the manager's main handler and then fetches product
 * details. A response code of 0 passes the purchase list to processPurchases with the original
 * reason. Any other code retries the same query while reloadCount is below 3. In both cases it
 * then queries details for the single product "upg_full_version" and hands the result, with the
 * callback, to a PurchaseUpdateCallback.
 */
package com.elsania.clefs.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;
import unnamed.ClefConverters;

public final class ProductQueryRunnable implements Runnable {
    public final BillingClientManager manager;
    public final BillingResult billingResult;
    public final List<Purchase> purchases;
    public final BillingManagerImpl$InventoryUpdateReason reason;
    public final InventoryCallback callback;

    public ProductQueryRunnable(BillingClientManager manager, BillingResult billingResult, List<Purchase> purchases, BillingManagerImpl$InventoryUpdateReason reason, InventoryCallback callback) {
        super();
        this.manager = manager;
        this.billingResult = billingResult;
        this.purchases = purchases;
        this.reason = reason;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BillingResult result = this.billingResult;
        // getClass throws NullPointerException on a null reference, so these calls act as non-null
        // checks.
        result.getClass();
        List<Purchase> purchaseList = this.purchases;
        purchaseList.getClass();
        BillingClientManager manager = this.manager;
        manager.getClass();
        BillingClient client = manager.billingClient;
        int responseCode = result.getResponseCode();
        BillingManagerImpl$InventoryUpdateReason updateReason = this.reason;
        if (responseCode != 0) {
            int attempts = manager.reloadCount;
            // Example: a failure that arrives with reloadCount 1 raises it to 2 and retries; the
            // next failure raises it to 3 and retries; a third failure stops the retries.
            if (attempts < 3) {
                attempts++;
                manager.reloadCount = attempts;
                // The retry passes a null callback, so the caller's callback reaches only the
                // details query below.
                PurchaseUpdateListener listener = new PurchaseUpdateListener(manager, updateReason, null);
                client.getClass();
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), listener);
            }
        } else {
            manager.processPurchases(purchaseList, updateReason);
        }
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId("upg_full_version")
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(List.of(product))
                .build();
        client.queryProductDetailsAsync(params, new PurchaseUpdateCallback(manager, this.callback));
    }
}
