package helpers;

/**
 * The delays, in milliseconds, a game waits after an answer before it moves on. Each game sets
 * them from the stored game speed when it starts.
 */
public final class GameDelays {
    public static long baseDelay;
    public static long correctDelay;
    public static long wrongDelay;

    private GameDelays() {
    }

    /** How long a game waits after an answer before it goes on: the base delay. */
    public static long getResultDelay() {
        return baseDelay;
    }
}
