/*
 * Stands in for kotlin.collections.CollectionsKt.
 */
package oe;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class i_2 {

    private i_2() {
    }

    /** CollectionsKt.arrayListOf(vararg elements) */
    @SafeVarargs
    public static <T> ArrayList<T> c(T... elements) {
        return CollectionsKt.arrayListOf(elements);
    }
}
