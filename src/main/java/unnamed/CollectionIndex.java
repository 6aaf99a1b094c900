package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** List helpers of the piano panel; each hands on to the library call it stands for. */
public final class CollectionIndex {
    private CollectionIndex() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
