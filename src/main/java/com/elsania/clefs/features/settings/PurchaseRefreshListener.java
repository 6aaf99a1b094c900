package com.elsania.clefs.features.settings;

import androidx.preference.Preference;

import com.elsania.clefs.billing.BillingClientManager;
import com.elsania.clefs.billing.BillingManager$RefreshOperationStatus;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzjs;

import unnamed.BillingResponse;
import unnamed.ObservableState;
import unnamed.PlayBillingClient;
import unnamed.PreferenceClickListener;
import unnamed.PurchasesListener;
import unnamed.QueryPurchasesTask;
import unnamed.RefreshPurchasesListener;
import unnamed.SettingsFragment;
import unnamed.TimeoutCallback;
import unnamed.ViewBindingUtils;
import unnamed.ViewDragCallback;

/**
 * Click handler that queries purchases again and reports the refresh progress back to the settings
 * fragment.
 */
public final class PurchaseRefreshListener implements PreferenceClickListener {
    public final SettingsFragment fragment;

    public PurchaseRefreshListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPreferenceClick(Preference preference) {
        SettingsFragment fragment = this.fragment;
        BillingClientManager billingManager = fragment.billingManager;
        // billingManager must be set on the fragment before any click; the throw keeps this branch
        // from continuing.
        if (billingManager == null) {
            ViewBindingUtils.throwUninitialized("billingManager");
            throw null;
        } else {
            // The status starts as REFRESHING and is shared between the purchases listener and the
            // collector below.
            ObservableState refreshStatus = new ObservableState(BillingManager$RefreshOperationStatus.REFRESHING);
            PlayBillingClient billingClient = billingManager.billingClient;
            PurchasesListener purchaseUpdateCallback = new RefreshPurchasesListener(billingManager, refreshStatus);
            // runs the query asynchronously with a 30 s timeout; a missing result is reported at once
            if (PlayBillingClient.executeAsync(
                    new QueryPurchasesTask(billingClient, purchaseUpdateCallback),
                    30000L,
                    new TimeoutCallback(billingClient, purchaseUpdateCallback, (byte) 9),
                    billingClient.getHandler(),
                    billingClient.getExecutor()
            ) == null) {
                // When no task was started, the listener gets the client's error result directly,
                // so it is called on both paths.
                BillingResponse result = billingClient.getErrorResult();
                billingClient.logFailure(zzjs.MISSING_RESULT_FROM_EXECUTE_ASYNC, 9, result);
                purchaseUpdateCallback.onResult(result, zzca.q());
            }

            // Each status value is passed to SettingsFragment.onPurchaseRefresh, with collection
            // bound to the fragment.
            ViewDragCallback.collectWithHandler(fragment, refreshStatus, new PreferencesFragment$onCreatePreferences$11$1(1, fragment, SettingsFragment.class, "onPurchaseRefresh", "onPurchaseRefresh(Lcom/elsania/clefs/billing/BillingManager$RefreshOperationStatus;)V", 0));
        }
    }
}
