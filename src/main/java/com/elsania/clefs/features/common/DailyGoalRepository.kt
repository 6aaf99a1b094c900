package com.elsania.clefs.features.common

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

class DailyGoalRepository(private val prefs: SharedPreferences) {
    /**
     * Emits current settings first, then re-reads them after any preference change until
     * collection is cancelled.
     */
    fun observe(): Flow<DailyGoalSettings> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            trySend(getDailyGoal())
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }.onStart { emit(getDailyGoal()) }
}
