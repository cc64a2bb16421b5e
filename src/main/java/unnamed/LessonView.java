package unnamed;

/**
 * A lesson screen as its presenter sees it.
 */
public interface LessonView {
}
