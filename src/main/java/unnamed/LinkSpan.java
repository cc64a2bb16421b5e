package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The clickable span of a link: a tap runs the action of its IntPair.
 */
public final class LinkSpan extends ClickableSpan {

    private final IntPair link;

    public LinkSpan(IntPair link) {
        this.link = link;
    }

    @Override
    public void onClick(View widget) {
        View.OnClickListener action = link.getAction();
        if (action != null) {
            action.onClick(widget);
        }
    }
}
