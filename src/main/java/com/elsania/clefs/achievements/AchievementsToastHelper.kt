/*
 * Shows a popup at the top of the screen announcing unlocked achievements, and takes it away after
 * five seconds, on a tap, on pause, or just before the next popup replaces it. Construction
 * registers the helper with the given lifecycle. After destroy, show does nothing. Titles come
 * from an AchievementResolver, and the text is also announced for accessibility.
 */
package com.elsania.clefs.achievements

import achievementinfo.AchievementResolver
import android.app.Activity
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.elsania.clefs.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AchievementsToastHelper(
        private val activity: Activity,
        lifecycle: Lifecycle
) : LifecycleObserver {

    private val lifecycle: Lifecycle = lifecycle
    private val rootView = activity.findViewById<View>(android.R.id.content)
    private val handler = Handler()
    private val dismissRunnable = Runnable { dismissPopup() }
    private val resolver = AchievementResolver(activity)
    private var popupWindow: PopupWindow? = null
    /**
     * Becomes true only in destroy. After that, dismissPopup no longer calls dismiss, but it still
     * clears the reference.
     */
    private var dismissed = false

    init {
        lifecycle.addObserver(this)
    }

    /**
     * An IllegalArgumentException from dismiss is reported to Crashlytics instead of being thrown.
     * The finally block clears popupWindow in every case, so a repeated call does nothing.
     */
    fun dismissPopup() {
        try {
            if (!dismissed) {
                popupWindow?.dismiss()
            }
        } catch (exception: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        } finally {
            popupWindow = null
        }
    }

    fun show(achievements: List<Achievements>) {
        if (dismissed) {
            return
        }

        if (achievements.isEmpty()) {
            return
        }

        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.achievement_unlocked_toast, null)
        val title = view.findViewById<TextView>(R.id.achievement_title)!!
        val subtitle = view.findViewById<TextView>(R.id.achievement_subtitle)!!
        val imageView = view.findViewById<ImageView>(R.id.image)!!

        val achievementsSize = achievements.size
        // For three achievements, the plural string gets 3 as both its quantity and its format
        // argument. The subtitle joins the three resolved titles with commas, and the first
        // achievement's icon is shown.
        if (achievementsSize == 1) {
            val achievement = achievements[0]
            title.setText(R.string.achievement_unlocked_short)
            subtitle.text = resolver.resolve(achievement).title
            imageView.setImageResource(achievement.iconResId)
        } else {
            title.text = activity.resources.getQuantityString(R.plurals.plural_achievements_unlocked, achievementsSize, achievementsSize)
            subtitle.text = achievements.joinToString(separator = ", ") { achievement ->
                resolver.resolve(achievement).title
            }
            imageView.setImageResource(achievements.first().iconResId)
        }
        view.findViewById<View>(R.id.clickable_part)!!.setOnClickListener {
            dismissPopup()
        }

        // Closes any popup still showing before its reference is overwritten, so an earlier popup
        // is not left on screen untracked.
        dismissPopup()
        popupWindow = PopupWindow(view, MATCH_PARENT, WRAP_CONTENT, true)
        popupWindow?.run {
            animationStyle = R.style.Animation_AchievementToast
            setBackgroundDrawable(null)
            isTouchable = true
            isFocusable = true
            showAtLocation(rootView, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
        }

        view.announceForAccessibility("${title.text}. ${subtitle.text}")
        // Removing the pending runnable first restarts the 5000 ms timer, so a popup shown soon
        // after another still gets its full five seconds.
        handler.removeCallbacks(dismissRunnable)
        handler.postDelayed(dismissRunnable, 5000)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        dismissed = true
        lifecycle.removeObserver(this)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        dismissPopup()
    }
}
