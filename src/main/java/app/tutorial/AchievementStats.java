/*
 * Turns trophy and repository state into values for display: a "reached/total" progress string,
 * the current level number, a comma-joined list of game trophies still missing, the tone mark the
 * learner uses most, and whether a snackbar may appear. Every method asks the TrophyManager or
 * ChineseRepository singleton afresh on each call. The class itself holds no instance state, so
 * results reflect the stored data at the moment of the call. Callers reach the shared instance
 * through Companion.getInstance. That reads a lazy value, which in turn returns the object built
 * by InstanceHolder.
 */
package app.tutorial;

import android.content.Context;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import app.data.ChineseRepository;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import pinyin.PinyinTools;
import res.StringRes;
import kotlin.jvm.internal.Intrinsics;

public final class AchievementStats {
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin's lazy with only an initializer is synchronized, so the first getValue runs
     * InstanceInitializer once and every later call returns the same cached object.
     */
    private static final Lazy<AchievementStats> instanceLazy = LazyKt.lazy(InstanceInitializer.INSTANCE);

    /**
     * Returns the raw Lazy, so Companion.getInstance casts its value back to AchievementStats.
     */
    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    /**
     * Builds the earned-trophy count over TrophyData.KEYS.length. The count starts from the
     * highest level trophy held (0 to 6). It adds 2 for logroLeccionesNovato or else 1 for
     * logroLecciones, one per held game trophy among the sixteen checked below, and one more for
     * logroRey. Example: level 3, only logroLecciones, two game trophies and no logroRey give 3 +
     * 1 + 2 = 6, so the text is "6/" followed by the key count.
     */
    public final String getProgressText(Context context) {

        TrophyManager.Companion companion = TrophyManager.Companion;
        int level;

        // The cascade checks from level 6 down, so holding several level trophies counts only the
        // highest one, and a learner with none starts at 0.
        if (companion.getInstance().hasAchievement(context, "logroLevel6")) {
            level = 6;

        } else if (companion.getInstance().hasAchievement(context, "logroLevel5")) {
            level = 5;

        } else if (companion.getInstance().hasAchievement(context, "logroLevel4")) {
            level = 4;

        } else if (companion.getInstance().hasAchievement(context, "logroLevel3")) {
            level = 3;

        } else if (companion.getInstance().hasAchievement(context, "logroLevel2")) {
            level = 2;

        } else {
            level = companion.getInstance().hasAchievement(context, "logroLevel1") ? 1 : 0;
        }

        // The lesson trophies are exclusive: logroLeccionesNovato is checked first and, when held,
        // logroLecciones is not added on top of it.
        if (companion.getInstance().hasAchievement(context, "logroLeccionesNovato")) {
            level += 2;

        } else if (companion.getInstance().hasAchievement(context, "logroLecciones")) {
            level++;
        }
        // Each following check is independent and adds one per held trophy, whatever the others
        // give.
        if (companion.getInstance().hasAchievement(context, "logroMultiOpcion")) level++;
        if (companion.getInstance().hasAchievement(context, "logroMultiOpcionPinyin")) level++;
        if (companion.getInstance().hasAchievement(context, "logroRellenaHueco")) level++;
        if (companion.getInstance().hasAchievement(context, "logroTrueOrFalse")) level++;
        if (companion.getInstance().hasAchievement(context, "logroOrdenaFrase")) level++;
        if (companion.getInstance().hasAchievement(context, "logroSpeaking")) level++;
        if (companion.getInstance().hasAchievement(context, "logroTonos")) level++;
        if (companion.getInstance().hasAchievement(context, "logroEscribePinyin")) level++;

        if (companion.getInstance().hasAchievement(context, "logroTablero")) level++;
        if (companion.getInstance().hasAchievement(context, "logroStrokeWriting")) level++;
        if (companion.getInstance().hasAchievement(context, "logroStrokeCount")) level++;
        if (companion.getInstance().hasAchievement(context, "logroSimplificadoVsTradicional")) level++;
        if (companion.getInstance().hasAchievement(context, "logroListeningStories")) level++;
        if (companion.getInstance().hasAchievement(context, "logroOrderTheStory")) level++;
        if (companion.getInstance().hasAchievement(context, "logroWriteTheStory")) level++;
        if (companion.getInstance().hasAchievement(context, "logroCopaJuegos")) level++;
        if (companion.getInstance().hasAchievement(context, "logroRey")) return (level + 1) + "/" + TrophyData.KEYS.length;

        return level + "/" + TrophyData.KEYS.length;
    }

    /**
     * Decides whether the snackbar for a given limitation on a given screen may show. The key
     * joins both, e.g. limitation 5 on screen "Home" gives "snackBarLimitation-5-Home", so the
     * same limitation is tracked separately per screen. Each listed limitation is routed to one of
     * three repository rules, and the repository owns the counters behind them.
     */
    public final boolean shouldShowSnackBar(Context context, int limitation, String screenName) {

        String key = "snackBarLimitation-" + limitation + "-" + screenName;
        switch (limitation) {
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            case 19:
            case 22:
            case 23:
            case 31:
            case 32:
            case 36:
            case 37:
            case 39:
            case 40:
            case 41:
                return ChineseRepository.Companion.getInstance().canShowSnackBarOnce(context, key);

            case 5:
            case 17:
            case 18:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 33:
            case 44:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 52:
            case 55:
            case 58:
            case 59:
            case 60:
            case 62:
                return ChineseRepository.Companion.getInstance().canShowSnackBar(context, key);

            case 29:
            case 30:
            case 42:
            case 43:
            case 45:
            case 64:
                return ChineseRepository.Companion.getInstance().canShowSnackBarTimes(context, key, 3);

            // A limitation not listed above always shows and leaves the repository untouched, so a
            // new limitation value gets no limiting until it is added to one of the groups.
            default:
                return true;
        }
    }

    /**
     * True only when all fifteen game trophies below are held; level, lesson, logroCopaJuegos and
     * logroRey trophies play no part. The && chain stops at the first missing trophy, so later
     * ones are not queried.
     */
    public final boolean hasAllAchievements(Context context) {

        TrophyManager.Companion companion = TrophyManager.Companion;
        return companion.getInstance().hasAchievement(context, "logroMultiOpcion") && companion.getInstance().hasAchievement(context, "logroMultiOpcionPinyin") &&
                companion.getInstance().hasAchievement(context, "logroRellenaHueco") && companion.getInstance().hasAchievement(context, "logroTrueOrFalse") &&
                companion.getInstance().hasAchievement(context, "logroOrdenaFrase") && companion.getInstance().hasAchievement(context, "logroSpeaking") &&
                companion.getInstance().hasAchievement(context, "logroTonos") && companion.getInstance().hasAchievement(context, "logroEscribePinyin") &&
                companion.getInstance().hasAchievement(context, "logroTablero") && companion.getInstance().hasAchievement(context, "logroStrokeWriting") &&
                companion.getInstance().hasAchievement(context, "logroStrokeCount") && companion.getInstance().hasAchievement(context, "logroSimplificadoVsTradicional") &&
                companion.getInstance().hasAchievement(context, "logroListeningStories") && companion.getInstance().hasAchievement(context, "logroOrderTheStory") &&
                companion.getInstance().hasAchievement(context, "logroWriteTheStory");

    }

    /**
     * Lists the localized names of the same fifteen game trophies that hasAllAchievements checks,
     * for each one not held, in the order of the checks below. ", " goes before a name only when
     * something is already in the string, so no separator leads or trails. Example: if only the
     * board and tones trophies are missing, the result is the board name, ", ", then the tones
     * name.
     */
    public final String getMissingAchievements(Context context) {

        String missing = "";

        TrophyManager.Companion companion = TrophyManager.Companion;
        if (!companion.getInstance().hasAchievement(context, "logroMultiOpcion")) missing += context.getString(StringRes.game_multiple_choice);

        if (!companion.getInstance().hasAchievement(context, "logroMultiOpcionPinyin")) missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_multiple_choice_pinyin);
        if (!companion.getInstance().hasAchievement(context, "logroTablero")) missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_board);
        if (!companion.getInstance().hasAchievement(context, "logroTonos")) missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_tones);
        if (!companion.getInstance().hasAchievement(context, "logroRellenaHueco")) missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_fill_gap);
        if (!companion.getInstance().hasAchievement(context, "logroOrdenaFrase")) missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_order_phrase);
        if (!companion.getInstance().hasAchievement(context, "logroTrueOrFalse")) missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_true_or_false);
        if (!companion.getInstance().hasAchievement(context, "logroSpeaking")) missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_speaking);
        if (!companion.getInstance().hasAchievement(context, "logroEscribePinyin")) missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_write_pinyin);
        if (!companion.getInstance().hasAchievement(context, "logroStrokeWriting")) missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_stroke_writing);
        if (!companion.getInstance().hasAchievement(context, "logroStrokeCount")) missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_stroke_count);
        if (!companion.getInstance().hasAchievement(context, "logroSimplificadoVsTradicional"))
            missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_simplified_vs_traditional);

        if (!companion.getInstance().hasAchievement(context, "logroListeningStories")) missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_listening_stories);
        if (!companion.getInstance().hasAchievement(context, "logroOrderTheStory")) missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_order_the_story);
        if (!companion.getInstance().hasAchievement(context, "logroWriteTheStory")) missing += ((missing.length() > 0) ? ", " : "") + context.getString(StringRes.game_write_the_story);

        // With nothing missing the result is null, not an empty string, so callers must check for
        // null before using it.
        return (missing.length() == 0) ? null : missing;
    }

    /**
     * Same top-down cascade as the start of getProgressText, returned as text: the highest level
     * trophy held from "6" to "1", or "0" with none.
     */
    public final String getLevelNumber(Context context) {
        TrophyManager.Companion companion2 = TrophyManager.Companion;
        if (companion2.getInstance().hasAchievement(context, "logroLevel6")) return "6";
        if (companion2.getInstance().hasAchievement(context, "logroLevel5")) return "5";
        if (companion2.getInstance().hasAchievement(context, "logroLevel4")) return "4";
        if (companion2.getInstance().hasAchievement(context, "logroLevel3")) return "3";
        if (companion2.getInstance().hasAchievement(context, "logroLevel2")) return "2";

        return companion2.getInstance().hasAchievement(context, "logroLevel1") ? "1" : "0";
    }

    /**
     * Returns the marked vowel of the tone with the largest count from the repository, tones 1 to
     * 5, with tone 5 shown as plain "a". Each test uses strict >, so a tie keeps the lower tone,
     * and all-zero counts return "ā". Example: counts 4, 7, 7, 2, 0 give "á", because tone 3 only
     * equals tone 2's 7.
     */
    public final String getDominantTone(Context context) {

        String tone = "ā";
        ChineseRepository.Companion companion = ChineseRepository.Companion;
        // Once a later tone wins, toneCount1 holds the best count so far rather than tone 1's
        // count.
        int toneCount1 = companion.getInstance().getToneCount(context, 1);
        if (companion.getInstance().getToneCount(context, 2) > toneCount1) {
            toneCount1 = companion.getInstance().getToneCount(context, 2);
            tone = "á";
        }
        if (companion.getInstance().getToneCount(context, 3) > toneCount1) {
            toneCount1 = companion.getInstance().getToneCount(context, 3);
            tone = "ǎ";
        }
        if (companion.getInstance().getToneCount(context, 4) > toneCount1) {
            toneCount1 = companion.getInstance().getToneCount(context, 4);
            tone = "à";
        }
        if (companion.getInstance().getToneCount(context, 5) > toneCount1) {
            companion.getInstance().getToneCount(context, 5);
            tone = "a";
        }
        return tone;
    }

    /**
     * Counts the digits 1 to 5 in the numbered form. Index 0 holds tone 1. Example: a conversion
     * to "ni3hao3" returns [0, 0, 2, 0, 0]. The converted string must be non-null, because its
     * length goes through Intrinsics.checkNotNull before the loop.
     */
    public final ArrayList<Integer> countToneDigits(String pinyin) {

        String pinyinInput = PinyinTools.Companion.getInstance().toNumberedPinyin(pinyin);
        Integer inputLength = (pinyinInput != null) ? pinyinInput.length() : null;
        Intrinsics.checkNotNull(inputLength);
        int numLetters = inputLength;

        int numTone1 = 0;
        int numTone2 = 0;
        int numTone3 = 0;
        int numTone4 = 0;
        int numTone5 = 0;
        for (int i = 0; i < numLetters; i++) {
            // Each single character is tested against all five digits, so letters and other
            // characters count toward nothing.
            String tone = pinyinInput.substring(i, i + 1);
            Intrinsics.checkNotNullExpressionValue(tone, "this as java.lang.String…ing(startIndex, endIndex)");
            if (StringsKt.equals(tone, "1", true)) numTone1++;
            if (StringsKt.equals(tone, "2", true)) numTone2++;
            if (StringsKt.equals(tone, "3", true)) numTone3++;
            if (StringsKt.equals(tone, "4", true)) numTone4++;
            if (StringsKt.equals(tone, "5", true)) numTone5++;

        }
        // The list order fixes the index mapping: index n holds the count for tone n + 1.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(Integer.valueOf(numTone1));
        list.add(Integer.valueOf(numTone2));
        list.add(Integer.valueOf(numTone3));
        list.add(Integer.valueOf(numTone4));
        list.add(Integer.valueOf(numTone5));

        return list;
    }

    /**
     * Maps the first character of the repository's forced tone for the given index to a marked
     * vowel: "1" to "ā", "2" to "á", "3" to "ǎ", "4" to "à", and anything else, including "5", to
     * plain "a". An empty forced-tone string makes substring(0, 1) throw
     * StringIndexOutOfBoundsException.
     */
    public final String getToneMark(Context context, int tono) {
        String forzeTone = ChineseRepository.Companion.getInstance().getForcedTone(context, tono);
        String tone = forzeTone.substring(0, 1);
        Intrinsics.checkNotNullExpressionValue(tone, "this as java.lang.String…ing(startIndex, endIndex)");
        return StringsKt.equals(tone, "1", true) ? "ā" : StringsKt.equals(tone, "2", true) ? "á" : StringsKt.equals(tone, "3", true) ? "ǎ" : StringsKt.equals(tone, "4", true) ? "à" : "a";
    }

    /**
     * Companion.getInstance is the usual route to the shared object; the public constructor only
     * forwards to the private one and ignores its argument.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AchievementStats getInstance() {
            return ((AchievementStats) AchievementStats.getInstanceLazy().getValue());
        }
    }

    /**
     * The instance is built when this holder class is first initialised, which happens the first
     * time the lazy initializer runs.
     */
    static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();
        private static final AchievementStats instance = new AchievementStats();

        private InstanceHolder() {
        }

        public final AchievementStats getInstance() {
            return instance;
        }
    }

    /**
     * Zero-argument initializer passed to LazyKt.lazy; invoke just hands back the holder's
     * instance.
     */
    static final class InstanceInitializer
            extends Lambda<AchievementStats>
            implements Function0<AchievementStats> {
        public static final InstanceInitializer INSTANCE = new InstanceInitializer();

        InstanceInitializer() {
            super(0);
        }

        @Override
        public final AchievementStats invoke() {
            return InstanceHolder.INSTANCE.getInstance();
        }
    }
}
