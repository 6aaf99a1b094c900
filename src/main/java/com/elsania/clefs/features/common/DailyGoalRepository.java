package com.elsania.clefs.features.common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

import unnamed.DailyGoalCount;
import unnamed.DailyGoalNone;
import unnamed.DailyGoalSettings;
import unnamed.DailyGoalTime;
import unnamed.PreferenceNames;
import unnamed.TransformingFlow;

public final class DailyGoalRepository {
    public final SharedPreferences prefs;

    public DailyGoalRepository(@NonNull Context context) {
        // Preferences come from the default-named file in private mode, so the goal is stored per
        // app, not shared with other apps.
        prefs = context.getSharedPreferences(PreferenceNames.getDefaultName(context), Context.MODE_PRIVATE);
    }

    @NonNull
    public final TransformingFlow observe() {
        // -2 is the default buffered channel capacity
        kotlinx.coroutines.flow.b changes = new kotlinx.coroutines.flow.b(new DailyGoalRepository$observe$1(this, null),
                EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
        return new TransformingFlow(new DailyGoalRepository$observe$2(this, null), changes, (byte) 5);
    }

    @NonNull
    public final DailyGoalSettings getDailyGoal() {
        String DAILY_GOAL_TYPE = "dailygoal_type";
        String DAILY_GOAL_VALUE = "dailygoal_value";

        // A missing key reads as 0, so a fresh install yields no goal, and a count or time goal
        // with no stored value gets 0.
        int goalTypeIndex = prefs.getInt(DAILY_GOAL_TYPE, 0);
        int goalValue = prefs.getInt(DAILY_GOAL_VALUE, 0);

        // Stored index 0 means no goal, 1 a count goal and 2 a time goal. Any other stored index
        // also falls back to no goal instead of failing.
        switch (goalTypeIndex) {
            case 0:
                return DailyGoalNone.INSTANCE;
            case 1:
                return new DailyGoalCount(goalValue);
            case 2:
                return new DailyGoalTime(goalValue);
            default:
                return DailyGoalNone.INSTANCE;
        }
    }
}
