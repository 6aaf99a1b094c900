/*
 * Drives the real settings screen under Robolectric: MainActivity starts, the Settings menu item
 * is tapped, and the SettingsFragment is dug out of the PreferencesRootFragment the navigation
 * shows. List preferences are then changed the way their dialog changes them, and each test checks
 * both the preference's summary and the app-wide effect: the labels NoteNameResolver builds, or
 * AppCompatDelegate's default night mode.
 */
package com.elsania.clefs.features.settings

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.notes.NoteNameResolver
import com.obraria.musiciankit.music.Note
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SettingsFragment

/** The settings as the user reaches them: the app starts, the dashboard's menu opens Settings. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    /**
     * Returns the settings fragment two hosts deep: the nav host's primary fragment is the
     * preferences root, whose own child host holds the SettingsFragment.
     */
    private fun openSettings(): SettingsFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.menu_item_settings)
        // Runs the work the menu click posted to the main looper, so the navigation and its
        // fragment transactions have finished before the lookups below.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        // Fails here, with a clear message, if the menu click did not reach the preferences
        // destination, rather than on a cast further down.
        assertEquals(R.id.preferencesRootFragment, host.navController.currentDestination?.id)
        val root = host.childFragmentManager.primaryNavigationFragment as PreferencesRootFragment
        return root.childFragmentManager.findFragmentById(R.id.preferences_fragment_host) as SettingsFragment
    }

    /** What the list dialog does when the user picks an entry. */
    private fun choose(settings: SettingsFragment, key: String, value: String): ListPreference {
        val preference = settings.findPreference<ListPreference>(key)!!
        // The change listener runs first, as in the dialog; if it returns false the stored value
        // is left as it was.
        if (preference.callChangeListener(value)) preference.value = value
        return preference
    }

    @Test
    fun noteNamingAndMiddleCChosenInSettingsNameTheNotes() {
        val settings = openSettings()
        choose(settings, "note_naming_system_2", "solfege")
        val middleCName = choose(settings, "pref_middle_c_name", "do4")
        assertEquals("Do4", middleCName.summary)

        // The note names are made from the saved settings.
        val resolver = NoteNameResolver(RuntimeEnvironment.getApplication())
        // The note built as C in octave 5 is labelled Do4: the solfege system gives the name and
        // the do4 middle-C choice gives the octave number shown.
        assertEquals("Do4", NoteNameResolver.getNoteLabel(resolver, Note.letterC.build(5)).toString())
    }

    @Test
    fun aThemeChosenInSettingsSetsTheNightMode() {
        val settings = openSettings()
        val theme = choose(settings, "themePref", "dark")
        assertEquals("Dark", theme.summary)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Switching back to light checks that the night mode follows each new choice, not only the
        // first one away from the default.
        choose(settings, "themePref", "light")
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
