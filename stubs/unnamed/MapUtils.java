/*
 * Stands in for kotlin.collections.MapsKt.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapUtils {

    private MapUtils() {
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static <K, V> void putAll(Map<? super K, ? super V> map, Pair<? extends K, ? extends V>[] pairs) {
        MapsKt.putAll(map, pairs);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> mapOf(Param... params) {
        Pair<String, Object>[] pairs = new Pair[params.length];
        for (int i = 0; i < params.length; i++) {
            pairs[i] = params[i].toPair();
        }
        return MapsKt.mapOf(pairs);
    }

    public static Map<String, Object> mapOfArray(Param... params) {
        return mapOf(params);
    }

    public static <V> Map<String, V> mapOf(IntPair... pairs) {
        return MapsKt.mapOf(toPairs(pairs));
    }

    public static <V> void putAll(Map<? super String, ? super V> map, IntPair[] pairs) {
        MapsKt.putAll(map, MapUtils.<V>toPairs(pairs));
    }

    @SuppressWarnings("unchecked")
    private static <V> Pair<String, V>[] toPairs(IntPair[] pairs) {
        Pair<String, V>[] result = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            result[i] = new Pair<>(pairs[i].getText(), (V) pairs[i].getValue());
        }
        return result;
    }
}
