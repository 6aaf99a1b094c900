package unnamed;

import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.database.ExerciseTimerMode;
import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.database.LessonType;

/** Reads stored clef, exercise type, lesson type and timer mode columns back; null stays null. */
public final class StandardClefConverter {
    private StandardClefConverter() {
    }

    public static StandardClef fromString(String name) {
        return name == null ? null : StandardClef.valueOf(name);
    }

    public static ExerciseType toExerciseType(String name) {
        return name == null ? null : ExerciseType.valueOf(name);
    }

    /** Lesson types are stored by ordinal. */
    public static LessonType toLessonType(Integer ordinal) {
        return ordinal == null ? null : LessonType.values()[ordinal];
    }

    public static ExerciseTimerMode toTimerMode(String name) {
        return name == null ? null : ExerciseTimerMode.valueOf(name);
    }
}
