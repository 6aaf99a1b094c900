package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

/** What PurchaseSyncTask hands back to the main thread: the purchases still to acknowledge. */
public final class PurchaseSyncResult {
    public final ArrayList<Purchase> purchases;

    public PurchaseSyncResult(ArrayList<Purchase> purchases) {
        this.purchases = purchases;
    }
}
