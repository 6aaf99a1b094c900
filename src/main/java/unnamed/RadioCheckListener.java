package unnamed;

import android.widget.Button;
import android.widget.RadioGroup;

import kotlin.UninitializedPropertyAccessException;

import com.elsania.clefs.R;
import com.elsania.clefs.features.dailyconfig.DailyExerciseConfiguratorFragment;

/**
 * The daily exercise configurator's radio listener (type 0, a DailyExerciseConfiguratorFragment).
 * The daily goal dialog's case of the same listener stands at its call site in
 * DailyGoalSettingsFragment.
 */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
  public final byte type;
  public final androidx.fragment.app.Fragment fragment;

  public RadioCheckListener(androidx.fragment.app.Fragment fragment, byte type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (type) {
	    case 0:
		    DailyExerciseConfiguratorFragment dailyExerciseConfiguratorFragment = (DailyExerciseConfiguratorFragment) fragment;
			// Throws NullPointerException if the group is null.
			group.getClass();
		// Auto turns the custom-config preference off and disables the configure button;
		// custom turns both on. Other ids change nothing.
		if (checkedId == R.id.radio_auto) {
			AppPreferences settings1 = dailyExerciseConfiguratorFragment.appSettings;
				// appSettings must be set before any check change, otherwise this throws.
				if (settings1 == null) {
					throw new UninitializedPropertyAccessException("lateinit property appSettings has not been initialized");
				}
			settings1.setDailyCustomConfigEnabled(false);
			Component component = dailyExerciseConfiguratorFragment.binding;
				component.getClass();
			Button button = (Button) component.configureButton;
			button.setEnabled(false);
		} else if (checkedId == R.id.radio_custom) {
			AppPreferences settings2 = dailyExerciseConfiguratorFragment.appSettings;
				if (settings2 == null) {
					throw new UninitializedPropertyAccessException("lateinit property appSettings has not been initialized");
				}
			settings2.setDailyCustomConfigEnabled(true);
			Component binding = dailyExerciseConfiguratorFragment.binding;
				binding.getClass();
			Button button = (Button) binding.configureButton;
			button.setEnabled(true);
		}
		return;
    }
  }
}
