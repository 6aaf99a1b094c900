package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elsania.clefs.R;
import com.elsania.clefs.StaveReadingTrainerApplication;
import com.elsania.clefs.billing.BillingClientManager;
import com.elsania.clefs.features.settings.PreferencesRootFragment;
import com.elsania.clefs.features.settings.PurchaseRefreshListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

public final class SettingsFragment extends PreferenceFragmentCompat {
    public final Toggle tintColor = kotlin.a.a(new TouchSlopFactory(this, (byte) 21));
    public BillingClientManager billingManager;
    public PreferencesProvider preferencesProvider;
    public FirebaseAnalytics firebaseAnalytics;
    public CrashReporter firebaseCrashlytics;
    public BluetoothPrefs bluetoothPrefs;
    public GameState gameState;
    public AppPreferences appSettings;
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new RequestPermissionContract((byte) 1),
       new SettingsClickListener(this, (byte) 2));

    public SettingsFragment() {
        super();
    }

    @Override
    public void onResume() {
        super.onResume();
        Preference listPref = findPreference("pref_configure_daily_exercises");
        if (listPref != null) {
            if (appSettings.getDailyCustomConfigEnabled2()) {
                listPref.setSummary(getString(R.string.pref_daily_summary_custom));
            } else {
                listPref.setSummary(getString(R.string.pref_daily_summary_automatic));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = getListView();
        NoteKind.applyDividerSpacing(recyclerView, 3);
    }

    @Override
    public void onCreatePreferences() {
        PreferenceManager prefMgr = getPreferenceManager();
        if (prefMgr == null) {
            ComponentHandler.throwRuntime("This should be called after super.onCreate.");
            return;
        }
        Context context = requireContext();
        PreferenceManager preferenceManager = prefMgr;
        preferenceManager.setNoCommit(true);
        PreferenceInflater inflater = new PreferenceInflater(context, preferenceManager);
        XmlResourceParser parser = context.getResources().getXml(R.xml.preferences);
        PreferenceGroup preferenceScreen;
        try {
            preferenceScreen = inflater.inflate(parser);
        } finally {
            parser.close();
        }
        preferenceScreen.onAttachedToHierarchy(preferenceManager);
        SharedPreferences.Editor edit = preferenceManager.getEditor();
        if (edit != null) {
            edit.apply();
        }

        preferenceManager.setNoCommit(false);
        PreferenceScreen screen = (PreferenceScreen) preferenceScreen;
        PreferenceManager prefMgr2 = getPreferenceManager();
        PreferenceScreen oldScreen = prefMgr2.getPreferenceScreen();
        if (screen != oldScreen) {
            if (oldScreen != null) {
                oldScreen.onDetached();
            }
            prefMgr2.setPreferenceScreen(screen);
            mHavePrefs = true;
            if (mPostBindPreferences) {
                Handler handler2 = handler;
                if (!handler.hasMessages(1)) {
                    handler2.obtainMessage(1).sendToTarget();
                }
            }
        }

        PreferenceScreen root = getPreferenceManager().getPreferenceScreen();
        tintPreferences(root);

        ListPreference pref = (ListPreference) findPreference("themePref");
        if (pref != null) {
            Context themeContext = requireContext();
            String currentTheme =
               themeContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(themeContext),
                  Context.MODE_PRIVATE).getString("themePref", "default");
            if (currentTheme == null) {
                currentTheme = "default";
            }
            pref.setSummary(getThemeName(currentTheme));

            pref.setOnPreferenceChangeListener(new PreferenceChangeListener(pref, this, (byte) 0));
        }

        Context prefsContext = requireContext();
        SharedPreferences sharedPrefs =
           prefsContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(prefsContext),
              Context.MODE_PRIVATE);
        pref = (ListPreference) findPreference("pref_middle_c_name");
        if (pref != null) {
            String currentMCName = sharedPrefs.getString("pref_middle_c_name", "");
            if (currentMCName == null) {
                currentMCName = "";
            }
            pref.setSummary(getMiddleCName(currentMCName));

            pref.setOnPreferenceChangeListener(new PreferenceChangeListener(pref, this, (byte) 1));
        }

        Preference connectPref = findPreference("pref_bluetooth");
        if (connectPref != null) {
            PackageManager pm = requireContext().getPackageManager();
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
                switchPref.setVisible(true);
            }
        }

        pref = (ListPreference) findPreference("pref_midi_event");
        if (pref != null) {
            String midiEventName = sharedPrefs.getString("pref_midi_event", "noteOff");
            if (midiEventName == null) {
                midiEventName = "noteOff";
            }
            pref.setSummary(getMidiEventName(midiEventName));

            pref.setOnPreferenceChangeListener(new PreferenceChangeListener(pref, this, (byte) 2));
        }

        pref = (ListPreference) findPreference("pref_input_layout");
        if (pref != null) {
            String currentInputLayout = sharedPrefs.getString("pref_input_layout", "note_circle");
            pref.setSummary(getInputLayoutName(currentInputLayout));

            pref.setOnPreferenceChangeListener(new PreferenceChangeListener(pref, this, (byte) 3));
        }

        CrashReporter crashController = firebaseCrashlytics;
        Preference crashReportingPref = findPreference("pref_allow_crash_reporting");
        if (crashReportingPref != null) {
            crashReportingPref.setOnPreferenceChangeListener(new ClefStatisticsComponent(crashController, (byte) 29));
        }

        FirebaseAnalytics analyticsController = this.firebaseAnalytics;
        Preference analyticsPref = findPreference("pref_allow_analytics");
        if (analyticsPref != null) {
            analyticsPref.setOnPreferenceChangeListener(new NoteSpec(analyticsController, (byte) 0));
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

            pref.setIcon(currentProgression.equals("locked") ? R.drawable.ic_baseline_lock_24 : R.drawable.ic_baseline_lock_open_24);
            Drawable icon = pref.getIcon();
            if (icon != null) {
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
            languagePref.setOnPreferenceChangeListener(new NoteSpec(this, (byte) 1));
        }

        Preference dailyExercisesConfigPref = findPreference("pref_configure_daily_exercises");
        if (dailyExercisesConfigPref != null) {
            if (appSettings.getDailyCustomConfigEnabled2()) {
                dailyExercisesConfigPref.setSummary(getString(R.string.pref_daily_summary_custom));
            } else {
                dailyExercisesConfigPref.setSummary(getString(R.string.pref_daily_summary_automatic));
            }

            dailyExercisesConfigPref.setOnPreferenceClickListener(new SettingsClickListener(this, (byte) 0));
        }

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

        AppComponent component = ((FragmentComponent) ((StaveReadingTrainerApplication) (ComponentProvider) context.getApplicationContext()).createFragmentInjector(this)).appComponent;

        gameState = new GameState(component.application);
        billingManager = component.lessonLoader.get();
        Context app = component.application;
        this.firebaseAnalytics = component.settingsStore.get();
        this.firebaseCrashlytics = component.clock.get();
        this.bluetoothPrefs = new BluetoothPrefs(Objects.requireNonNull(app.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(app), Context.MODE_PRIVATE)));
        this.preferencesProvider = component.preferencesProvider.get();
        this.appSettings = component.getPreferences();
    }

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

        if (key.equals("")) {
            return mcNames[0];
        }
        if (key.equals("")) {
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
