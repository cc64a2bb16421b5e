/*
 * Exposes the R.integer grid column count id, and no instance can be made.
 */
package app.res;

import app.res.R;

public final class Integers {
    public static final int gridColumns = R.integer.gridColumns;

    private Integers() {
    }
}
