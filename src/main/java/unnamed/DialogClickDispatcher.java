/*
 * Maps a dialog button click to an action picked by kind; the dialog and the button index passed
 * to onClick are never read.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.navigation.fragment.NavHostFragment;

import com.elsania.clefs.R;
import com.elsania.clefs.features.common.DailyGoalRepository;
import com.elsania.clefs.features.dashboard.DailyExerciseDialog;
import com.elsania.clefs.features.exerciselist.ExerciseListParameters;
import com.elsania.clefs.features.reading.StaveReadingFragment;
import com.elsania.clefs.features.statistics.daily.goal.DailyGoalSettingsFragment;

import kotlin.NoWhenBranchMatchedException;

/**
 * One click listener serves several dialogs; kind picks the branch, and target must match the type
 * that branch casts to. Kind 0 opens the daily exercises, kind 1 saves the daily goal, kind 2 opens
 * the settings' app-details screen, kind 3 asks the reading screen's Bluetooth permission.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Object target;

    /**
     * Pairs target with kind; the target's type must match the branch named by kind, or onClick
     * throws ClassCastException.
     */
    public DialogClickDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.kind) {
            case 0: {
                DailyExerciseDialog exerciseDialog = (DailyExerciseDialog) this.target;
                // The exercise list comes from the dialog view model's current DailyExerciseState
                // and goes, with the localized title, into the navigation action.
                ExerciseListParameters.Dailies content = new ExerciseListParameters.Dailies(((DailyExerciseState) exerciseDialog.viewModel.getValue()).exercises);
                String string = exerciseDialog.getString(R.string.title_your_daily_exercises);
                OpenExerciseListDirections dailyExerciseAction = new OpenExerciseListDirections(content, string);
                NavHostFragment.findNavController(exerciseDialog).navigate(dailyExerciseAction);
                return;
            }
            case 1: {
                DailyGoalSettingsFragment fragment = (DailyGoalSettingsFragment) this.target;
                DailyGoalRepository dailyGoalRepository = fragment.repository;
                DailyGoalSettings dailyGoalSettings = fragment.goal;
                SharedPreferences sharedPreferences = dailyGoalRepository.prefs;
                // Type codes are none 0, count 1 and time 2. None writes only the type, leaving
                // any earlier dailygoal_value in place. Example: a count goal of 10 stores type 1
                // and value 10.
                if (dailyGoalSettings instanceof DailyGoalNone) {
                    sharedPreferences.edit().putInt("dailygoal_type", 0).apply();
                    return;
                }
                if (dailyGoalSettings instanceof DailyGoalCount) {
                    DailyGoalCount dailyGoalCount = (DailyGoalCount) dailyGoalSettings;
                    sharedPreferences.edit().putInt("dailygoal_type", 1).putInt("dailygoal_value", dailyGoalCount.target).apply();
                    return;
                }
                if (dailyGoalSettings instanceof DailyGoalTime) {
                    DailyGoalTime dailyGoalTime = (DailyGoalTime) dailyGoalSettings;
                    sharedPreferences.edit().putInt("dailygoal_type", 2).putInt("dailygoal_value", dailyGoalTime.target).apply();
                    return;
                } else {
                    // A goal of any other type throws instead of saving anything.
                    throw new NoWhenBranchMatchedException();
                }
            }
            case 2: {
                SettingsFragment settingsDialog = (SettingsFragment) this.target;
                // The intent's data has the form package:<package name>, which selects this app's
                // details screen.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", settingsDialog.requireContext().getPackageName(), null));
                settingsDialog.startActivity(intent);
                return;
            }
            case 3:
                ((StaveReadingFragment) this.target).bluetoothPermissionLauncher.launch("android.permission.BLUETOOTH_CONNECT", null);
                return;
            // Every other kind treats target as SharedPreferences and records user_dismissed as
            // true; apply writes asynchronously.
            default:
                ((SharedPreferences) this.target).edit().putBoolean("user_dismissed", true).apply();
                return;
        }
    }
}
