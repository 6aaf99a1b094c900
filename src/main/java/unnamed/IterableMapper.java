package unnamed;

import java.util.Collection;

/** Collection helpers of the input panels; each hands on to the library call it stands for. */
public final class IterableMapper {
    private IterableMapper() {
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
