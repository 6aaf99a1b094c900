/*
 * Lets a Kotlin property delegate to one SharedPreferences Boolean, so each read and write goes
 * straight to the preferences.
 */
package unnamed

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Boolean stored under [key]; [defaultValue] while the key is unset. */
class BooleanPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean,
) : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = preferences.getBoolean(key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        // apply() writes to disk in the background, but the next getValue already sees the new
        // value.
        preferences.edit().putBoolean(key, value).apply()
    }
}
