/*
 * Static forwarders to Kotlin runtime and View calls, several under two or more names. All the
 * view lookups come down to findViewById, all the equality checks to Intrinsics.areEqual, and the
 * two converters hand on to StandardClefConverter.
 */
package unnamed;

import android.view.View;

import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.database.LessonType;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Helpers that the bindings, fragments and data classes call; each hands on to the library call it stands for. */
public final class ViewBindingUtils {
    private ViewBindingUtils() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        // Hands the array to Kotlin's listOf, so an empty array gives an empty read-only list.
        return CollectionsKt.listOf(elements);
    }

    public static void throwUninitializedProperty(String propertyName) {
        // Always throws UninitializedPropertyAccessException naming the property, the error Kotlin
        // raises when a lateinit property is read before it is set.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }

    public static View findRequiredView(View root, int id) {
        // Like the other lookups, this returns null when no view in root's tree has the id.
        return root.findViewById(id);
    }

    public static View requireView(View root, int id) {
        return root.findViewById(id);
    }

    public static boolean areEqual(Object first, Object second) {
        // True when both are null or first.equals(second) holds, so either argument may be null.
        return Intrinsics.areEqual(first, second);
    }

    public static boolean sameValue(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equalsNullable(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static ExerciseType toExerciseType(String name) {
        return StandardClefConverter.toExerciseType(name);
    }

    public static LessonType toLessonType(Integer ordinal) {
        return StandardClefConverter.toLessonType(ordinal);
    }

}
