package unnamed;

// The rest of RadioCheckListener: type 0, the daily exercise configurator's radio group, not yet
// in the build. It joins the switch in RadioCheckListener.onCheckedChanged with
// DailyExerciseConfiguratorFragment; its imports were android.widget.Button and
// com.elsania.clefs.features.dailyconfig.DailyExerciseConfiguratorFragment.
/*
	    case 0:
		    DailyExerciseConfiguratorFragment dailyExerciseConfiguratorFragment = (DailyExerciseConfiguratorFragment) fragment;
			// Throws NullPointerException if the group is null.
			group.getClass();
		// Auto turns the custom-config preference off and disables the binding's root button;
		// custom turns both on. Other ids change nothing.
		if (checkedId == R.id.radio_auto) {
			AppPreferences settings1 = dailyExerciseConfiguratorFragment.appSettings;
				// appSettings must be set before any check change, otherwise this throws.
				if (settings1 == null) {
					ViewBindingUtils.throwUninitialized("appSettings");
					throw null;
				}
			settings1.dailyCustomConfig.setValue(settings1, AppPreferences.delegatedProperties[0], false);
			Component component = dailyExerciseConfiguratorFragment.binding;
				component.getClass();
			Button button = (Button) component.root;
			button.setEnabled(false);
		} else if (checkedId == R.id.radio_custom) {
			AppPreferences settings2 = dailyExerciseConfiguratorFragment.appSettings;
				if (settings2 == null) {
					ViewBindingUtils.throwUninitialized("appSettings");
					throw null;
				}
			settings2.dailyCustomConfig.setValue(settings2, AppPreferences.delegatedProperties[0], true);
			Component binding = dailyExerciseConfiguratorFragment.binding;
				binding.getClass();
			Button button = (Button) binding.root;
			button.setEnabled(true);
		}
		return;
*/
