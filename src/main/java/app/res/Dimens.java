/*
 * Exposes the R.dimen grid spacing id, and no instance can be made.
 */
package app.res;

import app.res.R;

public final class Dimens {
    public static final int gridSpacing = R.dimen.gridSpacing;

    private Dimens() {
    }
}
