/*
 * Turns the course file into module states for the course screens, parsing the file once per
 * process and keeping the parsed array in a static field shared by every instance. Each getModules
 * call builds fresh lists from that array and asks LocaleManager for each task's completion.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The modules of the course, each with its units and their tasks, read from the course file
 * datasets/chinese/course/hsk2_course.json. A task counts as completed once LocaleManager keeps it
 * as completed, so every read of the modules shows the completion as it stands.
 */
public final class CourseRepository {
    private static final String PATH = "datasets/chinese/course/hsk2_course.json";
    /**
     * Null until the first getInstance call that reads and parses the file without error.
     */
    private static JSONArray course;

    private final Context context;

    private CourseRepository(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two threads arriving first cannot both parse the file; a failed read or
     * parse throws and leaves course null, so the next call tries again. Each call returns a new
     * repository holding the given context.
     */
    public static synchronized CourseRepository getInstance(Context context) {
        if (course == null) {
            try {
                course = new JSONArray(JsonDatasetLoader.readAsset(context, PATH));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Cannot read " + PATH, e);
            }
        }
        return new CourseRepository(context);
    }

    public List<LessonItemState> getModules() {
        List<LessonItemState> modules = new ArrayList<>();
        for (int i = 0; i < course.length(); i++) {
            JSONObject module = course.optJSONObject(i);
            // Each module needs a units array and each unit a tasks array; optJSONArray gives null
            // for a missing one, and the loop would stop on it.
            JSONArray units = module.optJSONArray("units");
            List<LessonSection> sections = new ArrayList<>();
            for (int j = 0; j < units.length(); j++) {
                sections.add(new LessonSection(tasksOf(units.optJSONObject(j).optJSONArray("tasks"))));
            }
            // optString gives an empty string for a missing type, and ItemType.valueOf throws on
            // that or on any name outside the enum; action and contentType below behave the same
            // way.
            modules.add(new LessonItemState(module.optString("id"), textOf(module, "title"), textOf(module, "iconName"),
                    module.optBoolean("isSpecial"), sections, false, ItemType.valueOf(module.optString("type"))));
        }
        return modules;
    }

    private List<LessonItem> tasksOf(JSONArray rows) {
        List<LessonItem> tasks = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject task = rows.optJSONObject(i);
            String id = task.optString("id");
            JSONArray words = task.optJSONArray("wordIds");
            List<Integer> wordIds = new ArrayList<>();
            // The null test makes wordIds optional: a task without it gets an empty list.
            for (int j = 0; words != null && j < words.length(); j++) {
                wordIds.add(words.optInt(j));
            }
            tasks.add(new LessonItem(id, TaskAction.valueOf(task.optString("action")),
                    ContentFlag.valueOf(task.optString("contentType")), textOf(task, "targetId"), wordIds,
                    LocaleManager.get().isTaskCompleted(context, id), task.optBoolean("isDivided"), false));
        }
        return tasks;
    }

    /**
     * isNull is true both for a missing key and for a JSON null, and either gives Java null here,
     * so a field such as iconName can be left out.
     */
    private static String textOf(JSONObject row, String key) {
        return row.isNull(key) ? null : row.optString(key);
    }
}
