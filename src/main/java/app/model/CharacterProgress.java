package app.model;

import java.util.Set;

/**
 * How far a word has come in the games of the character grid: the games it is done in, the score
 * (how many games that is) and the mastery level that follows from the score. Each game is named
 * by the table that stores the items done in it.
 */
public final class CharacterProgress {
    /** The games every word has, one button each in the detail panel. */
    public static final String[] WORD_GAMES = {"Multi_Opcion", "Multi_Opcion_Pinyin", "Tablero", "Tono", "Escribe_Pinyin", "Simplificado_vs_Tradicional", "StrokeWriting", "StrokeCount", "Multi_Card", "Pair_Card", "Pinyin_Card", "Hanzi_Card"};
    /** The games of the sentences that use the word; they count only for a word with sentences. */
    public static final String[] SENTENCE_GAMES = {"Rellena_Hueco", "True_Or_False", "Ordena_Frase", "Speaking"};

    public static final int MASTERY_NONE = 0;
    public static final int MASTERY_LOW = 2;
    public static final int MASTERY_MEDIUM = 4;
    public static final int MASTERY_HIGH = 11;
    public static final int MASTERY_COMPLETED = 16;

    private final Set<String> doneGames;
    private final boolean withSentences;

    public CharacterProgress(Set<String> doneGames, boolean withSentences) {
        this.doneGames = doneGames;
        this.withSentences = withSentences;
    }

    /** How many games the word is done in. */
    public int getScore() {
        return doneGames.size();
    }

    /** How many games the word has: 12, or 16 with the sentence games. */
    public int getMaxScore() {
        return WORD_GAMES.length + (withSentences ? SENTENCE_GAMES.length : 0);
    }

    /**
     * MASTERY_NONE before any game, MASTERY_COMPLETED once every game is done, and in between
     * MASTERY_LOW, MASTERY_MEDIUM or MASTERY_HIGH by the third of the games done.
     */
    public int getMasteryLevel() {
        int score = getScore();
        int max = getMaxScore();
        if (score == 0) {
            return MASTERY_NONE;
        }
        if (score >= max) {
            return MASTERY_COMPLETED;
        }
        if (score * 3 < max) {
            return MASTERY_LOW;
        }
        return score * 3 < max * 2 ? MASTERY_MEDIUM : MASTERY_HIGH;
    }

    public boolean isMultiOptionDone() {
        return doneGames.contains("Multi_Opcion");
    }

    public boolean isMultiOptionPinyinDone() {
        return doneGames.contains("Multi_Opcion_Pinyin");
    }

    public boolean isBoardDone() {
        return doneGames.contains("Tablero");
    }

    public boolean isToneDone() {
        return doneGames.contains("Tono");
    }

    public boolean isWritePinyinDone() {
        return doneGames.contains("Escribe_Pinyin");
    }

    public boolean isSimVsTraDone() {
        return doneGames.contains("Simplificado_vs_Tradicional");
    }

    /** The word has been written stroke by stroke. */
    public boolean isCharacterEditDone() {
        return doneGames.contains("StrokeWriting");
    }

    /** The strokes of the word have been counted. */
    public boolean isCharacterDetailDone() {
        return doneGames.contains("StrokeCount");
    }

    public boolean isMultiCardDone() {
        return doneGames.contains("Multi_Card");
    }

    public boolean isPairCardDone() {
        return doneGames.contains("Pair_Card");
    }

    public boolean isPinyinCardDone() {
        return doneGames.contains("Pinyin_Card");
    }

    public boolean isHanziCardDone() {
        return doneGames.contains("Hanzi_Card");
    }

    public boolean isFillTheGapDone() {
        return doneGames.contains("Rellena_Hueco");
    }

    public boolean isTrueOrFalseDone() {
        return doneGames.contains("True_Or_False");
    }

    public boolean isOrderSentenceDone() {
        return doneGames.contains("Ordena_Frase");
    }

    public boolean isSpeakingDone() {
        return doneGames.contains("Speaking");
    }
}
