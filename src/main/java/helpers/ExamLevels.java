package helpers;

/**
 * The points an exam of each level can give, the sum of the points of its parts: listening
 * true-or-false 4, story listening 10, story order 14, reading multiple option 4, board 12, fill
 * the gap 4 and pairs 12. Level 1 takes the true-or-false, multiple option and fill-the-gap parts,
 * level 2 adds story listening and the board, and level 3 takes every part.
 */
public final class ExamLevels {

    private ExamLevels() {
    }

    public static int getMaxPoints(int level) {
        switch (level) {
            case 1:
                return 4 + 4 + 4;
            case 2:
                return 4 + 10 + 4 + 12 + 4;
            default:
                return 4 + 10 + 14 + 4 + 12 + 4 + 12;
        }
    }
}
