package unnamed

import android.content.Context
import android.content.SharedPreferences

internal class RatingPromptStore(context: Context) {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        PreferenceNames.getFileName(context), Context.MODE_PRIVATE,
    )

    private var neverShow by BooleanPreference(sharedPreferences, "pref_rating_never_show", true)

    var timesShown: Int by RatingPreference(sharedPreferences, 0)
    private var nextShow: Long by RatingPreference(sharedPreferences, 1)

    fun postpone(days: Int) {
        // days is widened to Long before multiplying, so large day counts don't overflow Int; 7
        // days adds 604,800,000 ms.
        nextShow = System.currentTimeMillis() + days * 24L * 60 * 60 * 1000
    }

    val preferences = AppPreferences(sharedPreferences)
}
