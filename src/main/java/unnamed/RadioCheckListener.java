/*
 * Reacts to a radio selection in one of two settings fragments, picked by the byte type. Type 0
 * switches the daily exercise configurator between automatic and custom configuration; any other
 * type sets the daily goal of DailyGoalSettingsFragment and applies it.
 */
package unnamed;

import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import kotlin.UninitializedPropertyAccessException;

import com.elsania.clefs.R;
import com.elsania.clefs.features.dailyconfig.DailyExerciseConfiguratorFragment;
import com.elsania.clefs.features.statistics.daily.goal.DailyGoalSettingsFragment;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
  public final byte type;
  public final Fragment fragment;

  public RadioCheckListener(Fragment fragment, byte type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (type) {
	    case 0:
		    DailyExerciseConfiguratorFragment dailyExerciseConfiguratorFragment = (DailyExerciseConfiguratorFragment) fragment;
			// A null group throws a NullPointerException here.
			group.getClass();
		// Auto turns the custom-config preference off and disables the configure button;
		// custom turns both on. Other ids change nothing.
		if (checkedId == R.id.radio_auto) {
			AppPreferences settings1 = dailyExerciseConfiguratorFragment.appSettings;
				// appSettings must be set before a selection arrives, or throwUninitialized is
				// called.
				if (settings1 == null) {
					ViewBindingUtils.throwUninitialized("appSettings");
					throw null;
				}
			settings1.setDailyCustomConfigEnabled(false);
			Component component = dailyExerciseConfiguratorFragment.binding;
				// The binding must be non-null, or a NullPointerException is thrown.
				component.getClass();
			Button button = (Button) component.configureButton;
			button.setEnabled(false);
		} else if (checkedId == R.id.radio_custom) {
			AppPreferences settings2 = dailyExerciseConfiguratorFragment.appSettings;
				if (settings2 == null) {
					ViewBindingUtils.throwUninitialized("appSettings");
					throw null;
				}
			settings2.setDailyCustomConfigEnabled(true);
			Component binding = dailyExerciseConfiguratorFragment.binding;
				binding.getClass();
			Button button = (Button) binding.configureButton;
			button.setEnabled(true);
		}
		return;
	default:
		DailyGoalSettingsFragment goalSettingsFragment = (DailyGoalSettingsFragment) this.fragment;
			group.getClass();
		// Maps none to DailyGoalNone, points to a count goal of 5000, and exercises to a
		// DailyGoalTime built with 3.
		if (checkedId == R.id.radio_daily_none) {
			goalSettingsFragment.goal = DailyGoalNone.INSTANCE;
		} else if (checkedId == R.id.radio_daily_points) {
			goalSettingsFragment.goal = new DailyGoalCount(5000);
		} else if (checkedId == R.id.radio_daily_exercises) {
			goalSettingsFragment.goal = new DailyGoalTime(3);
		}
		// An unmatched id leaves goal unchanged, but the current goal is still applied.
		goalSettingsFragment.applyGoal(goalSettingsFragment.goal);
		return;
    }
  }
}
