package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * The modules of the course, each with its units and their tasks. This edition ships no course
 * file, so there are no modules.
 */
public final class CourseRepository {
    private static CourseRepository instance;

    private final List<LessonItemState> modules = Collections.emptyList();

    private CourseRepository() {
    }

    public static synchronized CourseRepository getInstance(Context context) {
        if (instance == null) {
            instance = new CourseRepository();
        }
        return instance;
    }

    public List<LessonItemState> getModules() {
        return modules;
    }
}
