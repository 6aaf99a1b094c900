package com.elsania.clefs.features.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.preference.Preference;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.elsania.clefs.billing.BillingClientManager;
import com.elsania.clefs.billing.BillingManager$RefreshOperationStatus;
import com.elsania.clefs.billing.BillingManagerImpl$InventoryUpdateReason;
import com.elsania.clefs.billing.PurchaseUpdateListener;

import kotlin.UninitializedPropertyAccessException;
import unnamed.SettingsFragment;
import unnamed.ViewBindingUtils;

/**
 * Click handler that queries purchases again and reports the refresh progress back to the settings
 * fragment.
 */
public final class PurchaseRefreshListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public PurchaseRefreshListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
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
            MutableLiveData<BillingManager$RefreshOperationStatus> refreshStatus = new MutableLiveData<>(BillingManager$RefreshOperationStatus.REFRESHING);
            BillingClient billingClient = billingManager.billingClient;
            // The reload ends with a product query whose outcome is posted to refreshStatus on the
            // main thread; the client answers with an error result when Google Play cannot be
            // reached, so the refresh always ends.
            PurchasesResponseListener purchaseUpdateCallback = new PurchaseUpdateListener(billingManager,
                    BillingManagerImpl$InventoryUpdateReason.FULL_RELOAD, refreshStatus::setValue);
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    purchaseUpdateCallback);

            // Each status value is passed to SettingsFragment.onPurchaseRefresh while the fragment
            // is alive.
            refreshStatus.observe(fragment, fragment::onPurchaseRefresh);
        }
        return true;
    }
}
