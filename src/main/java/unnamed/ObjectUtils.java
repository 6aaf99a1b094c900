package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Null-safe equality of the data classes; hands on to Kotlin's. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
