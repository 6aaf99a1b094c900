package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import com.elsania.clefs.StaveReadingTrainerApplication;

/**
 * The settings screen's list handlers. Kinds 0 to 4 show the chosen value's name as the summary
 * (theme, middle C name, MIDI event, input layout, exercise progression); the theme also switches
 * night mode at once. Kind 5 takes a new language and starts the task again, so the locale
 * manager applies it to the new activity. Each returns true, so the preference saves the value.
 */
public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final Preference preference;
    public final SettingsFragment fragment;
    public final byte kind;

    public PreferenceChangeListener(Preference preference, SettingsFragment fragment, byte kind) {
        this.preference = preference;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference changed, Object newValue) {
        switch (kind) {
            case 0:
                preference.setSummary(fragment.getThemeName((String) newValue));
                ((StaveReadingTrainerApplication) fragment.requireContext().getApplicationContext()).applyNightMode((String) newValue);
                break;
            case 1:
                preference.setSummary(fragment.getMiddleCName((String) newValue));
                break;
            case 2:
                preference.setSummary(fragment.getMidiEventName((String) newValue));
                break;
            case 3:
                preference.setSummary(fragment.getInputLayoutName((String) newValue));
                break;
            case 4:
                // Any value other than "locked" shows as unlocked; the icon is set only when the
                // screen is built.
                preference.setSummary(fragment.getProgressionName("locked".equals(newValue) ? "locked" : "unlocked"));
                break;
            default:
                // The intent is read before finish(), so the same activity starts again.
                Activity activity = fragment.requireActivity();
                activity.finishAffinity();
                Intent intent = activity.getIntent();
                activity.finish();
                fragment.startActivity(intent);
        }
        return true;
    }
}
