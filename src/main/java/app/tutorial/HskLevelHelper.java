package app.tutorial;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import es.cyrodor.hsk2lite.R;

import com.cyrodor.baselibrary.mvp.view.exam.ExamGame3View;

import es.cyrodor.hsk2lite.Hsk2Application;
import helpers.ExamLaunchType;
import helpers.ExamLevels;
import model.ChineseCharacter;
import progress.GameProgress;

/**
 * The word levels: HSK 1 to 6, the numbers (14), the classifiers (15) and YCT 1 to 4 (21 to 24).
 */
public final class HskLevelHelper {

    public HskLevelHelper() {
    }

    /**
     * The label of a level: "HSK 1" to "HSK 6", "YCT 1" to "YCT 4" and "NUM" for the numbers. The
     * other levels have none and give "".
     */
    public static String getLevelText(int level) {
        if (level >= 1 && level <= 6) {
            return "HSK " + level;
        }
        if (level >= 21 && level <= 24) {
            return "YCT " + (level - 20);
        }
        if (level == 14) {
            return "NUM";
        }
        return "";
    }

    /** The badge drawn behind the label of a level. */
    public static int getLevelBackground(int level) {
        switch (level) {
            case 1:
                return R.drawable.badge_level1;
            case 2:
                return R.drawable.badge_level2;
            case 3:
                return R.drawable.badge_level3;
            case 4:
                return R.drawable.badge_level4;
            case 5:
                return R.drawable.badge_level5;
            case 6:
                return R.drawable.badge_level6;
            case 13:
                return R.drawable.badge_level13;
            case 14:
                return R.drawable.badge_level14;
            case 15:
                return R.drawable.badge_level15;
            case 21:
                return R.drawable.badge_level21;
            case 22:
                return R.drawable.badge_level22;
            case 23:
                return R.drawable.badge_level23;
            case 24:
                return R.drawable.badge_level24;
            default:
                return R.drawable.bg_round_light;
        }
    }

    /** Opens a store listing; an empty link opens nothing. */
    public void openMarketLink(Context context, String marketLink) {
        if (marketLink == null || marketLink.isEmpty()) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Tells which level the word belongs to. */
    public void showInfo(Context context, ChineseCharacter character) {
        if (character == null) {
            return;
        }
        String level = getLevelText(character.getType());
        if (level.isEmpty()) {
            level = context.getString(R.string.level) + " " + character.getType();
        }
        new AlertDialog.Builder(context)
                .setTitle(level)
                .setMessage(context.getString(R.string.word_level_info, character.getSimplified(), level))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The name of an HSK level from 1 to 6; the other levels read just "HSK". */
    public static int levelNameRes(int level) {
        switch (level) {
            case 1:
                return R.string.hsk_level_1;
            case 2:
                return R.string.hsk_level_2;
            case 3:
                return R.string.hsk_level_3;
            case 4:
                return R.string.hsk_level_4;
            case 5:
                return R.string.hsk_level_5;
            case 6:
                return R.string.hsk_level_6;
            default:
                return R.string.hsk;
        }
    }

    /** The level after the one of this app. */
    public static int nextLevel() {
        return Hsk2Application.appLevel + 1;
    }

    /**
     * Opens the first part of an exam. The exam allows a minute for each point it can give.
     */
    public void startExam(Context context, ExamLaunchType type) {
        int level = type.getLevel();
        GameProgress progress = new GameProgress(level, ExamLevels.getMaxPoints(level) * 60000L);
        Intent intent = new Intent(context, ExamGame3View.class);
        intent.putExtra("EXAM_PROGRESS", progress);
        context.startActivity(intent);
    }

    public static final HskLevelHelper INSTANCE = new HskLevelHelper();

    /** The name of the app of a level, as "HSK 2" names this one. */
    public int getAppNameRes(int level) {
        return levelNameRes(level);
    }
}
