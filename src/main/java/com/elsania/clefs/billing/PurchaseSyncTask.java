package com.elsania.clefs.billing;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import unnamed.PurchaseSyncResult;
import unnamed.CollectionUtils;
import unnamed.DecorViewPostAction;
import unnamed.PurchaseDatabase;
import unnamed.RatingBannerHolder;
import unnamed.StorePurchase;
import unnamed.PurchaseRecord;
import unnamed.PurchaseWriteTask;
import unnamed.MultiQueryFunction;

/**
 * Runs in the background: reads the stored purchases, builds records and writes them unless
 * unchanged. On the main thread it queues unacknowledged purchases.
 */
public final class PurchaseSyncTask extends AsyncTask {
    public final BillingClientManager manager;
    public final ArrayList purchases;
    public final BillingManagerImpl$InventoryUpdateReason reason;


    public PurchaseSyncTask(BillingClientManager manager, ArrayList purchases, BillingManagerImpl$InventoryUpdateReason result) {
        super();
        this.manager = manager;
        this.purchases = purchases;
        this.reason = result;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        ((Void[]) params).getClass();
        PurchaseDatabase database = this.manager.purchaseDatabase;
        List list = (List) androidx.room.util.a.b(database.roomDatabase, true, false, new MultiQueryFunction((byte)5));
        BillingManagerImpl$InventoryUpdateReason reason = BillingManagerImpl$InventoryUpdateReason.FORCE;
        ArrayList purchaseList = this.purchases;
        BillingManagerImpl$InventoryUpdateReason updateReason = this.reason;
        // The write is skipped only when the reason is neither FORCE nor UPDATE and the counts
        // match. Equal counts with different contents are treated as unchanged.
        boolean unchanged = updateReason != reason && updateReason != BillingManagerImpl$InventoryUpdateReason.UPDATE && purchaseList.size() == list.size();
        ArrayList unacknowledged = new ArrayList();
        ArrayList records = new ArrayList();
        Iterator iterator = purchaseList.iterator();
        while (iterator.hasNext()) {
            StorePurchase purchase = (StorePurchase) iterator.next();
            // Purchases with purchaseState 4 are skipped. A missing field defaults to 1, so such a
            // purchase is kept.
            if (purchase.json.optInt("purchaseState", 1) != 4) {
                // Only the first product id is stored per purchase. The getClass() call makes a
                // null id throw.
                Object obj = CollectionUtils.firstOf(purchase.products());
                obj.getClass();
                String str = (String) obj;
                String signature = purchase.signature;
                signature.getClass();
                String originalJson = purchase.originalJson;
                originalJson.getClass();
                records.add(new PurchaseRecord(str, signature, originalJson, "inapp"));
                // A missing "acknowledged" field counts as acknowledged, so the purchase is not
                // queued.
                if (!purchase.json.optBoolean("acknowledged", true)) {
                    Objects.toString(CollectionUtils.firstOf(purchase.products()));
                    unacknowledged.add(purchase);
                }
            }
        }
        if (!unchanged) {
            // FORCE passes a force flag to the write task.
            boolean force = updateReason == BillingManagerImpl$InventoryUpdateReason.FORCE;
            androidx.room.util.a.b(database.roomDatabase, false, true, new PurchaseWriteTask(database, records, force));
        }
        return new PurchaseSyncResult(unacknowledged);
    }

    @Override     // AsyncTask 
    public final void onPostExecute(Object result) {
        PurchaseSyncResult syncResult = (PurchaseSyncResult) result;
        syncResult.getClass();
        RatingBannerHolder cache = this.manager.cache;
        ArrayList pendingPurchases = syncResult.purchases;
        // The pending map is guarded by the cache's own lock.
        synchronized (cache) {
            Iterator iterator = pendingPurchases.iterator();
            while (iterator.hasNext()) {
                StorePurchase obj = (StorePurchase) iterator.next();
                // An id already pending keeps its first purchase and is not replaced.
                if (!((HashMap) cache.pending).containsKey(CollectionUtils.firstOf(obj.products()))) {
                    ((HashMap) cache.pending).put(CollectionUtils.firstOf(obj.products()), obj);
                }
            }
            ((Handler) cache.handler).postDelayed(new DecorViewPostAction(cache, (byte)11), 30000L);
        }
    }
}
