package helpers;

import es.cyrodor.hsk2lite.R;
import progress.GameProgress;

/**
 * The points an exam of each level can give, the sum of the points of its parts: listening
 * true-or-false 4, story listening 10, story order 14, reading multiple option 4, board 12, fill
 * the gap 4 and pairs 12. Level 1 takes the true-or-false, multiple option and fill-the-gap parts,
 * level 2 adds story listening and the board, and level 3 takes every part.
 * The first section is listening (true-or-false and the two story parts) and the second is
 * reading (the other four parts); the exam has no parts for the third and fourth sections.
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

    /** The points needed to pass: six tenths of the maximum, rounded up. */
    public static int passingScore(int level) {
        return (getMaxPoints(level) * 6 + 9) / 10;
    }

    public static int maxFirstSectionScore(int level) {
        switch (level) {
            case 1:
                return 4;
            case 2:
                return 4 + 10;
            default:
                return 4 + 10 + 14;
        }
    }

    public static int maxSecondSectionScore(int level) {
        return getMaxPoints(level) - maxFirstSectionScore(level);
    }

    public static int maxThirdSectionScore(int level) {
        return 0;
    }

    public static int maxFourthSectionScore(int level) {
        return 0;
    }

    public static int maxTotalScore(int level) {
        return getMaxPoints(level);
    }

    public static int examNameRes(int level) {
        switch (level) {
            case 1:
                return R.string.exam_name_1;
            case 2:
                return R.string.exam_name_2;
            case 4:
                return R.string.exam_name_4;
            default:
                return R.string.exam_name_3;
        }
    }

    /**
     * Fills the scores of a finished exam from what its parts counted (listening points in
     * attempts and wrong, reading points in turns and mistakes) and picks the result type: 0 when
     * passed; otherwise 1 under three tenths of the maximum, 2 when both sections are under six
     * tenths, 6 when only listening is, 3 when only reading is, else 7.
     */
    public static void evaluate(GameProgress progress) {
        int level = progress.getLevel();
        progress.setFirstSectionScore(progress.getAttempts());
        progress.setSecondSectionScore(progress.getTurns());
        progress.setThirdSectionScore(0);
        progress.setFourthSectionScore(0);
        progress.setTotalScore(progress.getCorrect());
        progress.setCorrectAnswers(progress.getCorrectIds().size());
        progress.setWrongAnswers(progress.getWrongIds().size());
        int lost = progress.getWrong() + progress.getMistakes();
        progress.setSkippedAnswers(Math.max(0, getMaxPoints(level) - progress.getCorrect() - lost));

        boolean weakListening = progress.getFirstSectionScore() * 10 < maxFirstSectionScore(level) * 6;
        boolean weakReading = progress.getSecondSectionScore() * 10 < maxSecondSectionScore(level) * 6;
        if (progress.getTotalScore() >= passingScore(level)) {
            progress.setResultType(0);
        } else if (progress.getTotalScore() * 10 < getMaxPoints(level) * 3) {
            progress.setResultType(1);
        } else if (weakListening && weakReading) {
            progress.setResultType(2);
        } else if (weakListening) {
            progress.setResultType(6);
        } else if (weakReading) {
            progress.setResultType(3);
        } else {
            progress.setResultType(7);
        }
    }
}
