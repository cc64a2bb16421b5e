package app.stroke;

/**
 * The path of a course: for each step, the two games it offers, as mode codes (1 multiple choice,
 * 2 multiple choice pinyin, 3 board, 4 tones, 5 write pinyin, 6 simplified vs traditional,
 * 7 stroke writing, 8 and 9 stroke count). The alternate tables serve the HSK 3.0 vocabulary.
 * Every course walks the nine games in turn, pairing each with the next.
 */
public class StrokeModes {
    static final int[] FIRST_MODES = {1, 2, 3, 4, 5, 6, 7, 8, 9};
    static final int[] SECOND_MODES = {2, 3, 4, 5, 6, 7, 8, 9, 1};

    StrokeModes() {
    }

    public final int[] getFirstModes() {
        return FIRST_MODES;
    }

    public final int[] getSecondModes() {
        return SECOND_MODES;
    }

    public final int[] getAlternateFirstModes() {
        return FIRST_MODES;
    }

    public final int[] getAlternateSecondModes() {
        return SECOND_MODES;
    }
}
