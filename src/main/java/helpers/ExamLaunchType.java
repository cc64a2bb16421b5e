package helpers;

/**
 * How an exam is started: the level of the exam to take.
 */
public class ExamLaunchType {

    private final int level;

    protected ExamLaunchType(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /** An exam started from its first part, with the whole time of its level. */
    public static final class Default extends ExamLaunchType {

        private Default(int level) {
            super(level);
        }

        public static Default create(int level) {
            return new Default(level);
        }
    }
}
