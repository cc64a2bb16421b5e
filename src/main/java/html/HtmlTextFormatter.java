package html;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Turns the small HTML markup of the app's texts (bold, line breaks) into styled text.
 */
public final class HtmlTextFormatter {

    private HtmlTextFormatter() {
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Shows the marked-up string resource in view. A null view is skipped. */
    public static void setHtmlText(TextView view, int resId) {
        if (view != null) {
            view.setText(fromHtml(view.getContext().getString(resId)));
        }
    }

    public static Spanned format(String html) {
        return fromHtml(html);
    }

    public static void setTextFromRes(TextView view, int resId) {
        setHtmlText(view, resId);
    }
}
