package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** List helpers of the lesson names and the scrollable piano; each hands on to the library call it stands for. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> T first(List<T> list) {
        return CollectionsKt.first(list);
    }

    public static <T, R> List<R> selectAll(Iterable<T> items, kotlin.jvm.functions.Function1<? super T, ? extends R> selector) {
        return CollectionsKt.map(items, selector);
    }
}
