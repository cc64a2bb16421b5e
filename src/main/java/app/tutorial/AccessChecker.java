package app.tutorial;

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
}
