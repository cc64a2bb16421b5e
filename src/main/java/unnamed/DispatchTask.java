package unnamed;

import com.cyrodor.baselibrary.mvp.view.lessons.LessonListView;

import kotlin.Unit;

/**
 * A prompt action, picked by actionId: 8 shows the tutorial named by tag, 9 runs action and then
 * opens the lesson list.
 */
public final class DispatchTask implements SettingsLoader {

    public final int actionId;
    public final BaseLessonActivity activity;
    public final SettingsLoader action;
    public final String tag;

    public DispatchTask(int actionId, SettingsLoader action, BaseLessonActivity activity) {
        this.actionId = actionId;
        this.action = action;
        this.activity = activity;
        this.tag = null;
    }

    public DispatchTask(int actionId, BaseLessonActivity activity, String tag) {
        this.actionId = actionId;
        this.activity = activity;
        this.tag = tag;
        this.action = null;
    }

    @Override
    public Object invoke() {
        switch (actionId) {
            case 8:
                if (activity.isAlive()) {
                    activity.showTutorial(tag, false);
                }
                break;
            case 9:
                // The explore-lessons message: its close action runs first, then the lessons open.
                action.invoke();
                activity.openActivity(LessonListView.class);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
