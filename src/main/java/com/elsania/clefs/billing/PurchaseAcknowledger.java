/*
 * Keeps verified purchases that still need acknowledging in a map from product id to purchase, and
 * sends an acknowledge request for every entry each time acknowledgePending runs, exposed as a
 * Runnable. An entry leaves the map only on an OK response, so a failed one is tried again on a
 * later run.
 */
package com.elsania.clefs.billing;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds verified purchases that Google Play has not yet seen acknowledged, keyed by product id,
 * and acknowledges them; one that fails stays pending for the next round.
 */
public final class PurchaseAcknowledger {
    public final BillingClient billingClient;
    public final HashMap<String, Purchase> pending = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable acknowledgePending = this::acknowledgePending;

    public PurchaseAcknowledger(BillingClient billingClient) {
        this.billingClient = billingClient;
    }

    private void acknowledgePending() {
        ArrayList<Purchase> purchases;
        synchronized (this) {
            // Loops over a copy taken under the lock, because the acknowledge callbacks remove
            // entries from the map and may do so while this loop is still running.
            purchases = new ArrayList<>(pending.values());
        }
        for (Purchase purchase : purchases) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(params, result -> {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    synchronized (this) {
                        // The key is the purchase's first product id, the same key the map holds
                        // it under.
                        pending.remove(purchase.getProducts().get(0));
                    }
                }
            });
        }
    }
}
