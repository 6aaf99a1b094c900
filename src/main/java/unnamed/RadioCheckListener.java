package unnamed;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.elsania.clefs.R;
import com.elsania.clefs.features.statistics.daily.goal.DailyGoalSettingsFragment;

/**
 * One listener serving two fragments. Type 0 expects a DailyExerciseConfiguratorFragment (not yet in
 * the build; its case is parked in RadioCheckListener.2.java), and any other type a
 * DailyGoalSettingsFragment.
 */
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
	default:
		DailyGoalSettingsFragment goalSettingsFragment = (DailyGoalSettingsFragment) this.fragment;
			group.getClass();
		// Ids other than these three keep the current goal, which is still applied again below.
		if (checkedId == R.id.radio_daily_none) {
			goalSettingsFragment.goal = DailyGoalNone.INSTANCE;
		} else if (checkedId == R.id.radio_daily_points) {
			goalSettingsFragment.goal = new DailyGoalCount(5000);
		} else if (checkedId == R.id.radio_daily_exercises) {
			goalSettingsFragment.goal = new DailyGoalTime(3);
		}
		goalSettingsFragment.applyGoal(goalSettingsFragment.goal);
		return;
    }
  }
}
