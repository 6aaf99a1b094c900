package com.elsania.clefs.features.premium;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.elsania.clefs.billing.BillingClientManager;
import com.elsania.clefs.billing.ProductEnum;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import unnamed.InventoryListener;
import unnamed.InventoryObserver;
import unnamed.LoadedProducts;
import unnamed.OwnedPurchases;

/**
 * Exposes premium purchase results for the upgrade screen. The same inventoryObserver instance is
 * passed to billing.state here and in onCleared, so it is kept in a field rather than recreated.
 */
public final class PremiumUpgradeViewModel extends ViewModel implements InventoryListener {
    public final MutableLiveData<LoadedProducts> purchaseResults;
    public final BillingClientManager billing;
    public final ProductEnum product;
    public final LiveData<OwnedPurchases> inventory;
    public final InventoryObserver inventoryObserver;

    // Constructor
    public PremiumUpgradeViewModel(BillingClientManager billingManager, ProductEnum product) {
        billing = billingManager;
        this.product = product;
        purchaseResults = new MutableLiveData<>();
        inventory = Transformations.map(
                billingManager.purchases,
                (List<Purchase> purchases) -> {
                    // Verified purchases by their first product id.
                    LinkedHashMap<String, Purchase> bySku = new LinkedHashMap<>();
                    for (Purchase purchase : purchases) {
                        bySku.put(purchase.getProducts().get(0), purchase);
                    }
                    return new OwnedPurchases(bySku);
                }
        );
        inventoryObserver = new InventoryObserver(this);
        // Paired with the call in onCleared, which must receive this exact observer instance.
        billing.state.observeForever(inventoryObserver);
    }

    // Public API
    @Override
    public final void onCleared() {
        billing.state.removeObserver(inventoryObserver);
    }

    @Override
    public final void onInventoryChanged(BillingResult result, LoadedProducts inv) {
        // Response code 0 means the query succeeded
        if (result.getResponseCode() == 0) {
            // Only a zero response code posts a state.
            final LoadedProducts state = Objects.requireNonNull(inv);
            purchaseResults.postValue(state);
        }
    }

    /** Opens Google Play's purchase flow for the product; its purchase comes back to the billing manager, which checks it. */
    public final void purchase(Activity activity) {
        LoadedProducts loaded = purchaseResults.getValue();
        ProductDetails details = loaded == null ? null : loaded.details.get(product.sku);
        // The button is enabled only once the details are loaded.
        if (details == null) {
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(List.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                .build();
        billing.billingClient.launchBillingFlow(activity, params);
    }

    /** Connects again when the connection failed, else reloads the purchases and the product's details. */
    public final void retry() {
        billing.queryPurchases();
        inventoryObserver.onChanged(billing.state.getValue());
    }
}
