/*
 * An immutable value holder: the constructor stores its twelve arguments once in final fields, and
 * each getter returns one of them unchanged, so a row cannot be altered after it is read.
 */
package exam;

/**
 * One row of Exams_Completed: the exam type, when it was taken, the passing mark kept in time, the
 * four section scores, the total and the answer counts kept in the failed* columns.
 */
public class Exam {
    private final int id;
    private final int type;
    /**
     * The date is the only long field; every other value, the time included, is an int.
     */
    private final long date;
    private final int time;
    private final int listeningScore;
    private final int readingScore;
    private final int writingScore;
    private final int speakingScore;
    private final int score;
    /**
     * The three failed* getters return the counts exactly as passed, with no check for negative
     * values.
     */
    private final int failedWords;
    private final int failedSentences;
    private final int failedStories;

    /**
     * Arguments are taken by position in field order, and eleven of them are ints, so two of them
     * swapped still compile and silently land in the wrong getters.
     */
    public Exam(int id, int type, long date, int time, int listeningScore, int readingScore, int writingScore, int speakingScore, int score, int failedWords, int failedSentences, int failedStories) {
        this.id = id;
        this.type = type;
        this.date = date;
        this.time = time;
        this.listeningScore = listeningScore;
        this.readingScore = readingScore;
        this.writingScore = writingScore;
        this.speakingScore = speakingScore;
        this.score = score;
        this.failedWords = failedWords;
        this.failedSentences = failedSentences;
        this.failedStories = failedStories;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getDate() {
        return date;
    }

    public int getTime() {
        return time;
    }

    public int getListeningScore() {
        return listeningScore;
    }

    public int getReadingScore() {
        return readingScore;
    }

    public int getWritingScore() {
        return writingScore;
    }

    public int getSpeakingScore() {
        return speakingScore;
    }

    public int getScore() {
        return score;
    }

    public int getFailedWords() {
        return failedWords;
    }

    public int getFailedSentences() {
        return failedSentences;
    }

    public int getFailedStories() {
        return failedStories;
    }
}
