package com.elsania.clefs.features.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elsania.clefs.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.AndroidCompatHelper;
import unnamed.ComponentHandler;
import unnamed.FallbackNoteNamer;
import unnamed.FragmentTransactionRecord;
import unnamed.SettingsFragment;
import unnamed.ViewBindingUtils;

/**
 * Hosts the settings screen: a toolbar plus a container into which SettingsFragment is placed on
 * first creation.
 */
public final class PreferencesRootFragment extends Fragment {

    public FallbackNoteNamer binding;

    @Override
    public final View C(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_preferences_root, container, false);

        // id tracks the view being looked up, for the error message
        int id = R.id.app_bar_layout;
        MaterialToolbar toolbar;
        FrameLayout purchaseRefreshOverlay;
        // Views are checked in layout order. The app bar, fragment host and progress bar must
        // exist, but only the overlay and toolbar are kept in binding.
        if (((AppBarLayout) ViewBindingUtils.findChildViewById(rootView, R.id.app_bar_layout)) != null) {
            id = R.id.preferences_fragment_host;
            if (((FrameLayout) ViewBindingUtils.findChildViewById(rootView, R.id.preferences_fragment_host)) != null) {
                id = R.id.purchase_refresh_overlay;
                purchaseRefreshOverlay = (FrameLayout) ViewBindingUtils.findChildViewById(rootView, R.id.purchase_refresh_overlay);
                if (purchaseRefreshOverlay != null) {
                    id = R.id.purchase_update;
                    if (((ProgressBar) ViewBindingUtils.findChildViewById(rootView, R.id.purchase_update)) != null) {
                        id = R.id.toolbar;
                        toolbar = (MaterialToolbar) ViewBindingUtils.findChildViewById(rootView, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new FallbackNoteNamer((ConstraintLayout) rootView, purchaseRefreshOverlay, toolbar);
                            return rootView;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so id names the first missing view.
        ComponentHandler.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Reads the toolbar from binding, so C must have assigned binding before this runs.
        AndroidCompatHelper.setupToolbar(
                this, (MaterialToolbar) binding.toolbar,
                null,
                null,
                30);
    }

    @Override
    public final void w(Bundle savedInstanceState) {
        // marks the lifecycle callback as handled
        O = true;

        // A restored instance already gets its child fragment back, so replacing only on first
        // creation keeps a single SettingsFragment in the host.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = i();

            FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager);
            transaction.replace(R.id.preferences_fragment_host, new SettingsFragment(), null);
            transaction.commit(false);
        }
    }
}
