package com.elsania.clefs.features.premium;

import com.elsania.clefs.billing.BillingClientManager;
import com.elsania.clefs.billing.ProductEnum;

import java.util.Objects;

import unnamed.FloatConverter;
import unnamed.Inventory;
import unnamed.InventoryListener;
import unnamed.InventoryObserver;
import unnamed.ObservableValue;
import unnamed.PremiumState;
import unnamed.ViewModelBase;
import unnamed.eh;
import unnamed.x01;

/**
 * Exposes premium purchase results for the upgrade screen. The same inventoryObserver instance is
 * passed to billing.state here and in onCleared, so it is kept in a field rather than recreated.
 */
public final class PremiumUpgradeViewModel extends ViewModelBase implements InventoryListener {
    public final x01 purchaseResults;
    public final BillingClientManager billing;
    public final ProductEnum product;
    public final ObservableValue inventory;
    public final InventoryObserver inventoryObserver;

    // Constructor
    public PremiumUpgradeViewModel(BillingClientManager billingManager, ProductEnum product) {
        billing = billingManager;
        this.product = product;
        purchaseResults = new x01();
        inventory = FloatConverter.map(
                billingManager.purchases,
                PremiumUpgradeViewModel$inventory$1.INSTANCE
        );
        inventoryObserver = new InventoryObserver(this);
        // Paired with the call in onCleared, which must receive this exact observer instance.
        billing.state.f(inventoryObserver);
    }

    // Public API
    @Override
    public final void onCleared() {
        billing.state.j(inventoryObserver);
    }

    @Override
    public final void onInventoryChanged(eh result, Inventory inv) {
        // Response code 0 means the query succeeded
        if (result.a_2 == 0) {
            // Only a zero response code posts a state. A successful result with a null
            // premiumPurchase throws NullPointerException here instead of posting.
            final PremiumState state = new PremiumState(
                    Objects.requireNonNull(inv.premiumPurchase)
            );
            purchaseResults.i(state);
        }
    }
}
