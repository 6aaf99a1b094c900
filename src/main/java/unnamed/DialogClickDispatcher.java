package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.elsania.clefs.R;
import com.elsania.clefs.features.common.DailyGoalRepository;
import com.elsania.clefs.features.dashboard.DailyExerciseDialog;
import com.elsania.clefs.features.exerciselist.ExerciseListParameters;
import com.elsania.clefs.features.reading.StaveReadingFragment;
import com.elsania.clefs.features.statistics.daily.goal.DailyGoalSettingsFragment;

/**
 * One click listener serves several dialogs; kind picks the branch, and target must match the type
 * that branch casts to.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Object target;

    public DialogClickDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.kind) {
            case 0: {
                DailyExerciseDialog exerciseDialog = (DailyExerciseDialog) this.target;
                // The dialog's current exercises are read when the click happens, not when the
                // dialog was built.
                ExerciseListParameters.Dailies content = new ExerciseListParameters.Dailies(((DailyExerciseState) exerciseDialog.viewModel.getValue()).exercises);
                String string = exerciseDialog.getString(R.string.title_your_daily_exercises);
                DailyExerciseAction dailyExerciseAction = new DailyExerciseAction(content, string);
                NavigationHelpers.findNavController(exerciseDialog).navigate(dailyExerciseAction);
                return;
            }
            case 1: {
                DailyGoalSettingsFragment fragment = (DailyGoalSettingsFragment) this.target;
                DailyGoalRepository dailyGoalRepository = fragment.repository;
                DailyGoalSettings dailyGoalSettings = fragment.goal;
                SharedPreferences sharedPreferences = dailyGoalRepository.prefs;
                if (dailyGoalSettings instanceof DailyGoalNone) {
                    // Type codes are 0 = none, 1 = count, 2 = time. Choosing none leaves any
                    // earlier dailygoal_value in the preferences. apply writes asynchronously.
                    sharedPreferences.edit().putInt("dailygoal_type", 0).apply();
                    return;
                }
                if (dailyGoalSettings instanceof DailyGoalCount) {
                    DailyGoalCount dailyGoalCount = (DailyGoalCount) dailyGoalSettings;
                    sharedPreferences.edit().putInt("dailygoal_type", 1).putInt("dailygoal_value", dailyGoalCount.value).apply();
                    return;
                }
                if (dailyGoalSettings instanceof DailyGoalTime) {
                    DailyGoalTime dailyGoalTime = (DailyGoalTime) dailyGoalSettings;
                    sharedPreferences.edit().putInt("dailygoal_type", 2).putInt("dailygoal_value", dailyGoalTime.value).apply();
                    return;
                } else {
                    // An unknown goal type is treated as an unmatched when branch, so new goal
                    // types need a branch here.
                    Failures.noWhenBranchMatched();
                    return;
                }
            }
            case 2: {
                androidx.fragment.app.b settingsDialog = (SettingsFragment) this.target;
                // Opens the system app-details screen for this app's own package.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", settingsDialog.S().getPackageName(), null));
                settingsDialog.startActivity(intent);
                return;
            }
            case 3:
                ((StaveReadingFragment) this.target).bluetoothPermissionLauncher.launch("android.permission.BLUETOOTH_CONNECT", null);
                return;
            // Any other kind expects a SharedPreferences target and records that the user
            // dismissed the dialog.
            default:
                ((SharedPreferences) this.target).edit().putBoolean("user_dismissed", true).apply();
                return;
        }
    }
}
