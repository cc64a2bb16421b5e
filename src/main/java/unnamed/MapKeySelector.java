package unnamed;

import java.util.Map;
import java.util.function.Function;

import starred.StarredList;

/**
 * The value a starred list is sorted by, looked up by its id; a list without one takes
 * missingValue.
 */
public final class MapKeySelector implements Function<StarredList, Comparable> {

    public final int missingValue;
    public final Map keys;

    public MapKeySelector(int missingValue, Map keys) {
        this.missingValue = missingValue;
        this.keys = keys;
    }

    @Override
    public Comparable apply(StarredList list) {
        Object value = keys.get(list.id);
        return value instanceof Comparable ? (Comparable) value : missingValue;
    }
}
