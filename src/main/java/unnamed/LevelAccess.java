package unnamed;

import app.tutorial.HskLevelHelper;

import es.cyrodor.hsk2lite.Hsk2Application;

/**
 * Which levels the user may study, and how a locked level is named.
 */
public final class LevelAccess {

    private LevelAccess() {
    }

    /** Every level is open only with the Pro version, unlocked by a verified purchase. */
    public static boolean isFullAccess() {
        return Hsk2Application.isProVersion;
    }

    /** The HSK editions name their level in the locked-level message. */
    public static boolean mentionsLevelName() {
        return Hsk2Application.appLevel >= 1 && Hsk2Application.appLevel <= 6;
    }

    public static int levelNameRes(int level) {
        return HskLevelHelper.levelNameRes(level);
    }
}
