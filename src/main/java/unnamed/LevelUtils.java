package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The exam levels and their pass mark.
 */
public final class LevelUtils {

    /** The levels an exam can be taken for, lowest first. */
    public static final List<Number> LEVELS = Collections.unmodifiableList(Arrays.<Number>asList(1, 2, 3, 4));

    private LevelUtils() {
    }

    /** An exam is passed with six tenths of its points, e.g. 21 of 34. */
    public static boolean isLevelPassed(int score, int maxScore) {
        return maxScore > 0 && score * 10 >= maxScore * 6;
    }
}
