/*
 * Backs a delegated String property with one SharedPreferences key, falling back to the default
 * whenever the stored value is absent or null.
 */
package unnamed

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A String stored under [key]; [defaultValue] while the key is unset. */
class StringPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String,
) : ReadWriteProperty<Any?, String> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = preferences.getString(key, defaultValue) ?: defaultValue

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after it already sees the new value.
        preferences.edit().putString(key, value).apply()
    }
}
