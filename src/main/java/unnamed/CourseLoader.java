package unnamed;

import android.content.Context;

import java.util.Collections;

/**
 * Reads the course: its modules from the course repository.
 */
public final class CourseLoader {

    private CourseLoader() {
    }

    public static CourseContent load(Context context) {
        return new CourseContent(CourseRepository.getInstance(context).getModules(),
                Collections.<LessonSection>emptyList());
    }
}
