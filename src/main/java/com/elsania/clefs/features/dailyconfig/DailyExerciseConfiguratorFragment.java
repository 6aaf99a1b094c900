/*
 * Shows the daily exercise settings screen: a radio choice between automatic and custom
 * configuration, plus a button that opens the custom editor. onAttach takes AppPreferences from
 * the application's injector. onCreateView inflates the layout and checks that each required child
 * view is present before wrapping them in the binding. onViewCreated then uses both to set up the
 * toolbar, the insets, the button and the initial radio state from the stored flag. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.elsania.clefs.features.dailyconfig;

import kotlin.Unit;
import androidx.core.view.ViewKt;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.elsania.clefs.R;
import com.elsania.clefs.StaveReadingTrainerApplication;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.Objects;

import unnamed.AndroidCompatHelper;
import unnamed.AppPreferences;
import unnamed.Component;
import unnamed.ComponentProvider;
import unnamed.FragmentInjector;
import unnamed.RadioCheckListener;
import unnamed.ClefConverters;
import unnamed.OpenDailyEditorDirections;

public final class DailyExerciseConfiguratorFragment extends Fragment {
    /**
     * Holds the inflated views for the current view lifetime, and is null outside it.
     */
    public Component binding;

    public AppPreferences appSettings;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_daily_exercise_configurator, container, false);
        // i tracks the id being checked, so the exception at the end can name the first missing
        // one; for example, if radio_auto is absent the message names radio_auto.
        int i = R.id.app_bar_layout;
        // The app bar and the two text views are checked for presence but are not kept in the
        // binding.
        if (((AppBarLayout) ClefConverters.findView(view, R.id.app_bar_layout)) != null) {
            i = R.id.configure_button;
            Button button = (Button) ClefConverters.findView(view, R.id.configure_button);
            if (button != null) {
                i = R.id.content;
                ConstraintLayout constraintLayout = (ConstraintLayout) ClefConverters.findView(view, R.id.content);
                if (constraintLayout != null) {
                    i = R.id.radio_auto;
                    RadioButton autoRadio = (RadioButton) ClefConverters.findView(view, R.id.radio_auto);
                    if (autoRadio != null) {
                        i = R.id.radio_buttons;
                        RadioGroup radioGroup = (RadioGroup) ClefConverters.findView(view, R.id.radio_buttons);
                        if (radioGroup != null) {
                            i = R.id.radio_custom;
                            RadioButton customRadio = (RadioButton) ClefConverters.findView(view, R.id.radio_custom);
                            if (customRadio != null) {
                                i = R.id.textView;
                                if (((TextView) ClefConverters.findView(view, R.id.textView)) != null) {
                                    i = R.id.textView2;
                                    if (((TextView) ClefConverters.findView(view, R.id.textView2)) != null) {
                                        i = R.id.toolbar;
                                        MaterialToolbar materialToolbar = (MaterialToolbar) ClefConverters.findView(view, R.id.toolbar);
                                        if (materialToolbar != null) {
                                            // The layout's root must be a LinearLayout, or this
                                            // cast throws ClassCastException.
                                            LinearLayout root = (LinearLayout) view;
                                            this.binding = new Component(root, button, constraintLayout, autoRadio, radioGroup, customRadio, materialToolbar);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the old views while the fragment itself lives on.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Needs the binding that onCreateView created. Calling this before it, or after onDestroyView, throws.
        AndroidCompatHelper.setupToolbar(this, (MaterialToolbar) Objects.requireNonNull(this.binding).toolbar);
        ConstraintLayout content = (ConstraintLayout) Objects.requireNonNull(this.binding).content;
        // The layout's own padding is captured once, before the listener is installed, so the
        // listener has that original padding on every insets pass: the bottom takes the system
        // bars' inset and the sides the display cutout's.
        int left = content.getPaddingLeft();
        int right = content.getPaddingRight();
        int bottom = content.getPaddingBottom();
        // The padding is recomputed from the captured values on every pass, so it never
        // accumulates: a left padding of 16 with a cutout of 24 gives 40 on each pass, not 40 and
        // then 64.
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            v.setPadding(left + cutout.left, v.getPaddingTop(), right + cutout.right, bottom + bars.bottom);
            // The insets are returned as received, not consumed.
            return insets;
        });
        // Insets are dispatched only to attached views, so a detached layout waits until it is
        // attached before requesting them.
        if (content.isAttachedToWindow()) {
            content.requestApplyInsets();
        } else {
            ViewKt.doOnAttach(content, attached -> {
                attached.requestApplyInsets();
                return Unit.INSTANCE;
            });
        }
        // The configure button opens the custom lesson editor in daily mode.
        ((Button) Objects.requireNonNull(this.binding).configureButton).setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(new OpenDailyEditorDirections()));
        // Injected in onAttach(). Reading it before attachment throws.
        AppPreferences appPreferences = this.appSettings;
        if (appPreferences == null) {
            ClefConverters.throwUninitialized("appSettings");
            throw null;
        }
        // The stored flag picks which radio is checked, and the configure button is enabled only
        // in custom mode.
        if (appPreferences.getDailyCustomConfigEnabled()) {
            ((RadioButton) Objects.requireNonNull(this.binding).autoRadio).setChecked(false);
            ((RadioButton) Objects.requireNonNull(this.binding).customRadio).setChecked(true);
            ((Button) Objects.requireNonNull(this.binding).configureButton).setEnabled(true);
        } else {
            ((RadioButton) Objects.requireNonNull(this.binding).autoRadio).setChecked(true);
            ((RadioButton) Objects.requireNonNull(this.binding).customRadio).setChecked(false);
            ((Button) Objects.requireNonNull(this.binding).configureButton).setEnabled(false);
        }
        ((RadioButton) Objects.requireNonNull(this.binding).autoRadio).jumpDrawablesToCurrentState();
        ((RadioButton) Objects.requireNonNull(this.binding).customRadio).jumpDrawablesToCurrentState();
        // The change listener is installed only after the initial state is set, so the setChecked
        // calls above never reach it.
        RadioGroup radioGroup = (RadioGroup) Objects.requireNonNull(this.binding).radioGroup;
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this, (byte) 0));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Context applicationContext = context.getApplicationContext();
        // The application context must be a StaveReadingTrainerApplication, or the cast throws;
        // appSettings is taken from the component of the injector it creates for this fragment.
        this.appSettings = ((FragmentInjector) ((StaveReadingTrainerApplication) (ComponentProvider) applicationContext).createFragmentInjector(this)).component.appPreferences();
    }
}
