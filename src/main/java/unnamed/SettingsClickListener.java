package unnamed;

import android.Manifest;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.NotificationManagerCompat;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.elsania.clefs.R;

/**
 * The settings screen's click and switch handlers, one class for several of them: kind 0 opens the
 * daily exercise configurator, 1 asks for the notification permission when daily notifications
 * are switched on, 2 takes the permission answer, 3 opens the Bluetooth instrument selection, 4 is
 * the Bluetooth entry's summary, 5 takes the daily exercises switch.
 */
public final class SettingsClickListener implements Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener, Preference.SummaryProvider<Preference>, ActivityResultCallback<Boolean> {
    public final SettingsFragment fragment;
    public final byte kind;

    public SettingsClickListener(SettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind == 0) {
            NavHostFragment.findNavController(fragment).navigate(R.id.action_preferencesRootFragment_to_dailyPreviewFragment);
        } else {
            NavHostFragment.findNavController(fragment).navigate(R.id.action_preferencesRootFragment_to_bluetoothFragment);
        }
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The prompt shows only while notifications are off; the switch turns on whatever the
        // user answers. The daily exercises switch is saved without side effects.
        if (kind == 1 && (Boolean) newValue
                && !NotificationManagerCompat.from(fragment.requireContext()).areNotificationsEnabled()) {
            fragment.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
        return true;
    }

    /** The Bluetooth entry has no summary text. */
    @Override
    public CharSequence provideSummary(Preference preference) {
        return null;
    }

    /** The grant result is not used. */
    @Override
    public void onActivityResult(Boolean granted) {
    }
}
