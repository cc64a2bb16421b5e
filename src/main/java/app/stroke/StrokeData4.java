package app.stroke;

/**
 * The path of course 4.
 */
public final class StrokeData4 extends StrokeModes {
    public static final StrokeData4 INSTANCE = new StrokeData4();

    private StrokeData4() {
    }
}
