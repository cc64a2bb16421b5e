package unnamed;

/**
 * The state of the lesson a screen shows.
 */
public final class LessonState {
}
