package com.elsania.clefs.billing;

/**
 * Why the purchases are being stored: UPDATE merges a purchase flow's result into the known list,
 * FULL_RELOAD replaces it after a query, FORCE replaces it at the user's request.
 */
public enum BillingManagerImpl$InventoryUpdateReason {
    UPDATE,
    FULL_RELOAD,
    FORCE
}
