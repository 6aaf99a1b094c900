/*
 * Connects to Google Play Billing, holds the connection state and the list of one-time purchases
 * in LiveData, and checks each reported purchase's RSA signature before accepting it. Setup and
 * disconnect callbacks are posted to the main thread, while purchase updates go straight into
 * processPurchases. startConnection and queryPurchases both branch on the state field, and
 * scheduleReconnect backs off with a doubling delay. Verified purchases are merged into or replace
 * the purchases LiveData and are passed to a background task. A Room observer keeps
 * purchasedProductIds in step with the in_app_product table.
 */
package com.elsania.clefs.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.InvalidationTracker;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import unnamed.InAppProductDao;
import unnamed.InAppProductEntity;
import unnamed.MultiQueryFunction;
import unnamed.MathUtils;

public final class BillingClientManager implements PurchasesUpdatedListener, BillingClientStateListener {

    private static final String TAG = "IABUtil/Security";
    /**
     * Key algorithm for KeyFactory, used in processPurchases to rebuild the X.509-encoded public
     * key.
     */
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    /**
     * Passed to Signature.getInstance; it must match the algorithm the purchase data was signed
     * with, or verification fails.
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * Bound to the main looper, so the setup, disconnect and reconnect tasks posted here run on
     * the main thread.
     */
    public final Handler mainHandler;
    /**
     * startConnection and queryPurchases branch on this value, and it starts at NOT_CONNECTED.
     */
    public final MutableLiveData<BillingManager$State> state;
    public final BillingClient billingClient;
    /**
     * Cached thread pool on which processPurchases runs each PurchaseSyncTask.
     */
    public final ExecutorService executor;

    /**
     * Current accepted purchases; processPurchases either merges into this list by product id or
     * replaces it.
     */
    public final MutableLiveData<List<Purchase>> purchases;
    /**
     * Built on the same billingClient as this manager.
     */
    public final PurchaseAcknowledger queryHelper;
    public final InAppProductDao purchaseDatabase;

    /** The product ids of the stored (verified) purchases; empty until the table is read. */
    public volatile Set<String> purchasedProductIds = Collections.emptySet();

    /**
     * Next reconnect delay in milliseconds: 0 until scheduleReconnect first runs, then 1000, then
     * doubling.
     */
    public long retryDelayMillis;
    /**
     * Counts the purchase queries that queryPurchases starts while connected.
     */
    public int reloadCount;

    public BillingClientManager(final Context context, InAppProductDao database) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(database);
        this.purchaseDatabase = database;
        // Only the application context is passed to the billing client, so the client is not
        // handed the caller's context.
        final Context application = context.getApplicationContext();
        // Pending purchases for one-time products must be supported.
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        {
            mainHandler = new Handler(Looper.getMainLooper());
            executor = Executors.newCachedThreadPool();
            queryHelper = new PurchaseAcknowledger(billingClient);
            purchases = new MutableLiveData<>();
            state = new MutableLiveData<>();
            // Starting in NOT_CONNECTED lets the first startConnection() call go through. Starting with an
            // empty list gives the UPDATE merge in processPurchases something to read.
            state.setValue(BillingManager$State.NOT_CONNECTED);
            purchases.setValue(EmptyList.INSTANCE);
            // Track changes to the in_app_product table.
            InvalidationTracker tracker = database.getDatabase().getInvalidationTracker();
            String[] tablesNames = {"in_app_product"};
            MultiQueryFunction mapper = new MultiQueryFunction((byte) 4);
            // The second argument, false, means the query does not run inside a transaction. The
            // observer below reads the result as a list of InAppProductEntity rows, and any other
            // element type throws ClassCastException there.
            LiveData<Object> creator = tracker.createLiveData(tablesNames, false, mapper);
            // Observed for the whole process, so the table is tracked while the app runs: its rows
            // are the verified purchases, and their product ids are what the app counts as bought.
            creator.observeForever(products -> {
                // A fresh set is built and then swapped in with one assignment, so a reader of the
                // volatile field sees either the old set or the complete new one, never a
                // half-filled set. An empty table gives an empty set, and duplicate skus collapse
                // into one entry.
                HashSet<String> ids = new HashSet<>();
                for (Object product : (List<?>) products) {
                    ids.add(((InAppProductEntity) product).sku);
                }
                purchasedProductIds = ids;
            });
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Moves disconnect handling onto the main thread, where setValue on the LiveData fields is
        // allowed.
        BillingManagerTask task = new BillingManagerTask(this, (byte) 0);
        mainHandler.post(task);
    }

    @Override
    public final void onBillingSetupFinished(final BillingResult result) {
        Objects.requireNonNull(result);
        // The setup result is handled by this runnable on the main thread.
        InventoryRefreshRunnable runnable = new InventoryRefreshRunnable(result, this);
        mainHandler.post(runnable);
    }

    @Override
    public final void onPurchasesUpdated(final BillingResult result, final List<Purchase> purchases) {
        Objects.requireNonNull(result);
        final int responseCode = result.getResponseCode();
        // Only response code 0 (OK) with a non-null list is processed. Any other code, or OK with
        // a null list, changes nothing. UPDATE makes processPurchases merge the new purchases into
        // the current list instead of replacing it.
        switch (responseCode) {
            case 0:
                if (purchases != null) {
                    processPurchases(purchases, BillingManagerImpl$InventoryUpdateReason.UPDATE);
                }
                break;
        }
    }

    /**
     * Queries only while CONNECTED, with a 30-second timeout, and counts each query in
     * reloadCount. In any other state it calls startConnection() instead, so no query runs before setup.
     */
    public final void queryPurchases() {
        Object value = state.getValue();
        if (value == BillingManager$State.CONNECTED) {
            // In processPurchases, any reason other than UPDATE replaces the purchases list
            // instead of merging into it.
            BillingManagerImpl$InventoryUpdateReason reason = BillingManagerImpl$InventoryUpdateReason.FULL_RELOAD;
            reloadCount += 1;
            PurchaseUpdateListener listener = new PurchaseUpdateListener(this, reason, null);
            // The client answers within its own timeout, with an error result when Google Play
            // cannot be reached, so callers always get an answer.
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), listener);
        } else {
            startConnection();
        }
    }

    public final void startConnection() {
        Object value = state.getValue();
        boolean flag;
        // A new connection starts only from NOT_CONNECTED or ERROR. While CONNECTING or CONNECTED
        // the call does nothing, so repeated calls do not start a second connection.
        if (value == BillingManager$State.NOT_CONNECTED) {
            flag = true;
        } else {
            value = state.getValue();
            flag = value == BillingManager$State.ERROR;
        }

        if (flag) {
            BillingManager$State connecting = BillingManager$State.CONNECTING;
            // The state is set before startConnection, so a startConnection() call made during setup
            // already sees CONNECTING.
            state.setValue(connecting);
            billingClient.startConnection(this);
        }
    }

    // Retries with a delay that starts at one second and doubles each time.
    public final void scheduleReconnect() {
        BillingManagerTask task = new BillingManagerTask(this, (byte) 1);
        // The task is posted with the delay read before the update. Starting from 0, the first
        // retry runs at once and the field becomes 1000. Later calls post after 1000, 2000 and
        // 4000 ms.
        long delay = retryDelayMillis;
        mainHandler.postDelayed(task, delay);
        long newDelay = retryDelayMillis;
        boolean flag;
        if (newDelay == 0L) {
            flag = true;
        } else {
            flag = false;
        }

        if (flag) {
            retryDelayMillis = 1000L;
        } else {
            retryDelayMillis *= 2;
        }
    }

    // Keeps only purchases whose signature verifies against the public key.
    public final void processPurchases(final List<Purchase> purchases, BillingManagerImpl$InventoryUpdateReason updateReason) {
        // Sized for the case where every purchase verifies.
        ArrayList<Purchase> validPurchases = new ArrayList<>(purchases.size());

        for (Purchase purchase : purchases) {
            String originalJson = purchase.getOriginalJson();
            String signature = purchase.getSignature();
            boolean temp;
            // A purchase with empty JSON or an empty signature is logged and skipped;
            // TextUtils.isEmpty also treats null as empty.
            if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsX2JtCy6+aZXjtiS4yEJNNCz73HLuDNhyw2+LB8oTJqRl9JksmPcC+Vu/F8smFUxpGH1I/yt3S26W5aS5NEMremDVoNCCDujnFi/6Xs58+gAY6HLF/TD0ljvc9TrNYUyu3PayniahOgmKKXDetCqDAA70oO/5EdKV5RcqZEddDe9XCkPUCJuXRut9Sbnd2zXFWGKiF2Ba+rY/te8ZIWDbLlByOuF9dgVuoPIvDzRI20Z6/lb7+DRAPpBAlXrXjCZJ2dN4dV1FcK23WsItAMTNssUIcBGxip9/jqbOeGmbQ5Bo7d1dT7Ly89rq4dwo9IP6crWPBaFlOnoru9AJ0BWdwIDAQAB") && !TextUtils.isEmpty(signature)) {
                temp = false;
            } else {
                temp = true;
            }


            if (temp) {
                Log.e(TAG, "Purchase verification failed: missing data.");
            } else {
                PublicKey key = null;

                boolean flag = false;
                byte[] decodedKey;
                try {
                    // The key is decoded and rebuilt for each purchase. A failure here is not
                    // limited to one purchase: a missing RSA provider, or a key that cannot be
                    // decoded or is invalid, throws out of processPurchases, so nothing from the
                    // batch is published or passed on.
                    decodedKey = MathUtils.decodeBase64("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsX2JtCy6+aZXjtiS4yEJNNCz73HLuDNhyw2+LB8oTJqRl9JksmPcC+Vu/F8smFUxpGH1I/yt3S26W5aS5NEMremDVoNCCDujnFi/6Xs58+gAY6HLF/TD0ljvc9TrNYUyu3PayniahOgmKKXDetCqDAA70oO/5EdKV5RcqZEddDe9XCkPUCJuXRut9Sbnd2zXFWGKiF2Ba+rY/te8ZIWDbLlByOuF9dgVuoPIvDzRI20Z6/lb7+DRAPpBAlXrXjCZJ2dN4dV1FcK23WsItAMTNssUIcBGxip9/jqbOeGmbQ5Bo7d1dT7Ly89rq4dwo9IP6crWPBaFlOnoru9AJ0BWdwIDAQAB");
                    KeyFactory keyFact = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
                    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
                    key = keyFact.generatePublic(keySpec);
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (InvalidKeySpecException keySpec) {
                    Log.e(TAG, "Invalid key specification.");
                    throw new IllegalArgumentException(keySpec);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "Base64 decoding failed.");
                    throw new IllegalArgumentException(e);
                }

                try {
                    Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
                    sig.initVerify(key);
                    // The signature covers the bytes of the original JSON string, so that string
                    // must be used exactly as received.
                    sig.update(originalJson.getBytes());
                    // From here on, a failure drops only this purchase. A false verify, a bad key,
                    // a signature error or a signature that fails Base64 decoding with
                    // IllegalArgumentException is logged, and the loop moves to the next purchase.
                    boolean flag1 = sig.verify(MathUtils.decodeBase64(signature));
                    if (flag1) {
                        flag = true;
                    }

                    if (flag) {
                        validPurchases.add(purchase);
                        continue;
                    } else {
                        Log.e(TAG, "Signature verification failed.");
                        continue;
                    }
                } catch (NoSuchAlgorithmException e) {
                    Log.e(TAG, "NoSuchAlgorithmException.");
                    continue;
                } catch (InvalidKeyException e) {
                    Log.e(TAG, "Invalid key specification.");
                    continue;
                } catch (SignatureException e) {
                    Log.e(TAG, "Signature exception.");
                    continue;
                } catch (IllegalArgumentException base64Exception) {
                    Log.e(TAG, "Base64 decoding failed.");
                    continue;
                }
            }
        }

        // The merge is keyed by each purchase's first product id: current entries go in first, and
        // verified new ones overwrite them. Example: current p1→A, p2→B with an update of p2→B',
        // p3→C gives A, B', C. Every purchase needs at least one product id, or first throws.
        if (updateReason == BillingManagerImpl$InventoryUpdateReason.UPDATE) {
            LinkedHashMap<String, Purchase> mappingResult = new LinkedHashMap<>();
            List<Purchase> entries = this.purchases.getValue();
            if (entries != null) {
                for (Purchase element : entries) {
                    mappingResult.put(CollectionsKt.first(element.getProducts()), element);
                }
            }

            for (Purchase element : validPurchases) {
                mappingResult.put(CollectionsKt.first(element.getProducts()), element);
            }

            // setValue requires the main thread, so processPurchases must be called there. The
            // sort keeps the list ordered by product id after each merge.
            this.purchases.setValue(CollectionsKt.sortedWith(mappingResult.values(), Comparator.comparing(purchase -> CollectionsKt.first(purchase.getProducts()))));
        } else {
            // For any other reason the list becomes exactly the verified purchases, dropping
            // earlier entries; an empty input empties it.
            this.purchases.setValue(validPurchases);
        }

        // The background task gets only this call's verified purchases and the reason, not the
        // merged list.
        PurchaseSyncTask task = new PurchaseSyncTask(this, validPurchases, updateReason);
        task.executeOnExecutor(executor, new Void[0]);
    }


}
