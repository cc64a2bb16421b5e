/*
 * Stands in for kotlin.collections.CollectionsKt (filterNotNull, sortedWith).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Iterables {

    private Iterables() {
    }

    /** CollectionsKt.filterNotNull, which fills a new ArrayList */
    public static <T> ArrayList<T> filterNotNull(Iterable<? extends T> items) {
        return CollectionsKt.filterNotNullTo(items, new ArrayList<T>());
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}
