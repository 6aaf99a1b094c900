/*
 * Builds the app settings screen from an XML preference resource and wires each preference to its
 * behaviour. Injected fields are filled in onAttach, which runs before onCreatePreferences.
 * onCreatePreferences then does the work. It tints the icons and fills list summaries from the
 * default SharedPreferences. It also attaches listeners that refresh summaries, switch Firebase
 * collection on or off, navigate, restart the activity or ask for notification permission. A
 * purchase refresh shows a spinner in the parent fragment, which stays up until the billing
 * callback reports Success or Failure.
 */
package com.elsania.clefs.features.settings

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat

import appsettings.AppSettings

import com.elsania.clefs.R
import com.elsania.clefs.billing.BillingManager
import com.elsania.clefs.di.FragmentComponentFactoryProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import component.AppComponent

import exercise.ExerciseStore

import javax.inject.Inject

import storage.PreferenceStorage

import store.PreferenceStore

class PreferencesFragment : PreferenceFragmentCompat() {

    @Inject
    lateinit var appComponent: AppComponent
    @Inject
    lateinit var preferenceStore: PreferenceStore
    @Inject
    lateinit var firebaseCrashlytics: FirebaseCrashlytics
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics
    @Inject
    lateinit var preferenceStorage: PreferenceStorage
    @Inject
    lateinit var exerciseStore: ExerciseStore
    @Inject
    lateinit var appSettings: AppSettings

    /**
     * Resolved on first use, which needs the fragment attached for resources; the same color is
     * used by tintIcons and by the progression icon.
     */
    private val iconColor by lazy {
        ResourcesCompat.getColor(resources, R.color.preferences_icon_tint, null)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The hierarchy must be inflated first, since tintIcons and every findPreference below
        // walk preferenceScreen.
        setPreferencesFromResource(R.xml.preferences, rootKey)
        tintIcons(preferenceScreen)

        // The summary is built from newValue because the new value is not yet persisted when the
        // listener runs; returning true lets the change be saved.
        val dynamicListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            preference.summary = getDarkModeName(newValue as String)
            true
        }

        findPreference<ListPreference>("themePref")?.apply {
            val pref = PreferenceManager.getDefaultSharedPreferences(requireContext())
            // If nothing is stored, "default" falls into the else branch of getDarkModeName and
            // shows names[2].
            summary = getDarkModeName(pref.getString("themePref", "default") ?: "default")
            onPreferenceChangeListener = dynamicListener
        }

        val sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext())

        val solfegeCListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            preference.summary = getMiddleCName(newValue as String)
            true
        }

        findPreference<ListPreference>("pref_middle_c_name")?.apply {
            // The default "do3" shows names[0]; any unknown value shows names[0] too.
            summary = getMiddleCName(sharedPref.getString("pref_middle_c_name", "do3") ?: "do3")
            onPreferenceChangeListener = solfegeCListener
        }
        findPreference<Preference>("pref_bluetooth")?.apply {
            // Bluetooth MIDI needs API 26 or later plus both the companion-device-setup and
            // Bluetooth system features.
            val supportsMidiBluetooth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP) &&
                    requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && supportsMidiBluetooth) {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    findNavController().navigate(R.id.action_preferencesRootFragment_to_bluetoothFragment)
                    true
                }
                // A provider returning null leaves this entry with no summary text.
                summaryProvider = Preference.SummaryProvider<Preference> { _ -> null }
            } else {
                // Hidden entirely on devices that fail the check, so the navigation action is
                // never reachable there.
                isVisible = false
            }
        }
        // Forced visible whatever the XML declares.
        findPreference<SwitchPreferenceCompat>("pref_new_midi_driver")?.apply {
            isVisible = true
        }
        val midiEventListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            preference.summary = getMidiEventName(newValue as String)
            true;
        }
        findPreference<ListPreference>("pref_midi_event")?.apply {
            // The default "noteOff" shows names[0], as do unknown values.
            summary = getMidiEventName(sharedPref.getString("pref_midi_event", "noteOff") ?: "noteOff")
            onPreferenceChangeListener = midiEventListener
        }

        val inputLayoutListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            preference.summary = getInputLayoutName(newValue as String)
            true;
        }
        findPreference<ListPreference>("pref_input_layout")?.apply {
            // The stored value defaults to "note_circle"; getInputLayoutName matches it against
            // preference_input_values, not against fixed strings.
            summary = getInputLayoutName(
                sharedPref.getString(
                    "pref_input_layout",
                    "note_circle"
                )!!
            )
            onPreferenceChangeListener = inputLayoutListener
        }
        // Copied into locals so the listener lambdas call these instances directly.
        val crashlytics = firebaseCrashlytics
        findPreference<Preference>("pref_allow_crash_reporting")?.apply {
            onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    crashlytics.setCrashlyticsCollectionEnabled(newValue as Boolean)
                    true
                }
        }
        val analytics = firebaseAnalytics
        findPreference<Preference>("pref_allow_analytics")?.apply {
            onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    analytics.setAnalyticsCollectionEnabled(newValue as Boolean)
                    true
                }
        }

        findPreference<SwitchPreferenceCompat>("pref_daily_exercises_enabled")?.apply {
            // Accepts every change with no side effect beyond persisting the value.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                true
            }
        }

        val lockedProgressionListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            preference.summary = getProgressionName(if (newValue as String == "locked") "locked" else "unlocked")
            true
        }
        findPreference<ListPreference>("exercise_progression")?.apply {
            val value =
                sharedPref.getString("exercise_progression", "locked") ?: "locked"
            summary = getProgressionName(value)
            // The icon is chosen from the stored value at creation. setIcon replaces the drawable
            // that tintIcons already tinted, so the tint is applied again on the next line.
            setIcon(
                if (value == "locked")
                    R.drawable.ic_baseline_lock_24
                else
                    R.drawable.ic_baseline_lock_open_24
            )
            icon?.setTint(iconColor)
            onPreferenceChangeListener = lockedProgressionListener
        }

        findPreference<Preference>("refresh_purchases")?.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // The spinner is shown before the query; onPurchaseRefresh hides it again only on
                // Success or Failure.
                setPurchaseProgressVisible(true)
                val billingManager = appSettings.billingManager()
                // The bound method reference keeps this fragment as the callback target.
                billingManager.queryPurchases(this@PreferencesFragment::onPurchaseRefresh)
                true
            }
        }

        findPreference<Preference>("language_override")?.apply {
            // The activity's intent is read before finish so the same screen can be started again;
            // the task is finished and relaunched after any language change.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                activity?.finishAffinity()
                val intent = requireActivity().intent
                activity?.finish()
                startActivity(intent)
                true
            }
        }

        findPreference<Preference>("pref_configure_daily_exercises")?.apply {
            // The summary reflects whether the daily set is custom or automatic. onResume
            // recomputes it because it can change on the daily preview screen this entry opens.
            if (appSettings.isDailyConfigurationCustom()) {
                summary = getString(R.string.pref_daily_summary_custom)
            } else {
                summary = getString(R.string.pref_daily_summary_automatic)
            }
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                findNavController().navigate(R.id.action_preferencesRootFragment_to_dailyPreviewFragment)
                true
            }
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions this
        // switch gets no listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            findPreference<SwitchPreferenceCompat>("pref_daily_exercises_notifications")?.apply {
                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                    if (newValue as Boolean) {
                        val notifManager = NotificationManagerCompat.from(requireContext())
                        if (!notifManager.areNotificationsEnabled()) {
                            // Requested only when switching on while notifications are disabled.
                            // The listener still returns true, so the switch stays on whatever the
                            // user answers.
                            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }
                    true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the summary after returning from the daily preview screen.
        val pref = findPreference<Preference>("pref_configure_daily_exercises")
        pref?.apply {
            if (appSettings.isDailyConfigurationCustom()) {
                summary = getString(R.string.pref_daily_summary_custom)
            } else {
                summary = getString(R.string.pref_daily_summary_automatic)
            }
        }
    }

    // Recursively tints the icons of all leaf preferences in the group.
    fun tintIcons(group: PreferenceGroup) {
        val count = group.preferenceCount
        for (i in 0 until count) {
            val preference = group.getPreference(i)
            if (preference is PreferenceGroup) {
                tintIcons(preference)
            } else {
                preference.icon?.setTint(iconColor)
            }
        }
    }

    /**
     * Maps a stored key to a localized name by array position: "light" gives names[0], "dark"
     * gives names[1], and anything else, including "default", gives names[2]. The array therefore
     * needs at least three entries.
     */
    fun getDarkModeName(mode: String): String {
        val names = requireActivity().resources.getStringArray(R.array.preference_dark_mode_names)
        return when (mode) {
            "light" -> names[0]
            "dark" -> names[1]
            else -> names[2]
        }
    }

    /**
     * "do4" gives names[1]; "do3" and every other value give names[0].
     */
    fun getMiddleCName(name: String): String {
        val names = requireActivity().resources.getStringArray(R.array.pref_solfege_middle_c_names)
        return when (name) {
            "do3" -> names[0]
            "do4" -> names[1]
            else -> names[0]
        }
    }

    /**
     * "noteOn" gives names[1]; "noteOff" and every other value give names[0].
     */
    fun getMidiEventName(event: String): String {
        val names = requireActivity().resources.getStringArray(R.array.pref_midi_event_names)
        return when (event) {
            "noteOff" -> names[0]
            "noteOn" -> names[1]
            else -> names[0]
        }
    }

    /**
     * Positions line up between the two arrays. For example, a layout equal to values[2] gives
     * names[2], and a value that matches none gives names[0]. Both arrays must hold at least three
     * entries or indexing throws.
     */
    fun getInputLayoutName(layout: String): String {
        val names = requireActivity().resources.getStringArray(R.array.preference_input_names)
        val values = requireActivity().resources.getStringArray(R.array.preference_input_values)
        return when (layout) {
            values[0] -> names[0]
            values[1] -> names[1]
            values[2] -> names[2]
            else -> names[0]
        }
    }

    /**
     * Only the exact string "locked" gives names[0]; everything else gives names[1].
     */
    fun getProgressionName(progression: String): String {
        val names =
            requireActivity().resources.getStringArray(R.array.preference_progression_names)
        return when (progression) {
            "locked" -> names[0]
            else -> names[1]
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as FragmentComponentFactoryProvider)
            .getFragmentComponentFactory(this)
            .create()
            .inject(this)
    }

    /**
     * Has no effect unless this fragment is hosted inside PreferencesRootFragment. binding!!
     * throws if that parent's view binding is null.
     */
    fun setPurchaseProgressVisible(isVisible: Boolean) {
        (parentFragment as? PreferencesRootFragment)?.run {
            binding!!.refreshProgress.isVisible = isVisible
        }
    }

    /**
     * Called by the billing query. Statuses other than Success and Failure keep the spinner
     * visible. requireActivity throws if the fragment is detached when the callback arrives.
     */
    private fun onPurchaseRefresh(status: BillingManager.RefreshOperationStatus) {
        when (status) {
            BillingManager.RefreshOperationStatus.Success -> {
                Toast.makeText(requireActivity(), R.string.purchase_refresh_success, Toast.LENGTH_LONG).show()
                setPurchaseProgressVisible(false)
            }
            BillingManager.RefreshOperationStatus.Failure -> {
                Toast.makeText(requireActivity(), R.string.purchase_refresh_failed, Toast.LENGTH_LONG).show()
                setPurchaseProgressVisible(false)
            }
            else -> {
                setPurchaseProgressVisible(true)
            }
        }
    }

    /**
     * registerForActivityResult must be called before the fragment is created, which a property
     * initializer satisfies. The empty callback ignores the grant result.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }
}
