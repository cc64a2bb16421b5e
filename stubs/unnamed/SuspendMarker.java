/*
 * Stands in for kotlin.Unit: INSTANCE is Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;

public final class SuspendMarker {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private SuspendMarker() {
    }
}
