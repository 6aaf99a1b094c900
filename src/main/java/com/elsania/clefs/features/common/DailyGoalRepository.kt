/*
 * Reads the daily goal from shared preferences, either once or as a Flow. The Flow emits the
 * current goal when collection starts and emits it again after every preference change.
 */
package com.elsania.clefs.features.common

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import unnamed.DailyGoalCount
import unnamed.DailyGoalNone
import unnamed.DailyGoalSettings
import unnamed.DailyGoalTime

class DailyGoalRepository(@JvmField val prefs: SharedPreferences) {

    constructor(context: Context) : this(PreferenceManager.getDefaultSharedPreferences(context))

    fun observe(): Flow<DailyGoalSettings> = callbackFlow {
        // The listener fires on a change to any key in these preferences, not only the goal keys,
        // so repeated equal goals can be emitted.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            trySend(getDailyGoal())
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // The flow stays open until its collector cancels, and the listener is unregistered then.
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }.onStart { emit(getDailyGoal()) }

    fun getDailyGoal(): DailyGoalSettings {
        val DAILY_GOAL_TYPE = "dailygoal_type"
        val DAILY_GOAL_VALUE = "dailygoal_value"

        val goalTypeIndex = prefs.getInt(DAILY_GOAL_TYPE, 0)
        val goalValue = prefs.getInt(DAILY_GOAL_VALUE, 0)

        // Missing keys read as 0, which means no goal. Example: type 2 with value 15 gives
        // DailyGoalTime(15). An unknown type index also falls back to no goal.
        return when (goalTypeIndex) {
            0 -> DailyGoalNone
            1 -> DailyGoalCount(goalValue)
            2 -> DailyGoalTime(goalValue)
            else -> DailyGoalNone
        }
    }
}
