package unnamed

import android.app.NotificationManager
import android.content.Context

/**
 * Holds the system notification manager the daily exercise channel (`daily_exercise`) is made on.
 */
class DailyExerciseNotificationManager(
    val context: Context,
    private val preferences: AppPreferences
) {
    val systemNotificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
