/*
 * Sends app events to Firebase Analytics through one shared instance. Each public log method fixes
 * an event name, a parameter key and a value and hands them to the private logEvent, which wraps
 * the value in a one-entry Bundle. The instance lives in a Kotlin Lazy whose factory returns the
 * object SingletonHolder builds. getInstance, Companion.getInstance, getAnalytics and the static
 * instance field therefore all give the same object.
 */
package app.tutorial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.BaseAnalytics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AnalyticsHelper extends BaseAnalytics {
    public static final Companion Companion = new Companion(null);
    /**
     * The instance field further down reads this during class initialization; that works only
     * because static fields initialize in textual order and this one is declared before it.
     */
    private static final Lazy<AnalyticsHelper> lazyInstance = LazyKt.lazy(LazyInstanceFactory.INSTANCE);

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public static AnalyticsHelper getInstance() {
        return Companion.getInstance();
    }

    /**
     * Gets the Firebase instance for the context, puts value under keyPart and logs it under
     * event; any Exception is printed and dropped, so no logging failure reaches the caller.
     */
    @SuppressLint("MissingPermission")
    private final void logEvent(Context context, String event, String keyPart, String value) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(keyPart, value);
            firebaseAnalytics.logEvent(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void logCopyToClipboard(Context context) {
        logEvent(context, "content", "words", "copyToClipboard");
    }

    /**
     * The code is part of the event name and is also the key and value, e.g. code ABC logs event
     * coupon_failed_ABC with ABC=ABC; the redeemed and preview variants work the same way.
     */
    public final void logCouponFailed(Context context, String code) {
        logEvent(context, "coupon_failed_" + code, code, code);
    }

    public final void logCouponRedeemed(Context context, String code) {
        logEvent(context, "coupon_redeemed_" + code, code, code);
    }

    public final void logCouponPreview(Context context, String code) {
        logEvent(context, "coupon_preview_" + code, code, code);
    }

    public final void logPopup(Context context, String dialogInfo) {
        logEvent(context, "app", "popup", dialogInfo);
    }

    public final void logError(Context context, String info) {
        // A null context or a null info logs nothing.
        if (context != null && info != null) {
            logEvent(context, "app", "errors", info);
        }
    }

    public final void logEventWithName(Context context, String name) {
        // Only a non-empty name is logged, used as event name, key and value alike, e.g.
        // lesson_done sends event lesson_done with lesson_done=lesson_done.
        if (name != null && (name.length() > 0 ? 1 : 0) != 0) {
            logEvent(context, name, name, name);
        }
    }

    public final void logGameResponse(Context context, String gameResponse) {
        logEvent(context, "games", "response", gameResponse);
    }

    public final void logHelpGameClick(Context context) {
        logEvent(context, "app", "button", "helpGame");
    }

    public final void logLessonOpened(Context context, String lessonId) {
        logEvent(context, "content", "lessons", lessonId);
    }

    public final void logPlayAudioClick(Context context) {
        logEvent(context, "app", "button", "playAudio");
    }

    public final void logRefreshGameClick(Context context) {
        logEvent(context, "app", "button", "refreshGame");
    }

    public final void logSettingsChanged(Context context, String settingsInfo) {
        logEvent(context, "app", "settings", settingsInfo);
    }

    public final void logShareClick(Context context) {
        logEvent(context, "app", "button", "share");
    }

    public final void logShareContent(Context context, String shareType) {
        logEvent(context, "content", "share", shareType);
    }

    public final void logSnackbarShown(Context context, String snackBarId) {
        logEvent(context, "app", "snackbar", snackBarId);
    }

    public final void logTrophyEarned(Context context, String keyTrofeo) {
        logEvent(context, "games", "gamification", keyTrofeo);
    }

    public static final class Companion {
        private Companion() {
        }

        public final AnalyticsHelper getAnalytics() {
            return getInstance();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The first call runs the factory and the Lazy caches its result; later calls return that
         * cached object.
         */
        public final AnalyticsHelper getInstance() {
            return (AnalyticsHelper) AnalyticsHelper.getLazyInstance().getValue();
        }
    }

    /**
     * The AnalyticsHelper is built when this class is first initialized, which the lazy factory
     * triggers by reading INSTANCE.
     */
    static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        private static final AnalyticsHelper instance = new AnalyticsHelper();

        private SingletonHolder() {
        }

        public final AnalyticsHelper getInstance() {
            return instance;
        }
    }

    public static final Companion companion = Companion;

    /** The answer of a game round, e.g. RESPONSE_WRITE_THE_STORY_WRONG. */
    public final void logEvent(Context context, String gameResponse) {
        // Routes to logGameResponse, so the value goes out as event games with key response.
        logGameResponse(context, gameResponse);
    }

    /**
     * Same as logHelpGameClick: event app with button=helpGame.
     */
    public final void logHelpUsed(Context context) {
        logHelpGameClick(context);
    }

    /** The one analytics helper, as getInstance() gives it. */
    public static final AnalyticsHelper instance = getInstance();
}
