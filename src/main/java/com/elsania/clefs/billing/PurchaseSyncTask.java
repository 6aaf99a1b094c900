/*
 * Syncs queried purchases into the local purchase database off the main thread, then queues the
 * unacknowledged ones for acknowledgement. doInBackground reads the stored rows and turns each
 * non-pending purchase into an InAppProductEntity. It collects the purchases not yet acknowledged
 * and writes the entities unless the reload looks unchanged. onPostExecute runs on the main
 * thread, adds the collected purchases to the PurchaseAcknowledger's pending map and schedules its
 * acknowledgePending runnable.
 */
package com.elsania.clefs.billing;

import android.os.AsyncTask;

import androidx.room.util.DBUtil;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import unnamed.InAppProductDao;
import unnamed.InAppProductEntity;
import unnamed.PurchaseSyncResult;
import unnamed.PurchaseWriteTask;
import unnamed.MultiQueryFunction;

public final class PurchaseSyncTask extends AsyncTask {
    public final BillingClientManager manager;
    public final ArrayList<Purchase> purchases;
    public final BillingManagerImpl$InventoryUpdateReason reason;


    public PurchaseSyncTask(BillingClientManager manager, ArrayList<Purchase> purchases, BillingManagerImpl$InventoryUpdateReason result) {
        super();
        this.manager = manager;
        this.purchases = purchases;
        this.reason = result;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        ((Void[]) params).getClass();
        InAppProductDao database = this.manager.purchaseDatabase;
        // Room's performBlocking runs this read with the read-only flag set and no transaction;
        // the write below uses the opposite flags.
        List list = (List) DBUtil.performBlocking(database.getDatabase(), true, false, new MultiQueryFunction((byte)5));
        BillingManagerImpl$InventoryUpdateReason reason = BillingManagerImpl$InventoryUpdateReason.FORCE;
        ArrayList<Purchase> purchaseList = this.purchases;
        BillingManagerImpl$InventoryUpdateReason updateReason = this.reason;
        // Only reasons other than FORCE and UPDATE can skip the write, and only the counts are
        // compared: a FULL_RELOAD with 2 purchases and 2 stored rows writes nothing.
        boolean unchanged = updateReason != reason && updateReason != BillingManagerImpl$InventoryUpdateReason.UPDATE && purchaseList.size() == list.size();
        ArrayList<Purchase> unacknowledged = new ArrayList<>();
        ArrayList<InAppProductEntity> records = new ArrayList<>();
        Iterator<Purchase> iterator = purchaseList.iterator();
        while (iterator.hasNext()) {
            Purchase purchase = iterator.next();
            // Pending purchases (purchaseState 4 in the JSON) are skipped. A missing field reads as
            // purchased, so such a purchase is kept.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                // Only the first product id of each purchase is stored, and it is later used as
                // the purchase's key.
                Object obj = CollectionsKt.first(purchase.getProducts());
                obj.getClass();
                String str = (String) obj;
                String signature = purchase.getSignature();
                signature.getClass();
                String originalJson = purchase.getOriginalJson();
                originalJson.getClass();
                records.add(new InAppProductEntity(str, signature, originalJson, "inapp"));
                if (!purchase.isAcknowledged()) {
                    Objects.toString(CollectionsKt.first(purchase.getProducts()));
                    unacknowledged.add(purchase);
                }
            }
        }
        if (!unchanged) {
            boolean force = updateReason == BillingManagerImpl$InventoryUpdateReason.FORCE;
            // The force flag is true only for FORCE reloads and is passed on to PurchaseWriteTask.
            DBUtil.performBlocking(database.getDatabase(), false, true, new PurchaseWriteTask(database, records, force));
        }
        return new PurchaseSyncResult(unacknowledged);
    }

    @Override     // AsyncTask 
    public final void onPostExecute(Object result) {
        PurchaseSyncResult syncResult = (PurchaseSyncResult) result;
        syncResult.getClass();
        PurchaseAcknowledger cache = this.manager.queryHelper;
        ArrayList<Purchase> pendingPurchases = syncResult.purchases;
        // Adding to pending and scheduling both happen under the acknowledger's lock.
        synchronized (cache) {
            Iterator<Purchase> iterator = pendingPurchases.iterator();
            while (iterator.hasNext()) {
                Purchase obj = iterator.next();
                // When a product id is already pending, the purchase queued first is kept.
                if (!cache.pending.containsKey(CollectionsKt.first(obj.getProducts()))) {
                    cache.pending.put(CollectionsKt.first(obj.getProducts()), obj);
                }
            }
            // The 30000 ms delay is posted on every run, even when no purchase was added, so
            // several posts can be queued at once.
            cache.handler.postDelayed(cache.acknowledgePending, 30000L);
        }
    }
}
