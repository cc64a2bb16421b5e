/*
 * Carries an exam's counters, id lists and scores in one object that the exam parts hand on. Only
 * level and remainingTime come from the constructor; every other number starts at 0 and each list
 * starts empty. The setters store any value as given, with no range checks, so a negative count is
 * kept. The lists have no setters: their getters return the live lists, so callers change them in
 * place.
 */
package progress;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The state of an exam in progress, passed from one exam part to the next under "EXAM_PROGRESS"
 * and read at the end by the finish screen. The listening parts add their points to correct and
 * attempts or to wrong; the reading parts count turns and mistakes.
 */
public class GameProgress implements Serializable {
    /**
     * getExamType returns this same field, so the exam type and the level can never differ.
     */
    private int level;
    private long remainingTime;
    private int answeredQuestions;

    /**
     * There are no increment methods, so a caller adds a point by reading a counter and setting it
     * one higher, e.g. setCorrect(getCorrect() + 1).
     */
    private int correct;
    private int attempts;
    private int wrong;
    private int turns;
    private int mistakes;
    /**
     * Final and created here, so these lists are never null and never replaced; every change goes
     * through the list that the getter returns.
     */
    private final ArrayList<Integer> correctIds = new ArrayList<>();
    private final ArrayList<Integer> wrongIds = new ArrayList<>();
    private final ArrayList<Integer> answeredIds = new ArrayList<>();

    /**
     * Each score is stored on its own: totalScore is not summed from the four section scores, so
     * code that sets a section score must also set the total if the two should agree.
     */
    private int firstSectionScore;
    private int secondSectionScore;
    private int thirdSectionScore;
    private int fourthSectionScore;
    private int totalScore;
    /**
     * These tallies have no link here to correct, wrong or the id lists; each holds whatever its
     * setter was last given.
     */
    private int correctAnswers;
    private int wrongAnswers;
    private int skippedAnswers;
    private int resultType;

    public GameProgress(int level, long remainingTime) {
        this.level = level;
        this.remainingTime = remainingTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public int getAnsweredQuestions() {
        return answeredQuestions;
    }

    public void setAnsweredQuestions(int answeredQuestions) {
        this.answeredQuestions = answeredQuestions;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public int getWrong() {
        return wrong;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public int getTurns() {
        return turns;
    }

    public void setTurns(int turns) {
        this.turns = turns;
    }

    public int getMistakes() {
        return mistakes;
    }

    public void setMistakes(int mistakes) {
        this.mistakes = mistakes;
    }

    /**
     * Returns the list itself, not a copy, so adding an id to it changes this progress for every
     * holder of the object.
     */
    public ArrayList<Integer> getCorrectIds() {
        return correctIds;
    }

    public ArrayList<Integer> getWrongIds() {
        return wrongIds;
    }

    public ArrayList<Integer> getAnsweredIds() {
        return answeredIds;
    }

    public int getFirstSectionScore() {
        return firstSectionScore;
    }

    public void setFirstSectionScore(int firstSectionScore) {
        this.firstSectionScore = firstSectionScore;
    }

    public int getSecondSectionScore() {
        return secondSectionScore;
    }

    public void setSecondSectionScore(int secondSectionScore) {
        this.secondSectionScore = secondSectionScore;
    }

    public int getThirdSectionScore() {
        return thirdSectionScore;
    }

    public void setThirdSectionScore(int thirdSectionScore) {
        this.thirdSectionScore = thirdSectionScore;
    }

    public int getFourthSectionScore() {
        return fourthSectionScore;
    }

    public void setFourthSectionScore(int fourthSectionScore) {
        this.fourthSectionScore = fourthSectionScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public void setCorrectAnswers(int correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public int getWrongAnswers() {
        return wrongAnswers;
    }

    public void setWrongAnswers(int wrongAnswers) {
        this.wrongAnswers = wrongAnswers;
    }

    public int getSkippedAnswers() {
        return skippedAnswers;
    }

    public void setSkippedAnswers(int skippedAnswers) {
        this.skippedAnswers = skippedAnswers;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    /**
     * Another name for getLevel, so setLevel also changes what this returns.
     */
    public int getExamType() {
        return getLevel();
    }
}
