/*
 * Three layout ids from R.layout, kept apart from LayoutIds, to pass to an inflater.
 */
package res;

import res.R;

public final class Layouts {
    public static final int profileCard = R.layout.profileCard;
    public static final int progressCard = R.layout.progressCard;
    public static final int progressDetail = R.layout.progressDetail;

    private Layouts() {
    }
}
