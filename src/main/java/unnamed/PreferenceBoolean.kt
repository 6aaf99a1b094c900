package unnamed

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Boolean property stored in SharedPreferences under [key]. */
class PreferenceBoolean(
  private val preferences: SharedPreferences,
  private val key: String,
  private val defaultValue: Boolean
) : ReadWriteProperty<Any?, Boolean> {
  override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
    preferences.getBoolean(key, defaultValue)

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
    preferences.edit().putBoolean(key, value).apply()
  }
}
