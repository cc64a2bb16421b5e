package html;

import android.text.Html;
import android.text.Spanned;

/**
 * Turns the small HTML markup of the app's texts (bold, line breaks) into styled text.
 */
public final class HtmlTextFormatter {

    private HtmlTextFormatter() {
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
