package unnamed;

/**
 * The best exam result of a level: the points scored and the points the exam can give.
 */
public final class LevelProgress {
    public final int score;
    public final int maxScore;

    public LevelProgress(int score, int maxScore) {
        this.score = score;
        this.maxScore = maxScore;
    }
}
