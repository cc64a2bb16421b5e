package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.Map;

import app.data.ChineseRepository;
import app.data.PreferenceStore;

/**
 * App-wide values shown on and reported with the certificate.
 */
public final class AppHelper {

    private AppHelper() {
    }

    /** The language the app is shown in, as chosen in its settings. */
    public static Locale getAppLocale(Context context) {
        return PreferenceStore.INSTANCE.get().getLocale(context);
    }

    /** The number of learned characters, as text. */
    public static String getCertificateCountText(Context context) {
        return String.valueOf(ChineseRepository.getInstance().getLearnedCount(context));
    }

    /** The total time played over all games, in minutes. */
    public static long getPlayedTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PreferenceStore.PREFERENCES_NAME, Context.MODE_PRIVATE);
        long total = 0L;
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith("game.playedTime.") && entry.getValue() instanceof Long) {
                total += (Long) entry.getValue();
            }
        }
        return total / 60000L;
    }
}
