/*
 * Connection states: not connected, connecting, connected, or failed with an error.
 */
package com.elsania.clefs.billing;

public enum BillingManager$State {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    ERROR
}
