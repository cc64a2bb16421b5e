package app.tutorial;

import android.content.Context;

import androidx.core.content.ContextCompat;

import es.cyrodor.hsk2lite.R;

import pinyin.PinyinTools;

/**
 * The colours the screens take from the theme and from the tone colour settings.
 */
public final class ThemeColors {
    public static final ThemeColors INSTANCE = new ThemeColors();

    private ThemeColors() {
    }

    /** The colour the reference strokes are drawn in. */
    public final int getBrushColor(Context context) {
        return ContextCompat.getColor(context, R.color.demoStroke);
    }

    /** The colour of a level's labels: HSK 1 to 5 have their own, the others the theme's. */
    public final int getLevelColor(Context context, int level) {
        switch (level) {
            case 1:
                return ContextCompat.getColor(context, R.color.level_one);
            case 2:
                return ContextCompat.getColor(context, R.color.level_two);
            case 3:
                return ContextCompat.getColor(context, R.color.level_three);
            case 4:
                return ContextCompat.getColor(context, R.color.level_four);
            case 5:
                return ContextCompat.getColor(context, R.color.level_five);
            default:
                return ContextCompat.getColor(context, R.color.primary);
        }
    }

    /** A colour of the theme's palette: 2 is the accent, any other index the primary colour. */
    public final int getThemedColor(Context context, int index) {
        return ContextCompat.getColor(context, index == 2 ? R.color.accent : R.color.primary);
    }

    /** The colour of a tone, 1 to 4 or 5 for the neutral tone, as "#rrggbb". */
    public final String getToneColor(Context context, int tone) {
        return PinyinTools.getInstance().getToneColor(tone);
    }

    public final int getThemeColor(Context context, int index) {
        return getThemedColor(context, index);
    }
}
