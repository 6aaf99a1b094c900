/*
 * Tracks a refresh as in progress, succeeded or failed.
 */
package com.elsania.clefs.billing;

public enum BillingManager$RefreshOperationStatus {
    REFRESHING,
    SUCCESS,
    FAILURE
}
