/*
 * Stands in for kotlin.Pair as the analytics calls build their event parameters: a name and its
 * value.
 */
package unnamed;

import kotlin.Pair;

public final class Param {

    private final Pair<String, Object> pair;

    public Param(String name, Object value) {
        this.pair = new Pair<>(name, value);
    }

    public Pair<String, Object> toPair() {
        return pair;
    }
}
