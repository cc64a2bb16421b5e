package unnamed;

import java.util.Comparator;
import java.util.function.Function;

/**
 * An order of the starred lists: by the value a selector gives, smallest first, or as another
 * comparator orders them. The kinds 11, 13 and 18 turn the order around; the others keep it.
 */
public final class ComparatorWrapper implements Comparator<Object> {

    private final Comparator<Object> order;

    public ComparatorWrapper(int kind, Object inner) {
        Comparator<Object> base = of(inner);
        this.order = kind == 11 || kind == 13 || kind == 18 ? base.reversed() : base;
    }

    public ComparatorWrapper(MapKeySelector selector) {
        this.order = of(selector);
    }

    /** The same order as the selector alone; the byte is kept for the callers that pass one. */
    public ComparatorWrapper(MapKeySelector selector, byte unused) {
        this(selector);
    }

    @SuppressWarnings("unchecked")
    private static Comparator<Object> of(Object inner) {
        if (inner instanceof Comparator) {
            return (Comparator<Object>) inner;
        }
        Function<Object, Comparable> selector = (Function<Object, Comparable>) inner;
        return (a, b) -> selector.apply(a).compareTo(selector.apply(b));
    }

    @Override
    public int compare(Object a, Object b) {
        return order.compare(a, b);
    }
}
