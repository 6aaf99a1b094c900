package unnamed

import android.content.SharedPreferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The time of the first launch: [now] is stored the first time it is read, and kept after. */
class FirstLaunchTimestampPreference(
    private val preferences: SharedPreferences,
    private val now: Long,
) : ReadOnlyProperty<Any?, Long> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Long {
        if (!preferences.contains(KEY)) {
            preferences.edit().putLong(KEY, now).apply()
        }
        return preferences.getLong(KEY, now)
    }

    private companion object {
        const val KEY = "first_launch_timestamp"
    }
}
