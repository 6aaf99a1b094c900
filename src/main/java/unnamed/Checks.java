package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Checks of the entities and handlers; each hands on to Kotlin's. */
public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
