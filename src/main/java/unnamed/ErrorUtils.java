package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** The failures of the scrollable piano's binding and task switch. */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
