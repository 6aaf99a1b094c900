/*
 * Exposes two boolean flags stored in the given SharedPreferences through BooleanPreference
 * delegates, one key per property.
 */
package unnamed

import android.content.SharedPreferences

class LocalDataPrefs(preferences: SharedPreferences) {
  var dataInitialized: Boolean by BooleanPreference(preferences, KEY_IS_INITIALIZED, false)
  /**
   * Defaults to true, so the chapter 5 fix counts as needed until the flag is set false.
   */
  var dataNeedsFixForChapter5: Boolean by BooleanPreference(preferences, KEY_CHAPTER_5_FIX, true)

  companion object {
    private const val KEY_IS_INITIALIZED = "IS_INITIALIZED"
    private const val KEY_CHAPTER_5_FIX = "CHAPTER_5_FIX"
  }
}
