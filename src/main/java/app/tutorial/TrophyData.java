/*
 * Keeps the trophy catalog as five static arrays that share one index, so a caller finds a
 * trophy's key in KEYS and reads the same index in the other arrays. KEYS sets both the order and
 * the size of the catalog. LOCKED_IMAGES takes its length from KEYS and is filled once, when the
 * class is first initialised. Adding, removing or reordering a trophy means editing every array at
 * the same position, because nothing here checks that the arrays match in length or order.
 */
package app.tutorial;

import java.util.Arrays;

import app.R;
import res.IdRes;
import res.StringRes;

/**
 * The trophy catalog, as parallel arrays: entry i of each array describes the same trophy. The
 * pictures and descriptions are the ones the trophy popup shows; a trophy not yet earned shows the
 * lock picture.
 */
final class TrophyData {

    /**
     * The trophies' identifying keys, which stand exactly as written. The 32 entries fix the
     * catalog's size, and an entry's index is its place in every other array: logroMultiOpcion at
     * 0 pairs with NAMES[0], DESCRIPTIONS[0] and UNLOCKED_IMAGES[0].
     */
    static final String[] KEYS = {
            "logroMultiOpcion",
            "logroMultiOpcionPinyin",
            "logroOrdenaFrase",
            "logroRellenaHueco",
            "logroTonos",
            "logroStrokeWriting",
            "logroEscribePinyin",
            "logroLecciones",
            "logroLeccionesNovato",
            "logroSpeaking",
            "logroCopaJuegos",
            "logroRey",
            "logroTrueOrFalse",
            "logroListeningStories",
            "logroOrderTheStory",
            "logroWriteTheStory",
            "logroReadTheStory",
            "logroLevel1",
            "logroLevel2",
            "logroLevel3",
            "logroLevel4",
            "logroLevel5",
            "logroLevel6",
            "logroTablero",
            "logroStrokeCount",
            "logroSimplificadoVsTradicional",
            "logroMultiCard",
            "logroPairCard",
            "logroPinyinCard",
            "logroHanziCard",
            "logroDoTheCardMatch",
            "logrExams"
    };

    /**
     * Plain display names, one for each key and in the same order. With 32 keys, the valid indexes
     * run from 0 to 31.
     */
    static final String[] NAMES = {
            "Multiple choice",
            "Multiple choice pinyin",
            "Order the sentence",
            "Fill the gap",
            "Tones",
            "Stroke writing",
            "Write pinyin",
            "Lessons",
            "Beginner lessons",
            "Speaking",
            "Games cup",
            "King",
            "True or false",
            "Listening stories",
            "Order the story",
            "Write the story",
            "Read the story",
            "Level 1",
            "Level 2",
            "Level 3",
            "Level 4",
            "Level 5",
            "Level 6",
            "Board",
            "Stroke count",
            "Simplified vs traditional",
            "Multi card",
            "Pair card",
            "Pinyin card",
            "Hanzi card",
            "Do the card match",
            "Exams"
    };

    /**
     * String resource ids, not texts, so a caller resolves each one through Resources before it
     * shows the description. The order matches KEYS.
     */
    static final int[] DESCRIPTIONS = {
            StringRes.trophy_desc_multi_opcion,
            StringRes.trophy_desc_multi_opcion_pinyin,
            StringRes.trophy_desc_ordena_frase,
            StringRes.trophy_desc_rellena_hueco,
            StringRes.trophy_desc_tonos,
            StringRes.trophy_desc_stroke_writing,
            StringRes.trophy_desc_escribe_pinyin,
            StringRes.trophy_desc_lecciones,
            StringRes.trophy_desc_lecciones_novato,
            StringRes.trophy_desc_speaking,
            StringRes.trophy_desc_copa_juegos,
            StringRes.trophy_desc_rey,
            StringRes.trophy_desc_true_or_false,
            StringRes.trophy_desc_listening_stories,
            StringRes.trophy_desc_order_the_story,
            StringRes.trophy_desc_write_the_story,
            StringRes.trophy_desc_read_the_story,
            StringRes.trophy_desc_level1,
            StringRes.trophy_desc_level2,
            StringRes.trophy_desc_level3,
            StringRes.trophy_desc_level4,
            StringRes.trophy_desc_level5,
            StringRes.trophy_desc_level6,
            StringRes.trophy_desc_tablero,
            StringRes.trophy_desc_stroke_count,
            StringRes.trophy_desc_simplificado_vs_tradicional,
            StringRes.trophy_desc_multi_card,
            StringRes.trophy_desc_pair_card,
            StringRes.trophy_desc_pinyin_card,
            StringRes.trophy_desc_hanzi_card,
            StringRes.trophy_desc_do_the_card_match,
            StringRes.trophy_desc_exams
    };

    /**
     * Drawable ids of the pictures shown for earned trophies, in the same order as KEYS, so
     * UNLOCKED_IMAGES[i] belongs to KEYS[i].
     */
    static final int[] UNLOCKED_IMAGES = {
            IdRes.trophy_multi_opcion,
            IdRes.trophy_multi_opcion_pinyin,
            IdRes.trophy_ordena_frase,
            IdRes.trophy_rellena_hueco,
            IdRes.trophy_tonos,
            IdRes.trophy_stroke_writing,
            IdRes.trophy_escribe_pinyin,
            IdRes.trophy_lecciones,
            IdRes.trophy_lecciones_novato,
            IdRes.trophy_speaking,
            IdRes.trophy_copa_juegos,
            IdRes.trophy_rey,
            IdRes.trophy_true_or_false,
            IdRes.trophy_listening_stories,
            IdRes.trophy_order_the_story,
            IdRes.trophy_write_the_story,
            IdRes.trophy_read_the_story,
            IdRes.trophy_level1,
            IdRes.trophy_level2,
            IdRes.trophy_level3,
            IdRes.trophy_level4,
            IdRes.trophy_level5,
            IdRes.trophy_level6,
            IdRes.trophy_tablero,
            IdRes.trophy_stroke_count,
            IdRes.trophy_simplificado_vs_tradicional,
            IdRes.trophy_multi_card,
            IdRes.trophy_pair_card,
            IdRes.trophy_pinyin_card,
            IdRes.trophy_hanzi_card,
            IdRes.trophy_hanzi_card,
            IdRes.trophy_exams
    };

    /**
     * Its length comes from KEYS.length, not a literal, so it grows with the catalog. Java runs
     * static initialisers in textual order, so KEYS is already built when this line runs.
     */
    static final int[] LOCKED_IMAGES = new int[KEYS.length];

    static {
        // Every slot gets the same lock drawable, so a locked trophy shows the same picture at any
        // index.
        Arrays.fill(LOCKED_IMAGES, R.drawable.dialog_icon_level_locked);
    }

    /**
     * Private, because the class holds only static data and is never instantiated.
     */
    private TrophyData() {
    }
}
