/*
 * Writes the language_override preference and checks what CustomLocaleManager does with it:
 * applyLocale changes the locale of the Resources passed to it, and onActivityCreated does the
 * same for an activity. The value system gives back the device's own locale.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The language chosen in the settings reaches the application's resources and each new activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomLocaleManagerTest {

    private val context = RuntimeEnvironment.getApplication() as Context
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * The manager reads through AppPreferences the same default SharedPreferences that the tests
     * edit, so a committed value is seen by the next applyLocale.
     */
    private val manager = CustomLocaleManager(context, AppPreferences(preferences))

    @Test
    fun theChosenLanguageIsAppliedAtStartAndToEachActivity() {
        preferences.edit().putString("language_override", "de").commit()
        manager.applyLocale(context.resources)
        assertEquals("de", context.resources.configuration.locales[0].language)

        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        manager.onActivityCreated(activity, null)
        assertEquals("de", activity.resources.configuration.locales[0].language)
    }

    @Test
    fun systemFollowsTheDevice() {
        // ru is applied first so that system must undo a locale that was changed, not merely leave
        // one unchanged.
        preferences.edit().putString("language_override", "ru").commit()
        manager.applyLocale(context.resources)
        preferences.edit().putString("language_override", "system").commit()
        manager.applyLocale(context.resources)
        assertEquals(android.content.res.Resources.getSystem().configuration.locales[0], context.resources.configuration.locales[0])
    }
}
