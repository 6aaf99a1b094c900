// The rest of StaveExerciseQuery2: code 3, cut from its switch, verbatim from the first commit; out
// of the build. It writes the id to preferences under DailyExerciseTracker.exerciseIdKey, and no file
// defines DailyExerciseTracker; no built caller builds code 3.

import androidx.datastore.preferences.core.MutablePreferences;

                case 3:
                    // This is the only branch whose handle is cast to MutablePreferences instead
                    // of DatabaseConnection. Passing a database connection here throws
                    // ClassCastException.
                    return storeExerciseId((MutablePreferences) connection, this.exerciseId);

    /**
     * This writes the argument under DailyExerciseTracker.exerciseIdKey in the preferences passed
     * to execute. No database is touched.
     */
    private static final Unit storeExerciseId(MutablePreferences preferences, long exerciseId) {
        preferences.set(DailyExerciseTracker.exerciseIdKey, exerciseId);
        return null;
    }
