package unnamed;

import java.util.List;

/**
 * A unit of a course module: the tasks it holds, in order.
 */
public final class LessonSection {

    private final List<LessonItem> tasks;

    public LessonSection(List<LessonItem> tasks) {
        this.tasks = tasks;
    }

    public List<LessonItem> getTasks() {
        return tasks;
    }
}
