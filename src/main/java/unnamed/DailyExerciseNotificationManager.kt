package unnamed

import android.app.NotificationManager
import android.content.Context

/**
 * Holds the system notification manager the daily exercise channel (`daily_exercise`) is made on,
 * and the context and preferences the daily generator posts its notification with.
 */
class DailyExerciseNotificationManager(
    val context: Context,
    val preferences: AppPreferences
) {
    val systemNotificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
