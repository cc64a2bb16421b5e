package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Texts and animations of the promotions shown in the promo banner.
 */
public final class AnalyticsProvider {
    private static final String DEFAULT_PROMO_ANIMATION = "animations/PET_BAG.json";

    private AnalyticsProvider() {
    }

    /**
     * The title of a promotion, made from its key: "black_friday" becomes "Black Friday", or
     * "BLACK FRIDAY" with upperCase.
     */
    public static String getPromoTitle(Context context, String promoKey, boolean upperCase) {
        if (promoKey == null) {
            return "";
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        StringBuilder title = new StringBuilder();
        for (String word : promoKey.trim().split("[_\\-\\s]+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (title.length() > 0) {
                title.append(' ');
            }
            title.append(word.substring(0, 1).toUpperCase(locale)).append(word.substring(1).toLowerCase(locale));
        }
        return upperCase ? title.toString().toUpperCase(locale) : title.toString();
    }

    /** The animation of a promotion that has none of its own. */
    public static String getDefaultPromoAnimation() {
        return DEFAULT_PROMO_ANIMATION;
    }

    /** True when the app's assets hold the file. */
    public static boolean hasAsset(Context context, String path) {
        if (path == null) {
            return false;
        }
        try {
            InputStream stream = context.getAssets().open(path);
            stream.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static AnalyticsEvents getInstance() {
        return AnalyticsEventsProvider.get();
    }

    public static AnalyticsEvents getAnalytics() {
        return AnalyticsEventsProvider.get();
    }
}
