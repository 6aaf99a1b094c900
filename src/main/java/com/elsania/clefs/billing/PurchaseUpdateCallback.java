package com.elsania.clefs.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

/**
 * Ends a purchases reload with the product details query: reports the outcome to the callback of
 * a refresh the user asked for, on the manager's main handler.
 */
public final class PurchaseUpdateCallback implements ProductDetailsResponseListener {
    public final BillingClientManager manager;
    public final InventoryCallback callback;

    public PurchaseUpdateCallback(BillingClientManager manager, InventoryCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
        if (callback == null) {
            return;
        }
        BillingManager$RefreshOperationStatus status = result.getResponseCode() == 0
                ? BillingManager$RefreshOperationStatus.SUCCESS
                : BillingManager$RefreshOperationStatus.FAILURE;
        manager.mainHandler.post(() -> callback.onRefresh(status));
    }
}
