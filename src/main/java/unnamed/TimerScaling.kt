package unnamed

/**
 * The accessibility timer scaling ("accessibility_timer_scaling"): how many times longer the timers
 * and the speed brackets are. The stored value is "default" (×1) or a whole factor; "0" turns the
 * per-task countdown off. (The preference's list of values is not among the sources.)
 */
class TimerScaling(private val preferences: AppPreferences) {

    fun durationScale(): Int = preferences.accessibilityTimeScaling.toIntOrNull() ?: 1

    fun getTimerSetting(): Int = durationScale()

    val timeMultiplier: Int get() = durationScale()
}
