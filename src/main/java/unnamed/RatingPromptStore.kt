package unnamed

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class RatingPromptStore(context: Context) {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        PreferenceNames.getFileName(context), Context.MODE_PRIVATE,
    )

    // Never asked again once the user went to rate the app; until then the banner may show.
    var neverShow by BooleanPreference(sharedPreferences, "pref_rating_never_show", false)

    var timesShown: Int by RatingPreference(sharedPreferences, 0)
    private var nextShow: Long by RatingPreference(sharedPreferences, 1)

    fun postpone(days: Int) {
        // days is widened to Long before multiplying, so large day counts don't overflow Int; 7
        // days adds 604,800,000 ms.
        nextShow = System.currentTimeMillis() + days * 24L * 60 * 60 * 1000
    }

    val preferences = AppPreferences(sharedPreferences)

    /** The raw stores the score screen reads: shown count, next show time, first launch time. */
    val shownTimesPreference = PreferenceEntry(sharedPreferences, 0L)
    val nextShowPreference = PreferenceEntry(sharedPreferences, 0L)
    val firstLaunchTimestamp = PreferenceEntry(sharedPreferences, System.currentTimeMillis())

    /** The first launch time is in the same (the app's default) preferences file. */
    val appSettings get() = this
}

/** A key's preferences file and the value read while the key is unset. */
class PreferenceEntry(@JvmField val preferences: SharedPreferences, @JvmField val defaultValue: Long)

/** The rating prompt's counters: 0 the times shown (Int), 1 the next show time (Long). */
class RatingPreference<T>(private val preferences: SharedPreferences, private val kind: Int) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        if (kind == 0) preferences.getInt("pref_rating_shown_times", 0) as T else preferences.getLong("pref_rating_next_show", 0L) as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (kind == 0) preferences.edit().putInt("pref_rating_shown_times", value as Int).apply()
        else preferences.edit().putLong("pref_rating_next_show", value as Long).apply()
    }
}

/** The app's default preferences file, where the settings and the first launch time are kept. */
object PreferenceNames {
    @JvmStatic
    fun getFileName(context: Context): String = context.packageName + "_preferences"
}
