/*
 * A dialog for choosing a daily goal: none, a DailyGoalCount target or a DailyGoalTime target. A
 * five-step slider selects among fixed targets. onCreateDialog inflates the layout and stores the
 * binding. onActivityCreated then loads the stored goal from DailyGoalRepository, shows it with
 * applyGoal and attaches the slider and radio listeners. Save is handled by a
 * DialogClickDispatcher, and cancel only closes the dialog.
 */
package com.elsania.clefs.features.statistics.daily.goal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.elsania.clefs.features.common.DailyGoalRepository;
import com.google.android.material.slider.Slider;

import java.util.Arrays;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DailyGoalCount;
import unnamed.DailyGoalNone;
import unnamed.DailyGoalSettings;
import unnamed.DailyGoalTime;
import unnamed.DialogClickDispatcher;
import unnamed.MarkdownRenderer;
import unnamed.RadioCheckListener;
import unnamed.SliderChangeListener;
import unnamed.ArrayUtils;
import unnamed.ViewBindingUtils;

public final class DailyGoalSettingsFragment extends DialogFragment {

    /**
     * Created in onActivityCreated; it stays null before that.
     */
    public DailyGoalRepository repository;
    /**
     * The goal the dialog shows. It starts as DailyGoalNone until the stored goal is loaded.
     */
    public DailyGoalSettings goal = DailyGoalNone.INSTANCE;
    /**
     * Set by onCreateDialog only when every required child view is found. Each later read checks
     * it first.
     */
    public MarkdownRenderer binding;
    /**
     * Points targets in slider order. applyGoal maps these same values back to positions 0 to 4.
     */
    public final List pointsTargets = ArrayUtils.listOf(new Integer[]{5000, 7000, 10000, 15000, 20000});
    /**
     * DailyGoalTime targets in slider order. applyGoal maps 3, 5, 10, 15 and 20 back to positions
     * 0 to 4.
     */
    public final List exerciseTargets = ArrayUtils.listOf(new Integer[]{3, 5, 10, 15, 20});

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());

        builder.setTitle(com.elsania.clefs.R.string.daily_goal);

        // Save goes through a DialogClickDispatcher tagged 1 that holds this fragment. The null
        // listener on cancel just lets the dialog close.
        builder.setPositiveButton(com.elsania.clefs.R.string.save, new DialogClickDispatcher(this, (byte) 1));

        builder.setNegativeButton(com.elsania.clefs.R.string.cancel, null);

        // Inflated without a parent; the AlertDialog hosts it through setView below.
        View view = LayoutInflater.from(getContext()).inflate(com.elsania.clefs.R.layout.fragment_daily_goal, null, false);
        // Each lookup assigns id first. If a view is missing, id still names the first missing
        // view, and the code after the nested checks reports it.
        int id = com.elsania.clefs.R.id.daily_goal_value;
        TextView valueView = (TextView) ViewBindingUtils.findChildViewById(view, id);
        if (valueView != null) {
            id = com.elsania.clefs.R.id.daily_goal_value_seek_bar;
            Slider slider = (Slider) ViewBindingUtils.findChildViewById(view, id);
            if (slider != null) {
                id = com.elsania.clefs.R.id.radio_daily_exercises;
                final RadioButton radioDailyExercises = (RadioButton) ViewBindingUtils.findChildViewById(view, id);
                if (radioDailyExercises != null) {
                    id = com.elsania.clefs.R.id.radio_daily_none;
                    final RadioButton radioDailyNone = (RadioButton) ViewBindingUtils.findChildViewById(view, id);
                    if (radioDailyNone != null) {
                        id = com.elsania.clefs.R.id.radio_daily_points;
                        final RadioButton radioDailyPoints = (RadioButton) ViewBindingUtils.findChildViewById(view, id);
                        if (radioDailyPoints != null) {
                            id = com.elsania.clefs.R.id.radioGroup;
                            final RadioGroup radioGroup = (RadioGroup) ViewBindingUtils.findChildViewById(view, id);
                            if (radioGroup != null) {
                                // The three radio buttons are only checked to exist. The binding
                                // keeps the root, value text, slider and radio group.
                                this.binding = new MarkdownRenderer(
                                        (ConstraintLayout) view,
                                        valueView, slider, radioGroup, (byte) 16);

                                builder.setView((ConstraintLayout) view);
                                return builder.create();
                            }
                        }
                    }
                }
            }
        }
        // Handle missing view
        String missingId = view.getResources().getResourceName(id);
        // Any missing child aborts dialog creation, and the message gives the resource name of the
        // missing id.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * DialogFragment builds the dialog before this callback, so binding is set by the time
     * applyGoal and the listeners use it.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A new repository is built from the fragment's context on every call.
        repository = new DailyGoalRepository(this.requireContext());

        Dialog dialog = getDialog();
        // The title is set on the live dialog as well as on the builder.
        if (dialog != null) dialog.setTitle(com.elsania.clefs.R.string.daily_goal);

        DailyGoalRepository repo = repository;
        if (repo == null) {
            ViewBindingUtils.throwUninitializedProperty("repository");
            throw null;
        }

        // The stored goal becomes both the current field value and the initial view state.
        DailyGoalSettings dailyGoal = repo.getDailyGoal();
        goal = dailyGoal;
        applyGoal(dailyGoal);

        MarkdownRenderer binding1 = binding;
        if (binding1 == null) {
            ViewBindingUtils.throwUninitializedProperty("binding");
            throw null;
        }
        Slider slider = (Slider) binding1.secondView;

        // Listeners are attached after applyGoal. The initial setValue and check calls therefore
        // run before any listener is registered and do not reach them.
        slider.addOnChangeListener(new SliderChangeListener(this, (byte) 2));

        MarkdownRenderer binding2 = binding;
        if (binding2 == null) {
            ViewBindingUtils.throwUninitializedProperty("binding");
            throw null;
        }
        ((RadioGroup) binding2.thirdView).setOnCheckedChangeListener(new RadioCheckListener(this, (byte) 1));
    }

    /**
     * Runs in two passes. The first sets the checked radio button, visibility and content
     * description for the goal type. The second runs only for DailyGoalCount and DailyGoalTime and
     * sets the slider position and the raw target text. Any other type throws
     * NoWhenBranchMatchedException before the view changes.
     */
    public final void applyGoal(DailyGoalSettings goal) {
        if (goal instanceof DailyGoalNone) {
            MarkdownRenderer binding1 = binding;
            if (binding1 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((RadioGroup) binding1.thirdView).check(com.elsania.clefs.R.id.radio_daily_none);

            // 8 is View.GONE: with no goal set, the slider and value text are hidden.
            MarkdownRenderer binding2 = binding;
            if (binding2 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((Slider) binding2.secondView).setVisibility(8);

            MarkdownRenderer binding3 = binding;
            if (binding3 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((TextView) binding3.valueText).setVisibility(8);
        } else if (goal instanceof DailyGoalCount) {
            MarkdownRenderer binding1 = binding;
            if (binding1 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((RadioGroup) binding1.thirdView).check(com.elsania.clefs.R.id.radio_daily_points);

            // 0 is View.VISIBLE, so both controls show for a counted target.
            MarkdownRenderer binding2 = binding;
            if (binding2 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((Slider) binding2.secondView).setVisibility(0);

            MarkdownRenderer binding3 = binding;
            if (binding3 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((TextView) binding3.valueText).setVisibility(0);

            // The slider's accessibility text names the points goal; the DailyGoalTime branch uses
            // the exercises text instead.
            MarkdownRenderer binding4 = binding;
            if (binding4 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((Slider) binding4.secondView).setContentDescription(getString(com.elsania.clefs.R.string.cd_daily_exercises_points));
        } else if (goal instanceof DailyGoalTime) {
            MarkdownRenderer binding1 = binding;
            if (binding1 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((RadioGroup) binding1.thirdView).check(com.elsania.clefs.R.id.radio_daily_exercises);

            MarkdownRenderer binding2 = binding;
            if (binding2 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((Slider) binding2.secondView).setVisibility(0);

            MarkdownRenderer binding3 = binding;
            if (binding3 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((TextView) binding3.valueText).setVisibility(0);

            MarkdownRenderer binding4 = binding;
            if (binding4 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((Slider) binding4.secondView).setContentDescription(getString(com.elsania.clefs.R.string.cd_daily_exercises));
        } else {
            // Reached only for a DailyGoalSettings type other than the three handled above.
            throw new NoWhenBranchMatchedException();
        }

        if (goal instanceof DailyGoalCount) {
            // Maps the points target back to a slider position, e.g. 15000 gives 3. A value not in
            // the list falls to 0, while the text still shows the raw target.
            int count = ((DailyGoalCount) goal).target;

            int sliderValue = 0;
            if (count == 5000) {
                sliderValue = 0;
            } else if (count == 7000) {
                sliderValue = 1;
            } else if (count == 10000) {
                sliderValue = 2;
            } else if (count == 20000) {
                sliderValue = 4;
            } else if (count == 15000) {
                sliderValue = 3;
            }

            // The slider receives the position, not the target, so its steps must match the
            // five-entry lists.
            MarkdownRenderer binding1 = binding;
            if (binding1 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((Slider) binding1.secondView).setValue(sliderValue);

            MarkdownRenderer binding2 = binding;
            if (binding2 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((TextView) binding2.valueText).setText(String.valueOf(count));
        }

        if (goal instanceof DailyGoalTime) {
            // Uses the same mapping for this target: 3, 5, 10, 15 and 20 become positions 0 to 4,
            // e.g. 10 gives 2. Unknown values fall to 0.
            int minutes = ((DailyGoalTime) goal).target;

            int minutesIndex = 0;
            if (minutes == 3) {
                minutesIndex = 0;
            } else if (minutes == 5) {
                minutesIndex = 1;
            } else if (minutes == 10) {
                minutesIndex = 2;
            } else if (minutes == 15) {
                minutesIndex = 3;
            } else if (minutes == 20) {
                minutesIndex = 4;
            }

            MarkdownRenderer binding1 = binding;
            if (binding1 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((Slider) binding1.secondView).setValue(minutesIndex);

            MarkdownRenderer binding2 = binding;
            if (binding2 == null) {
                ViewBindingUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ((TextView) binding2.valueText).setText(String.valueOf(minutes));
        }
    }
}
