package unnamed;

import java.util.Objects;

/** Null check of the object graph's factories; hands on to Objects.requireNonNull. */
public final class FragmentViewModelLookup {
    private FragmentViewModelLookup() {
    }

    public static <T> T requireNonNull(T value) {
        return Objects.requireNonNull(value);
    }
}
