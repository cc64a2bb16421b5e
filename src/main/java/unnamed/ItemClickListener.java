package unnamed;

import android.view.View;

/**
 * Tap on the current lesson card of the course menu (action 5): opens the lesson's task.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int actionId;
    public final BaseLessonActivity activity;
    public final CourseState state;

    public ItemClickListener(int actionId, BaseLessonActivity activity, CourseState state) {
        this.actionId = actionId;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        if (actionId == 5 && state.lesson != null && activity.isClickAllowed()) {
            activity.openLessonTask(state.lesson, state.itemState);
        }
    }
}
