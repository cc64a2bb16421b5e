package unnamed;

import java.util.Locale;
import java.util.function.Function;

import starred.StarredList;

/**
 * The value a starred list is sorted by: 11 and 13 its name, ignoring case; 12 and 14 the time it
 * was made; any other field its id.
 */
public final class SortSelector implements Function<StarredList, Comparable> {

    public final int field;

    public SortSelector(int field) {
        this.field = field;
    }

    @Override
    public Comparable apply(StarredList list) {
        switch (field) {
            case 11:
            case 13:
                String name = list.getText();
                return name != null ? name.toLowerCase(Locale.ROOT) : "";
            case 12:
            case 14:
                return list.getDate();
            default:
                return list.id;
        }
    }
}
