/*
 * Inflates the preferences screen, confirms that five required views exist and keeps a binding
 * that holds the root, the purchase refresh overlay and the toolbar. onCreateView must run first,
 * because onViewCreated reads the toolbar from that binding. On a first creation only,
 * onActivityCreated places a new SettingsFragment into the preferences_fragment_host container
 * through the child fragment manager.
 */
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
import androidx.fragment.app.FragmentTransaction;

import com.elsania.clefs.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.AndroidCompatHelper;
import unnamed.PreferencesRootBinding;
import unnamed.SettingsFragment;
import unnamed.ViewBindingUtils;

public final class PreferencesRootFragment extends Fragment {

    /**
     * Set only when every required view is found; until onCreateView has returned it is null.
     */
    public PreferencesRootBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_preferences_root, container, false);

        // id tracks the view being looked up, for the error message
        int id = R.id.app_bar_layout;
        MaterialToolbar toolbar;
        FrameLayout purchaseRefreshOverlay;
        // For example, if the app bar is present but preferences_fragment_host is missing, id
        // still holds preferences_fragment_host when the exception is thrown. The app bar, host
        // and progress bar are only checked for presence and are not kept.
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
                            // The layout root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            binding = new PreferencesRootBinding((ConstraintLayout) rootView, purchaseRefreshOverlay, toolbar);
                            return rootView;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Relies on binding having been set by onCreateView.
        AndroidCompatHelper.setupToolbar(
                this, (MaterialToolbar) binding.toolbar);
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After recreation the child fragment manager restores its own SettingsFragment, so adding
        // one again here would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getChildFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.preferences_fragment_host, new SettingsFragment(), null);
            transaction.commit();
        }
    }
}
