/*
 * Drives the app from launch to the daily exercise configurator through the options menu and the
 * Settings screen. It then checks that the two radio buttons write the custom-dailies flag in the
 * app settings and enable or disable the configure button. Fragments are reached step by step: the
 * activity's NavHostFragment, then its primary navigation fragment, then the SettingsFragment in
 * that fragment's child host. The main looper is idled after each navigation, so pending fragment
 * work is done before any view or preference is read.
 */
package com.elsania.clefs.features.dailyconfig

import android.os.Looper
import android.widget.Button
import android.widget.RadioButton
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.features.settings.PreferencesRootFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SettingsFragment

/** The daily configurator as the user reaches it: the app starts, the menu opens Settings, "Configure daily exercises" opens it. */
@RunWith(RobolectricTestRunner::class)
class DailyExerciseConfiguratorTest {

    /**
     * Runs after each test, so the database opened by the test's application is closed before the
     * next test builds a new one.
     */
    @After
    fun closeDatabase() = closeAppDatabase()

    @Test
    fun settingsConfigureDailyExercisesOpensTheConfiguratorWhoseRadiosChooseCustomDailies() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.menu_item_settings)
        // The menu click only starts the navigation; idling the main looper lets the fragment
        // transactions finish before the lookups below.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        val root = host.childFragmentManager.primaryNavigationFragment as PreferencesRootFragment
        val settings = root.childFragmentManager.findFragmentById(R.id.preferences_fragment_host) as SettingsFragment
        // The !! fails the test at once if the Settings screen has no entry with this key.
        val configure = settings.findPreference<Preference>("pref_configure_daily_exercises")!!
        // Before anything is changed, the entry's summary is the automatic text.
        assertEquals(activity.getString(R.string.pref_daily_summary_automatic), configure.summary)

        configure.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The preference click leads to the configurator destination in the same nav graph, so the
        // same host and NavController are checked.
        assertEquals(R.id.dailyExerciseConfiguratorFragment, host.navController.currentDestination?.id)
        val configurator = host.childFragmentManager.primaryNavigationFragment as DailyExerciseConfiguratorFragment
        val view = configurator.requireView()
        val auto = view.findViewById<RadioButton>(R.id.radio_auto)!!
        val custom = view.findViewById<RadioButton>(R.id.radio_custom)!!
        val button = view.findViewById<Button>(R.id.configure_button)!!
        // Automatic dailies by default: the configure button waits for the custom choice.
        assertTrue(auto.isChecked)
        assertFalse(button.isEnabled)

        // Clicking a radio button checks it and runs its listener right away, so the flag and the
        // button state are asserted without idling the looper.
        custom.performClick()
        val app = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication
        assertTrue(app.appSettings.dailyCustomConfigEnabled)
        assertTrue(button.isEnabled)
        auto.performClick()
        assertFalse(app.appSettings.dailyCustomConfigEnabled)
        assertFalse(button.isEnabled)
        // Custom is left selected so that the Settings summary checked after going back has a
        // change to show.
        custom.performClick()

        // Back in Settings the entry says custom.
        activity.onBackPressedDispatcher.onBackPressed()
        // Back navigation is also finished by idling before the destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.preferencesRootFragment, host.navController.currentDestination?.id)
        // The SettingsFragment is looked up again instead of reusing settings, so the summary is
        // read from whatever fragment the root now hosts.
        val settingsAgain = (host.childFragmentManager.primaryNavigationFragment as PreferencesRootFragment)
            .childFragmentManager.findFragmentById(R.id.preferences_fragment_host) as SettingsFragment
        assertEquals(activity.getString(R.string.pref_daily_summary_custom),
            settingsAgain.findPreference<Preference>("pref_configure_daily_exercises")!!.summary)
    }
}
