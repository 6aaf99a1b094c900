package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import java.util.Locale

/**
 * Applies the language chosen in the settings (`language_override`; "system" follows the device)
 * to the application's resources at start and after configuration changes, and to each activity
 * as it is created.
 */
class CustomLocaleManager(
    val context: Context,
    private val preferences: AppPreferences
) : Application.ActivityLifecycleCallbacks {

    fun applyLocale(resources: Resources) {
        val language = preferences.languageOverride
        val locale = if (language == "system") {
            Resources.getSystem().configuration.locales[0]
        } else {
            Locale.forLanguageTag(language)
        }
        Locale.setDefault(locale)
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        applyLocale(activity.resources)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
