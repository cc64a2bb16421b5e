package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Patterns;

/**
 * Decides whether a text the user picked is a web link, to be opened as such, rather than a word
 * to look up in the dictionary.
 */
public final class ExternalLinkRouter {

    private ExternalLinkRouter() {
    }

    /**
     * The link in text, or else in fallbackText, when that whole text is a web address ("www.x.org"
     * gets https://); null when neither is one. external and source travel with the result.
     */
    public static Resolution resolve(Context context, String text, String fallbackText, boolean external, String source) {
        for (String candidate : new String[]{text, fallbackText}) {
            if (candidate == null) {
                continue;
            }
            String link = candidate.trim();
            if (!link.isEmpty() && Patterns.WEB_URL.matcher(link).matches()) {
                if (!link.contains("://")) {
                    link = "https://" + link;
                }
                return new Resolution(Uri.parse(link), external, source);
            }
        }
        return null;
    }

    public static final class Resolution {

        public final Uri target;
        public final boolean external;
        public final String source;

        public Resolution(Uri target, boolean external, String source) {
            this.target = target;
            this.external = external;
            this.source = source;
        }
    }
}
