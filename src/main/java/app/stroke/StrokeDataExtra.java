/*
 * Every getter here returns StrokeModes.FIRST_MODES or SECOND_MODES itself, not a copy. So every
 * extra course shares one pair of arrays with StrokeModes, and writing into a returned array
 * changes it for all of them.
 */
package app.stroke;

/**
 * The paths of the courses outside HSK 1 to 6: numbers (14), classifiers (15) and YCT 1 to 4
 * (21 to 24). These courses have no HSK 3.0 vocabulary, so they have no alternate tables.
 */
public final class StrokeDataExtra {
    /**
     * This is the only instance, because the constructor is private.
     */
    public static final StrokeDataExtra INSTANCE = new StrokeDataExtra();

    private StrokeDataExtra() {
    }

    /**
     * At step i a course offers FIRST_MODES[i] and SECOND_MODES[i]. For example, step 0 pairs mode
     * 1 with mode 2, and step 8 wraps round to pair mode 9 with mode 1.
     */
    public final int[] getCourse14FirstModes() {
        return StrokeModes.FIRST_MODES;
    }

    public final int[] getCourse14SecondModes() {
        return StrokeModes.SECOND_MODES;
    }

    public final int[] getCourse15FirstModes() {
        return StrokeModes.FIRST_MODES;
    }

    public final int[] getCourse15SecondModes() {
        return StrokeModes.SECOND_MODES;
    }

    public final int[] getCourse21FirstModes() {
        return StrokeModes.FIRST_MODES;
    }

    public final int[] getCourse21SecondModes() {
        return StrokeModes.SECOND_MODES;
    }

    public final int[] getCourse22FirstModes() {
        return StrokeModes.FIRST_MODES;
    }

    public final int[] getCourse22SecondModes() {
        return StrokeModes.SECOND_MODES;
    }

    public final int[] getCourse23FirstModes() {
        return StrokeModes.FIRST_MODES;
    }

    public final int[] getCourse23SecondModes() {
        return StrokeModes.SECOND_MODES;
    }

    public final int[] getCourse24FirstModes() {
        return StrokeModes.FIRST_MODES;
    }

    public final int[] getCourse24SecondModes() {
        return StrokeModes.SECOND_MODES;
    }
}
