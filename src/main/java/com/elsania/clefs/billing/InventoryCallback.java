package com.elsania.clefs.billing;

/** Told how a purchase refresh the user asked for went. */
public interface InventoryCallback {
    void onRefresh(BillingManager$RefreshOperationStatus status);
}
