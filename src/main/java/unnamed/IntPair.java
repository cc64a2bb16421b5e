package unnamed;

import android.view.View;

/**
 * A piece of text made into a link, and what a tap on it does.
 */
public final class IntPair {

    private final String text;
    private final View.OnClickListener action;

    public IntPair(String text, View.OnClickListener action) {
        this.text = text;
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public View.OnClickListener getAction() {
        return action;
    }

    private Object value;

    /** A named value, as in the entries of an analytics event or of a diagnostic report. */
    public IntPair(String text, Object value) {
        this(text, (View.OnClickListener) null);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
