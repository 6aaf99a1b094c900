/*
 * Builds the settings screen from the preferences XML and wires up its behavior. onAttach must run
 * first, because it takes the billing manager, the two Firebase objects and the app preferences
 * from the application's component, and onCreatePreferences reads them. onCreatePreferences tints
 * every icon and sets each list's summary from its saved value through the get*Name helpers. It
 * also attaches PreferenceChangeListener or SettingsClickListener instances, each tagged with a
 * byte. onResume refreshes the daily exercises summary, and onPurchaseRefresh shows or hides the
 * parent's progress frame through setBindingVisible.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.elsania.clefs.R;
import com.elsania.clefs.StaveReadingTrainerApplication;
import com.elsania.clefs.billing.BillingClientManager;
import com.elsania.clefs.billing.BillingManager$RefreshOperationStatus;
import com.elsania.clefs.features.settings.PreferencesRootFragment;
import com.elsania.clefs.features.settings.PurchaseRefreshListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The settings screen, placed by PreferencesRootFragment in its container. Its list values show
 * their names as summaries; the switches and lists the rest of the app reads are saved by the
 * preferences themselves.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {
    /** Read only after the fragment is attached, on the first tint. */
    public final kotlin.Lazy<Integer> tintColor = kotlin.LazyKt.lazy(() -> ResourcesCompat.getColor(getResources(), R.color.preferences_icon_tint, null));
    /**
     * Set in onAttach together with the three fields below; each is null until the fragment is
     * attached.
     */
    public BillingClientManager billingManager;
    public FirebaseAnalytics firebaseAnalytics;
    public FirebaseCrashlytics firebaseCrashlytics;
    public AppPreferences appSettings;
    /**
     * Registered while the fragment is constructed, since activity-result launchers must be
     * registered before the fragment is created; the permission result goes to a
     * SettingsClickListener tagged 2.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
       new SettingsClickListener(this, (byte) 2));

    public SettingsFragment() {
        super();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, not only at creation, so a change to the custom daily
        // configuration made while this screen was hidden shows in the summary.
        Preference listPref = findPreference("pref_configure_daily_exercises");
        if (listPref != null) {
            if (appSettings.getDailyCustomConfigEnabled()) {
                listPref.setSummary(getString(R.string.pref_daily_summary_custom));
            } else {
                listPref.setSummary(getString(R.string.pref_daily_summary_automatic));
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);

        PreferenceScreen root = getPreferenceManager().getPreferenceScreen();
        // Runs once over the whole inflated tree; an icon set later, as for exercise_progression
        // below, must be tinted on its own.
        tintPreferences(root);

        ListPreference pref = (ListPreference) findPreference("themePref");
        if (pref != null) {
            Context themeContext = requireContext();
            String currentTheme =
               PreferenceManager.getDefaultSharedPreferences(themeContext).getString("themePref", "default");
            // Guards getThemeName, which calls equals on its key, against a null value.
            if (currentTheme == null) {
                currentTheme = "default";
            }
            // Example: a saved "dark" shows the second theme name, while "default" or any unknown
            // value shows the third.
            pref.setSummary(getThemeName(currentTheme));

            pref.setOnPreferenceChangeListener(new PreferenceChangeListener(pref, this, (byte) 0));
        }

        // One SharedPreferences handle serves the remaining lists.
        Context prefsContext = requireContext();
        SharedPreferences sharedPrefs =
           PreferenceManager.getDefaultSharedPreferences(prefsContext);
        pref = (ListPreference) findPreference("pref_middle_c_name");
        if (pref != null) {
            String currentMCName = sharedPrefs.getString("pref_middle_c_name", "do3");
            if (currentMCName == null) {
                currentMCName = "do3";
            }
            // Only "do4" picks the second name; "do3" and any unknown value show the first.
            pref.setSummary(getMiddleCName(currentMCName));

            pref.setOnPreferenceChangeListener(new PreferenceChangeListener(pref, this, (byte) 1));
        }

        Preference connectPref = findPreference("pref_bluetooth");
        if (connectPref != null) {
            PackageManager pm = requireContext().getPackageManager();
            // Bluetooth pairing needs both companion-device setup and Bluetooth; if either is
            // missing, the entry is hidden instead of getting a click listener and a summary
            // provider.
            if (pm.hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP) && pm
               .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
                connectPref.setOnPreferenceClickListener(new SettingsClickListener(this, (byte) 3));
                connectPref.setSummaryProvider(new SettingsClickListener(this, (byte) 4));
            } else if (connectPref.isVisible()) {
                connectPref.setVisible(false);
            }
        }

        SwitchPreferenceCompat switchPref = (SwitchPreferenceCompat) findPreference("pref_new_midi_driver");
        if (switchPref != null) {
            if (!switchPref.isVisible()) {
                // This switch ends up shown whatever visibility the XML gives it.
                switchPref.setVisible(true);
            }
        }

        pref = (ListPreference) findPreference("pref_midi_event");
        if (pref != null) {
            String midiEventName = sharedPrefs.getString("pref_midi_event", "noteOff");
            if (midiEventName == null) {
                midiEventName = "noteOff";
            }
            // Only "noteOn" shows the second name; "noteOff" and unknown values show the first.
            pref.setSummary(getMidiEventName(midiEventName));

            pref.setOnPreferenceChangeListener(new PreferenceChangeListener(pref, this, (byte) 2));
        }

        pref = (ListPreference) findPreference("pref_input_layout");
        if (pref != null) {
            // No null fallback here; getInputLayoutName matches the value against the
            // preference_input_values array rather than fixed strings.
            String currentInputLayout = sharedPrefs.getString("pref_input_layout", "note_circle");
            pref.setSummary(getInputLayoutName(currentInputLayout));

            pref.setOnPreferenceChangeListener(new PreferenceChangeListener(pref, this, (byte) 3));
        }

        // Toggling takes effect on the Crashlytics and Analytics collection at once, and the
        // preference saves the value the Application applies at the next start.
        FirebaseCrashlytics crashController = firebaseCrashlytics;
        Preference crashReportingPref = findPreference("pref_allow_crash_reporting");
        if (crashReportingPref != null) {
            // crashController was read into a local after onAttach set the field, so the lambda
            // keeps that object. The (Boolean) cast relies on the switch passing a Boolean, and
            // returning true lets the preference store the new value.
            crashReportingPref.setOnPreferenceChangeListener((preference, newValue) -> {
                crashController.setCrashlyticsCollectionEnabled((Boolean) newValue);
                return true;
            });
        }

        FirebaseAnalytics analyticsController = this.firebaseAnalytics;
        Preference analyticsPref = findPreference("pref_allow_analytics");
        if (analyticsPref != null) {
            analyticsPref.setOnPreferenceChangeListener((preference, newValue) -> {
                // Same pattern as crash reporting: analytics collection changes at once, and the
                // switch stores the value.
                analyticsController.setAnalyticsCollectionEnabled((Boolean) newValue);
                return true;
            });
        }

        switchPref =
           (SwitchPreferenceCompat) findPreference("pref_daily_exercises_enabled");
        if (switchPref != null) {
            switchPref.setOnPreferenceChangeListener(new SettingsClickListener(this, (byte) 5));
        }

        pref = (ListPreference) findPreference("exercise_progression");
        if (pref != null) {
            String currentProgression = sharedPrefs.getString("exercise_progression", "locked");
            if (currentProgression == null) {
                currentProgression = "locked";
            }
            pref.setSummary(getProgressionName(currentProgression));

            // setIcon replaces the drawable that tintPreferences already tinted, so the new icon
            // is tinted here; "locked" gets the closed lock and any other value the open one.
            pref.setIcon(currentProgression.equals("locked") ? R.drawable.ic_baseline_lock_24 : R.drawable.ic_baseline_lock_open_24);
            Drawable icon = pref.getIcon();
            if (icon != null) {
                // The color comes from tintColor, which is computed on first use and reused
                // afterwards.
                icon.setTint(((Number) tintColor.getValue()).intValue());
            }

            pref.setOnPreferenceChangeListener(new PreferenceChangeListener(pref, this, (byte) 4));
        }

        Preference refreshPurchasesPref = findPreference("refresh_purchases");
        if (refreshPurchasesPref != null) {
            refreshPurchasesPref.setOnPreferenceClickListener(new PurchaseRefreshListener(this));
        }

        Preference languagePref = findPreference("language_override");
        if (languagePref != null) {
            languagePref.setOnPreferenceChangeListener(new PreferenceChangeListener(languagePref, this, (byte) 5));
        }

        Preference dailyExercisesConfigPref = findPreference("pref_configure_daily_exercises");
        if (dailyExercisesConfigPref != null) {
            // Same summary rule as onResume, applied here for the first display.
            if (appSettings.getDailyCustomConfigEnabled()) {
                dailyExercisesConfigPref.setSummary(getString(R.string.pref_daily_summary_custom));
            } else {
                dailyExercisesConfigPref.setSummary(getString(R.string.pref_daily_summary_automatic));
            }

            dailyExercisesConfigPref.setOnPreferenceClickListener(new SettingsClickListener(this, (byte) 0));
        }

        // The notifications switch gets its listener only on API 33 and above; below that it only
        // stores its value.
        if (Build.VERSION.SDK_INT >= 33) {
            switchPref =
               (SwitchPreferenceCompat) findPreference("pref_daily_exercises_notifications");
            if (switchPref != null) {
                switchPref.setOnPreferenceChangeListener(new SettingsClickListener(this, (byte) 1));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The application context must be a StaveReadingTrainerApplication, or the cast throws;
        // its injector for this fragment exposes the component whose providers fill the fields
        // below.
        AppComponent component = ((FragmentInjector) ((StaveReadingTrainerApplication) (ComponentProvider) context.getApplicationContext()).createFragmentInjector(this)).component;

        billingManager = component.billingManagerProvider.get();
        this.firebaseAnalytics = component.firebaseAnalyticsProvider.get();
        this.firebaseCrashlytics = component.firebaseCrashlyticsProvider.get();
        this.appSettings = component.appPreferences();
    }

    /**
     * Walks the tree depth first: groups are recursed into, and only non-group preferences get
     * their icon tinted, so a category's own icon stays as it is. Preferences without an icon are
     * skipped.
     */
    public void tintPreferences(PreferenceGroup preferenceGroup) {
        int count = preferenceGroup.getPreferenceCount();
        for (int i = 0; i < count; i++) {
            Preference preference = preferenceGroup.getPreference(i);
            if (preference instanceof PreferenceGroup) {
                tintPreferences((PreferenceGroup) preference);
            } else {
                Drawable icon = preference.getIcon();
                if (icon != null) {
                    icon.setTint(((Number) tintColor.getValue()).intValue());
                }
            }
        }
    }

    /**
     * Only "locked" maps to the first name, and every other value maps to the second. The key must
     * not be null.
     */
    public String getProgressionName(String key) {
        Resources resources = requireActivity().getResources();
        String[] entries1 =
           resources.getStringArray(R.array.preference_progression_names);

        if (key.equals("locked")) {
            return entries1[0];
        }
        return entries1[1];
    }

    public String getMiddleCName(String key) {
        Resources resources1 = requireActivity().getResources();
        String[] mcNames = resources1.getStringArray(R.array.pref_solfege_middle_c_names);

        if (key.equals("do3")) {
            return mcNames[0];
        }
        if (key.equals("do4")) {
            return mcNames[1];
        }
        return mcNames[0];
    }

    public String getMidiEventName(String key) {
        Resources resources2 = requireActivity().getResources();
        String[] midiEventNames =
           resources2.getStringArray(R.array.pref_midi_event_names);

        if (key.equals("noteOff")) {
            return midiEventNames[0];
        }
        if (key.equals("noteOn")) {
            return midiEventNames[1];
        }
        return midiEventNames[0];
    }

    public String getThemeName(String key) {
        Resources resources = requireActivity().getResources();
        String[] themeNames = resources.getStringArray(R.array.preference_dark_mode_names);

        if (key.equals("light")) {
            return themeNames[0];
        }
        if (key.equals("dark")) {
            return themeNames[1];
        }
        return themeNames[2];
    }

    /**
     * The parent is used only when it is a PreferencesRootFragment; any other parent, or none,
     * leaves nothing to change. 0x0 and 0x8 are View.VISIBLE and View.GONE.
     */
    public void setBindingVisible(boolean visible) {
        Fragment frag = getParentFragment();
        if (!(frag instanceof PreferencesRootFragment)) {
            frag = null;
        }
        PreferencesRootFragment root = (PreferencesRootFragment) frag;
        if (root != null) {
            FrameLayout frameLayout = (FrameLayout) root.binding.frameLayout;
            frameLayout.setVisibility(visible ? 0x0 : 0x8);
        }
    }

    /**
     * Told each status of a purchase refresh: the progress frame shows while it runs, and a toast
     * tells how it ended.
     */
    public void onPurchaseRefresh(BillingManager$RefreshOperationStatus status) {
        // SUCCESS and FAILURE both hide the frame after their toast; any other status shows it.
        switch (status) {
            case SUCCESS:
                Toast.makeText(requireActivity(), R.string.purchase_refresh_success, Toast.LENGTH_LONG).show();
                setBindingVisible(false);
                break;
            case FAILURE:
                Toast.makeText(requireActivity(), R.string.purchase_refresh_failed, Toast.LENGTH_LONG).show();
                setBindingVisible(false);
                break;
            default:
                setBindingVisible(true);
        }
    }

    /**
     * Names and values are parallel arrays with at least three entries each: a key equal to the
     * n-th value gets the n-th name, and an unmatched key gets the first name. Example: a key
     * equal to the second value shows the second name.
     */
    public String getInputLayoutName(String key) {
        Resources resources2 = requireActivity().getResources();
        String[] inputNames =
           resources2.getStringArray(R.array.preference_input_names);
        Resources resources = requireActivity().getResources();
        String[] inputValues =
           resources.getStringArray(R.array.preference_input_values);

        if (key.equals(inputValues[0])) {
            return inputNames[0];
        }
        if (key.equals(inputValues[1])) {
            return inputNames[1];
        }
        if (key.equals(inputValues[2])) {
            return inputNames[2];
        }
        return inputNames[0];
    }
}
