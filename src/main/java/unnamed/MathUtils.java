package unnamed;

import android.util.Base64;

import com.elsania.clefs.database.ExerciseTimerMode;

/** Number, key and converter helpers; each hands on to the library or converter call it stands for. */
public final class MathUtils {
    private MathUtils() {
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }

    public static byte[] decodeBase64(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static ExerciseTimerMode toTimerMode(String name) {
        return StandardClefConverter.toTimerMode(name);
    }

    public static ExerciseTimerMode toExerciseTimerMode(String name) {
        return StandardClefConverter.toTimerMode(name);
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }
}
