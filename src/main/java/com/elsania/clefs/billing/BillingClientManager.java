package com.elsania.clefs.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.elsania.clefs.database.StaveReadingTrainerDatabase_Impl;
import com.obraria.musiciankit.security.Base64DecoderException;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzjs;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.collections.EmptyList;

import unnamed.TableTrackingData;
import unnamed.NoteValue;
import unnamed.CollectionUtils;
import unnamed.PurchaseQueryTask;
import unnamed.BillingResponse;
import unnamed.FallbackNoteNamer;
import unnamed.ByteSelector;
import unnamed.ExtendedPlayBillingClient;
import unnamed.RatingBannerHolder;
import unnamed.PurchaseRecord;
import unnamed.BillingClientRunnable;
import unnamed.IllegalStateHelper;
import unnamed.BillingClientBuilder;
import unnamed.PlayBillingClient;
import unnamed.MathUtils;
import unnamed.MutableStateHolder;
import unnamed.MultiQueryFunction;
import unnamed.BillingManagerTask;
import unnamed.InAppProductDao;

/**
 * Owns the Play Billing client and publishes two observable values: the connection state and the
 * list of purchases that passed signature checks. Callbacks from the client are moved onto the
 * main thread before they touch either value.
 */
public final class BillingClientManager {

    private static final String TAG = "IABUtil/Security";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    public final Handler mainHandler;
    public final MutableStateHolder state;
    public final PlayBillingClient billingClient;
    public final ExecutorService executor;

    public final MutableStateHolder purchases;
    public final RatingBannerHolder queryHelper;
    public final InAppProductDao purchaseDatabase;

    public long retryDelayMillis;
    public int reloadCount;

    /**
     * Both arguments must be non-null. The client is built on the application context rather than
     * on the context passed in.
     */
    public BillingClientManager(final Context context, InAppProductDao database) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(database);
        this.purchaseDatabase = database;
        final Context application = context.getApplicationContext();
        final BillingClientBuilder builder = new BillingClientBuilder(application);
        NoteValue enable = new NoteValue((byte) 16);
        builder.pendingPurchases = enable;
        builder.listener = this;
        // If IllegalStateHelper.fail returns, the following throw null raises a
        // NullPointerException, so construction never continues past a failed check.
        if (application == null) {

            IllegalStateHelper.fail("Please provide a valid Context.");
            throw null;
        } else if (((BillingClientManager)builder.listener) == null) {
            IllegalStateHelper.fail("Please provide a valid listener for purchases updates.");
            throw null;
        } else if (((NoteValue)builder.pendingPurchases) == null) {
            IllegalStateHelper.fail("Pending purchases for one-time products must be supported.");
            throw null;
        } else {

            ((NoteValue)builder.pendingPurchases).getClass();
            PlayBillingClient client;
            BillingClientManager purchaseListener;
            NoteValue pendingPurchases;
            if (((BillingClientManager)builder.listener) != null) {
                purchaseListener = ((BillingClientManager)builder.listener);
                pendingPurchases = ((NoteValue)builder.pendingPurchases);
                boolean flag = builder.usesExtendedClient();
                if (flag) {
                    client = new ExtendedPlayBillingClient(pendingPurchases, application, purchaseListener, builder);;
                } else {
                    client = new PlayBillingClient(pendingPurchases, application, purchaseListener, builder);;
                }
            } else {
                pendingPurchases = ((NoteValue)builder.pendingPurchases);
                if (builder.usesExtendedClient()) {
                    client = new ExtendedPlayBillingClient(pendingPurchases, application, builder);;
                } else {
                    client = new PlayBillingClient(pendingPurchases, application, builder);;
                }
            }
            billingClient = client;
            // Billing callbacks arrive on other threads; posting through this handler keeps state
            // and purchase updates on the main thread.
            mainHandler = new Handler(Looper.getMainLooper());
            // Runs PurchaseSyncTask so database writes for verified purchases stay off the main
            // thread.
            executor = Executors.newCachedThreadPool();
            queryHelper = new RatingBannerHolder(billingClient);
            purchases = new MutableStateHolder();
            state = new MutableStateHolder();
            // Starting in NOT_CONNECTED lets the first connect() call go through. Starting with an
            // empty list gives the UPDATE merge in processPurchases something to read.
            state.setValue(BillingManager$State.NOT_CONNECTED);
            purchases.setValue(EmptyList.INSTANCE);
            // Track changes to the in_app_product table.
            androidx.room.InvalidationTracker tracker = database.database.e();
            String[] tablesNames = {"in_app_product"};
            MultiQueryFunction mapper = new MultiQueryFunction((byte) 4);
            tracker.b.g(tablesNames);
            FallbackNoteNamer holder = tracker.g;
            Objects.requireNonNull(holder, "creator");
            TableTrackingData creator = new TableTrackingData((StaveReadingTrainerDatabase_Impl) holder.database, holder, tablesNames, mapper);
            MathUtils.observe(creator, BillingManagerImpl$1.instance);
        }
    }

    /**
     * Disconnects are handled on the main thread, never on the billing client's callback thread.
     */
    public final void onDisconnected() {
        BillingManagerTask task = new BillingManagerTask(this, (byte) 0);
        mainHandler.post(task);
    }

    /**
     * The result is checked here, then handled on the main thread by InventoryRefreshRunnable.
     */
    public final void onSetupFinished(final BillingResponse result) {
        Objects.requireNonNull(result);
        InventoryRefreshRunnable runnable = new InventoryRefreshRunnable(result, this);
        mainHandler.post(runnable);
    }

    /**
     * Only response code 0 (OK) is acted on. Any other code, or a null list with code 0, leaves
     * the stored purchases unchanged.
     */
    public final void onPurchasesUpdated(final BillingResponse result, final List purchases) {
        Objects.requireNonNull(result);
        final int responseCode = result.responseCode;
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
     * reloadCount. In any other state it calls connect() instead, so no query runs before setup.
     */
    public final void reloadPurchases() {
        Object value = state.getValue();
        if (value == BillingManager$State.CONNECTED) {
            BillingManagerImpl$InventoryUpdateReason reason = BillingManagerImpl$InventoryUpdateReason.FULL_RELOAD;
            reloadCount += 1;
            PurchaseUpdateListener listener = new PurchaseUpdateListener(this, reason, null);
            PlayBillingClient client = billingClient;
            PurchaseQueryTask task = new PurchaseQueryTask(client, listener);
            BillingClientRunnable onTimeout = new BillingClientRunnable(client, listener, (byte) 9);
            Future future = PlayBillingClient.executeAsync(task, 30000L, onTimeout, client.getHandler(), client.getExecutor());
            // A null future means the query could not be scheduled. The listener still receives
            // the client's timeout result, so callers always get an answer.
            if (future == null) {
                BillingResponse result = client.timeoutResult();
                client.logResult(zzjs.MISSING_RESULT_FROM_EXECUTE_ASYNC, 9, result);
                listener.onResult(result, zzca.q());
            }
        } else {
            connect();
        }
    }

    /**
     * Starts a connection only from NOT_CONNECTED or ERROR. While CONNECTING or CONNECTED,
     * repeated calls do nothing, so no second connection is opened.
     */
    public final void connect() {
        Object value = state.getValue();
        boolean flag;
        if (value == BillingManager$State.NOT_CONNECTED) {
            flag = true;
        } else {
            value = state.getValue();
            flag = value == BillingManager$State.ERROR;
        }

        if (flag) {
            BillingManager$State connecting = BillingManager$State.CONNECTING;
            // The state is set before startConnection, so a connect() call made during setup
            // already sees CONNECTING.
            state.setValue(connecting);
            billingClient.startConnection(this);
        }
    }

    // Retries with a delay that starts at one second and doubles each time.
    public final void scheduleReconnect() {
        BillingManagerTask task = new BillingManagerTask(this, (byte) 1);
        // The task is posted with the delay from before this call's update. Successive calls post
        // after 0, 1000, 2000, then 4000 ms.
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
    public final void processPurchases(final List purchases, BillingManagerImpl$InventoryUpdateReason updateReason) {
        // Sized for the case where every purchase passes.
        ArrayList validPurchases = new ArrayList<>(purchases.size());

        for (Object purchase : purchases) {
            String originalJson = ((PurchaseRecord) purchase).originalJson;
            String signature = ((PurchaseRecord) purchase).signature;
            boolean temp;
            // An empty JSON body or an empty signature skips only this purchase, with a log entry;
            // it does not throw.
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
                    // The key is decoded and parsed again for each purchase. Unlike the
                    // per-purchase failures below, a failure here throws and aborts the whole
                    // call.
                    decodedKey = MathUtils.decodeBase64("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsX2JtCy6+aZXjtiS4yEJNNCz73HLuDNhyw2+LB8oTJqRl9JksmPcC+Vu/F8smFUxpGH1I/yt3S26W5aS5NEMremDVoNCCDujnFi/6Xs58+gAY6HLF/TD0ljvc9TrNYUyu3PayniahOgmKKXDetCqDAA70oO/5EdKV5RcqZEddDe9XCkPUCJuXRut9Sbnd2zXFWGKiF2Ba+rY/te8ZIWDbLlByOuF9dgVuoPIvDzRI20Z6/lb7+DRAPpBAlXrXjCZJ2dN4dV1FcK23WsItAMTNssUIcBGxip9/jqbOeGmbQ5Bo7d1dT7Ly89rq4dwo9IP6crWPBaFlOnoru9AJ0BWdwIDAQAB");
                    KeyFactory keyFact = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
                    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
                    key = keyFact.generatePublic(keySpec);
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (InvalidKeySpecException keySpec) {
                    Log.e(TAG, "Invalid key specification.");
                    throw new IllegalArgumentException(keySpec);
                } catch (Base64DecoderException e) {
                    Log.e(TAG, "Base64 decoding failed.");
                    throw new IllegalArgumentException(e);
                }

                // Any failure in this block drops only the current purchase and moves on to the
                // next one.
                try {
                    Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
                    sig.initVerify(key);
                    sig.update(originalJson.getBytes());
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
                } catch (Base64DecoderException base64Exception) {
                    Log.e(TAG, "Base64 decoding failed.");
                    continue;
                }
            }
        }

        // UPDATE merges into the current list, keyed by each purchase's first product. New entries
        // replace old ones with the same key, and the merged list is re-sorted. Example: current
        // {A, B} plus update [B'] gives {A, B'}. Any other reason replaces the list outright, so
        // purchases missing from a full reload disappear.
        if (updateReason == BillingManagerImpl$InventoryUpdateReason.UPDATE) {
            LinkedHashMap mappingResult = new LinkedHashMap<>();
            Iterable entries = (List) this.purchases.getValue();
            if (entries != null) {
                for (Object element : entries) {
                    mappingResult.put(CollectionUtils.firstItem(((PurchaseRecord) element).getProducts()), element);
                }
            }

            for (Object element : validPurchases) {
                mappingResult.put(CollectionUtils.firstItem(((PurchaseRecord) element).getProducts()), element);
            }

            this.purchases.setValue(CollectionUtils.sortedWith(mappingResult.values(), new ByteSelector((byte) 1)));
        } else {
            this.purchases.setValue(validPurchases);
        }

        // Only verified purchases are handed to the sync task, which runs on the executor.
        PurchaseSyncTask task = new PurchaseSyncTask(this, validPurchases, updateReason);
        task.executeOnExecutor(executor, new Void[0]);
    }


}
