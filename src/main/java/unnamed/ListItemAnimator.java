package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates the rows of the starred lists as they are added, moved and removed. A changed row is
 * redrawn in place, without a cross-fade.
 */
public final class ListItemAnimator extends DefaultItemAnimator {

    public ListItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
