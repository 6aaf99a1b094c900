package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** The failure of a lesson type that has no name format. */
public final class KotlinErrors {
    private KotlinErrors() {
    }

    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }
}
