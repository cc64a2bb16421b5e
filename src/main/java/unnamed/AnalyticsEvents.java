/*
 * Each public helper builds a map of parameter names to values for one event and passes it to
 * logEvent. logEvent copies the supported value types into a Bundle, appends the shared app_level
 * and vocabulary_version entries, and sends the Bundle through the FirebaseAnalytics instance for
 * the given context. contentTypeOf maps numeric content types to the strings the game events use.
 * logDictionarySearch filters search terms before anything is logged. Exceptions raised inside
 * logEvent are caught and printed rather than thrown back to the caller.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.Collections;
import java.util.Map;

/**
 * Logs app events to Firebase Analytics, adding the app level and vocabulary version to every event.
 */
public final class AnalyticsEvents extends BaseEvents {

    /**
     * The http_method parameter is fixed to GET, so callers supply only the method name and error
     * code; a null errorCode is left out of the Bundle by logEvent.
     */
    public static void logApiError(Context context, String methodName, String errorCode) {
        AnalyticsEvents.logEvent(context, "api_error", MapUtils.mapOf(
            new Param("method_name", methodName),
            new Param("http_method", "GET"),
            new Param("error_code", errorCode)
        ));
    }

    /**
     * Returns without logging when context is null, instead of passing it on to logEvent.
     */
    public static void logAppError(Context context, String description) {
        if (context != null) {
            AnalyticsEvents.logEvent(context, "app_error", Collections.singletonMap("description", description));
        }
    }

    /**
     * score and attempts reach the Bundle as ints and duration as a long; contentType is turned
     * into a string first, so 3 is sent as story.
     */
    public static void logGameEnd(Context context, String gameId, int contentType,
                                  int score, long duration, int attempts) {
        AnalyticsEvents.logEvent(context, "game_end", MapUtils.mapOf(
            new Param("game_id", gameId),
            new Param("content_type", contentTypeOf(contentType)),
            new Param("score", score),
            new Param("duration", duration),
            new Param("attempts", attempts)
        ));
    }

    /**
     * logEvent stores the Boolean as the string true or false, not as a Bundle boolean.
     */
    public static void logGameAnswer(Context context, String gameId,
                                     int contentType, boolean correct) {
        AnalyticsEvents.logEvent(context, "game_answer", MapUtils.mapOf(
            new Param("game_id", gameId),
            new Param("content_type", contentTypeOf(contentType)),
            new Param("correct_answer", correct)
        ));
    }

    public static void logDictionarySearch(Context context, String searchTerm) {
        int length = searchTerm.length();
        // Length counts UTF-16 units, so a term of 30 characters from outside the Basic
        // Multilingual Plane has length 60 and is dropped.
        if (length == 0 || length > 50) return;
        if (searchTerm.contains("@") || searchTerm.endsWith("@")) return;
        // One code point may occupy two chars, so codePointAt(0) reads the whole character rather
        // than half of a surrogate pair.
        if (searchTerm.codePointCount(0, length) == 1) {
            // a single character is only logged when it is a CJK ideograph, kana or hangul
            int codePoint = searchTerm.codePointAt(0);
            // Each pair keeps the code point out of one half-open range; for the first pair, 19968
            // falls inside and 40960 does not. The whole condition is true, and the method
            // returns, only when the code point lies outside every range.
            if ((19968 > codePoint || codePoint >= 40960) && (13312 > codePoint || codePoint >= 19904)
                    && (131072 > codePoint || codePoint >= 173792)
                    && (173824 > codePoint || codePoint >= 177984)
                    && (177984 > codePoint || codePoint >= 178208)
                    && (178208 > codePoint || codePoint >= 183984)
                    && (183984 > codePoint || codePoint >= 191472)
                    && (63744 > codePoint || codePoint >= 64256)
                    && (194560 > codePoint || codePoint >= 195104)
                    && (12352 > codePoint || codePoint >= 12448)
                    && (12448 > codePoint || codePoint >= 12544)
                    && (12784 > codePoint || codePoint >= 12800)
                    && (44032 > codePoint || codePoint >= 55216)
                    && (4352 > codePoint || codePoint >= 4608)
                    && (12592 > codePoint || codePoint >= 12688)) {
                return;
            }
        } else {
            // Reached only with at least two code points. The loop stops at the first letter or
            // digit and returns at the last index if it found none, so '?!' is skipped and 'a!' is
            // logged.
            for (int i = 0; i < length; i++) {
                if (Character.isLetterOrDigit(searchTerm.charAt(i))) break;
                if (i == length - 1) return;
            }
        }
        Object localeCompanion = LocaleManager.companion;
        LocaleManagerProvider.get();
        // search_type is always other, and search_language is whatever LocaleManager reports for
        // this context.
        String searchLanguage = LocaleManager.getLanguage(context);
        AnalyticsEvents.logEvent(context, "dictionary_search", MapUtils.mapOf(
            new Param("search_term", searchTerm),
            new Param("search_type", "other"),
            new Param("search_language", searchLanguage)
        ));
    }

    public static void logRecommendationError(Context context,
                                              String methodName, String errorCode) {
        AnalyticsEvents.logEvent(context, "app_error", MapUtils.mapOf(
            new Param("action_type", "recommendation"),
            new Param("action", "failed"),
            new Param("source_id", "local_reminder_alarm_scheduler"),
            new Param("method", methodName),
            new Param("error_code", errorCode)
        ));
    }

    public static void logSettingsAction(Context context, String actionId,
                                         String methodName) {
        AnalyticsEvents.logEvent(context, "settings_action", MapUtils.mapOf(
            new Param("action_type", "recommendation"),
            new Param("action", actionId),
            new Param("source_id", "local_reminder_alarm_scheduler"),
            new Param("method", methodName)
        ));
    }

    public static void logSubscriptionError(Context context, String errorCode) {
        AnalyticsEvents.logEvent(context, "subscription_error", Collections.singletonMap("error_code", errorCode));
    }

    public static void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            // A null map is allowed and yields an event carrying only the shared entries.
            if (eventValues != null) {
                for (Map.Entry<String, Object> entry : eventValues.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Values of any other type, including null, are skipped without error, and a
                    // Boolean is stored as a string.
                    if (value instanceof String) bundle.putString(key, (String) value);
                    else if (value instanceof Integer) bundle.putInt(key, (Integer) value);
                    else if (value instanceof Long) bundle.putLong(key, (Long) value);
                    else if (value instanceof Double) bundle.putDouble(key, (Double) value);
                    else if (value instanceof Float) bundle.putFloat(key, (Float) value);
                    else if (value instanceof Boolean) bundle.putString(key, String.valueOf((Boolean) value));
                }
            }
            // Added after the caller's values, so a caller key named app_level or
            // vocabulary_version is overwritten.
            bundle.putString("app_level", LanguageUtils.getAppLevel(context.getPackageName()));
            // Full versions report 3.0 or 2.0 depending on Hsk2Application.vocabularyV3; any other
            // build reports 1.0.
            if (LanguageUtils.isFullVersion()) {
                boolean vocabularyV3 = Hsk2Application.vocabularyV3;
                String vocabularyVersion = vocabularyV3 ? "3.0" : "2.0";
                bundle.putString("vocabulary_version", vocabularyVersion);
            } else {
                bundle.putString("vocabulary_version", "1.0");
            }
            firebaseAnalytics.logEvent(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only 2 and 3 have their own names; every other value, such as 0, 1 or -1, is reported as
     * word.
     */
    public static String contentTypeOf(int type) {
        switch (type) {
            case 2:  return "sentence";
            case 3:  return "story";
            default: return "word";
        }
    }

    /**
     * Shared instance that ProgressCallback reads before calling logEvent; logTag refers to the
     * same object.
     */
    public static final LogTag cache = new LogTag(new SingletonFactory(10));

    public static final LogTag logTag = cache;
}
