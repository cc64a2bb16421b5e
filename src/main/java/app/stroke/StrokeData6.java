package app.stroke;

/**
 * The path of course 6.
 */
public final class StrokeData6 extends StrokeModes {
    public static final StrokeData6 INSTANCE = new StrokeData6();

    private StrokeData6() {
    }
}
