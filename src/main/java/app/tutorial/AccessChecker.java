package app.tutorial;

import android.content.Context;

import java.util.Locale;

import es.cyrodor.hsk2lite.Hsk2Application;

/**
 * Tells whether the Pro content is open to the user.
 */
public final class AccessChecker {
    public static final AccessChecker INSTANCE = new AccessChecker();

    private AccessChecker() {
    }

    /**
     * True only with the Pro version, which is set after a verified purchase.
     */
    public final boolean isUnlocked() {
        return Hsk2Application.isProVersion;
    }

    /**
     * True when the app is shown in Chinese: lessons are then named by their Chinese title rather
     * than by their translation.
     */
    public final boolean isChineseMode() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** The hanzi of a word are shown in full with the Pro version only. */
    public static boolean hasHanziAccess(Context context) {
        return INSTANCE.isUnlocked();
    }

    /** The confusing words of a word are shown in full with the Pro version only. */
    public static boolean hasConfusingWordsAccess(Context context) {
        return INSTANCE.isUnlocked();
    }

    /**
     * Whether the meanings of words of this type were machine translated. Every meaning shipped
     * here was written for the course, so none is.
     */
    public static boolean isAutoTranslated(Context context, int type) {
        return false;
    }

    /** The Pro offers are open to the user: the lite edition sells Pro, and Pro users see their own. */
    public final boolean hasAccess() {
        return Hsk2Application.isLite || isUnlocked();
    }

    /** The Pro content is open to the user. */
    public final boolean isAvailable() {
        return isUnlocked();
    }
}
