package unnamed

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An enum constant stored by name under [key]; [defaultValue] while the key is unset or unknown.
 * Names match in any case, as the settings lists store them ("noteOn" for NoteOn).
 */
class EnumPreference<T : Enum<T>>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val type: Class<T>,
    private val defaultValue: T,
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val name = preferences.getString(key, null)
        return type.enumConstants.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: defaultValue
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        preferences.edit().putString(key, value.name).apply()
    }
}
