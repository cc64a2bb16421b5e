package unnamed;

import android.content.Context;

import app.data.ChineseRepository;

import helpers.ExamLevels;

/**
 * The user's own results and choices, as the screens ask for them: exam results by level, whether
 * the full certificate is unlocked and the promotions the user followed. The answers come from
 * ChineseRepository and LocaleManager.
 */
public final class UserDataManager {

    static final UserDataManager INSTANCE = new UserDataManager();

    private UserDataManager() {
    }

    /** The full certificate comes with the Pro version, unlocked only by a verified purchase. */
    public static boolean hasCertificateAccess(Context context) {
        return LocaleManager.getInstance().isFullVersion(context);
    }

    /** The best result of the exams of this level taken, or null before any. */
    public static LevelProgress getLevelProgress(Context context, int level) {
        int best = ChineseRepository.companion.getInstance().getBestExamScore(context, level);
        return best < 0 ? null : new LevelProgress(best, ExamLevels.getMaxPoints(level));
    }

    /** Keeps that the user followed the link to the app promoted as the next level. */
    public static void registerAppPromotionClick(Context context) {
        LocaleManager.getInstance().onNextLevelSelected(context);
    }
}
