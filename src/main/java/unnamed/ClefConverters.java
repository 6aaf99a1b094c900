/*
 * Collects static pass-throughs for the database code and screens: running SQL on a connection,
 * finding views, Kotlin's equality and uninitialized-property checks, and turning stored text or
 * ordinals into clef, exercise and lesson types through StandardClefConverter.
 */
package unnamed;

import android.view.View;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.database.LessonType;

import kotlin.jvm.internal.Intrinsics;

/** Helpers of the database code and the screens; each hands on to the library or converter call it stands for. */
public final class ClefConverters {
    private ClefConverters() {
    }

    public static void execSql(SQLiteConnection connection, String sql) {
        SQLite.execSQL(connection, sql);
    }

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Does the same lookup as findView; both return null when no view in root's hierarchy has the
     * id.
     */
    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Two nulls count as equal; otherwise the result is first.equals(second).
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Behaves like throwUninitialized: it always throws UninitializedPropertyAccessException
     * naming the property.
     */
    public static void fail(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static StandardClef toStandardClef(String name) {
        return StandardClefConverter.fromString(name);
    }

    public static ExerciseType toExerciseType(String name) {
        return StandardClefConverter.toExerciseType(name);
    }

    /**
     * The boxed Integer lets a null column value reach the converter.
     */
    public static LessonType toLessonType(Integer ordinal) {
        return StandardClefConverter.toLessonType(ordinal);
    }
}
