/*
 * Lists the course tasks in a recycler, as a screen built on the same lesson activity base as the
 * modules screen, but using a plain LessonPresenter and showing no tutorial. onCreate wires the
 * presenter, layout and binding before the base class runs; setupViews sets the toolbar and
 * content, and tryStartSession launches the lesson-loading action. A tapped task's position goes
 * into currentPosition, which onRestart uses to refresh that task and walk forward through the
 * tasks after it.
 */
package com.cyrodor.baselibrary.mvp.view.course;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.List;

import unnamed.LoadLessonsAction;
import unnamed.BaseLessonActivity;
import unnamed.Preconditions;
import unnamed.ErrorLogger;
import unnamed.LocaleManager;
import unnamed.ViewHelper;
import unnamed.NotificationHelper;
import unnamed.CourseStepController;
import unnamed.CourseTasksBinding;
import unnamed.ReflectionUtils;
import unnamed.ActivityPresenter;
import unnamed.AppComponents;
import unnamed.LessonItemState;
import unnamed.LessonItem;
import unnamed.PermissionHelper;
import unnamed.StoryListController;
import unnamed.LessonPresenter;
import views.ViewFinder;
import es.cyrodor.hsk2lite.R;

/**
 * View for displaying the tasks of the course.
 */
public final class CourseTasksView extends BaseLessonActivity {

    public static final int initialPosition;
    public CourseTasksBinding binding;
    public CourseStepController stepController;
    public boolean isPending;
    /**
     * Position of the last accepted task tap, used as the starting point of onRestart.
     */
    public int currentPosition;

    static {
        initialPosition = 0;
    }

    /**
     * Begins loading. When {@code refreshView=true}, resets the adapter items.
     */
    @Override
    public final void startLoading(boolean refreshView, boolean isReloading) {
        // Unlike the modules screen, nothing else is rebound here; the base load always receives
        // false for the reloading flag.
        if (refreshView) {
            StoryListController controller = stepController;
            if (controller != null) {
                controller.resetItems();
            }
        }
        super.startLoading(refreshView, false);
    }

    /**
     * Starts a session and launches {@code LoadLessonsAction} to load the course content.
     *
     * @return {@code true} if the session was started
     */
    @Override
    public final boolean tryStartSession() {
        if (!super.tryStartSession()) {
            return false;
        }
        // The action is launched only after the base class accepted the session.
        LoadLessonsAction action = new LoadLessonsAction(this, null, 3);
        ReflectionUtils.launch(coroutineScope, null, null, action, 3);
        return true;
    }

    @Override
    public final void applyWindowInsets() {
        super.applyWindowInsets();
        View view = findViewById(R.id.toolbar_include);
        View view1 = findViewById(R.id.screen_content);
        PermissionHelper.applyInsets(view, view1);
        CourseTasksBinding binding = this.binding;
        // Insets must not be applied before onCreate has built the binding; the explicit throw
        // ends this path.
        if (binding == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        PermissionHelper.applyBottomInsets(binding.recyclerView);
    }

    /**
     * Handles a task item tap and remembers its position.
     *
     * @param position position
     * @param item item
     * @param state item state
     * @param isOffline when {@code false}, the position is only kept if selection is allowed
     */
    @Override
    public final void onTaskTapped(int position, LessonItem item, LessonItemState state, boolean isOffline) {
        // Online taps update the position only when LocaleManager.isSelectionAllowed permits it,
        // and offline taps always update it; the base handler runs in both cases.
        if (!isOffline) {
            AppComponents.getInstance();
            if (LocaleManager.isSelectionAllowed(this)) {
                this.currentPosition = position;
            }
        } else {
            this.currentPosition = position;
        }
        super.onTaskTapped(position, item, state, isOffline);
    }

    /** No tutorial is shown on this screen. */
    @Override
    public final void showTutorial() {}

    @Override
    public final void setupViews() {
        super.setupViews();
        recyclerView = (RecyclerView) findViewById(R.id.content_recycler);
        setupToolbar(getString(R.string.course_tasks_title), R.drawable.ic_course);
        setupNavigation();
        initContent();
    }

    /**
     * Creates the presenter, inflates the tasks layout and delegates to
     * {@code super.onCreate} for common initialization.
     *
     * @param savedInstanceState saved state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppComponents.getInstance();
        preferences = LocaleManager.loadPreferences(this);
        // A plain LessonPresenter with no tutorial fields set; onRestart casts the presenter back
        // to this type.
        presenter = new LessonPresenter(this);
        applyLocale();
        View view = getLayoutInflater().inflate(R.layout.course_tasks, null, false);
        // Names the first missing required view in the error, switching to the toolbar ID once the
        // recycler is found.
        int missingId = R.id.content_recycler;
        RecyclerView listView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.content_recycler);
        if (listView != null) {
            missingId = R.id.toolbar_include;
            View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar_include);
            if (toolbarView != null) {
                ViewHelper.bind(toolbarView);
                RelativeLayout layout;
                // Built only when both views exist; super.onCreate runs after setContentView.
                binding = new CourseTasksBinding(layout = (RelativeLayout) view, listView);
                setContentView(layout);
                super.onCreate(savedInstanceState);
                setLogTag("CourseTasksView");
                return;
            }
        }
        // Reached only when a required view is missing.
        ErrorLogger.throwMissingView("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Refreshes the last tapped task and the following ones, stopping after
     * the first task that is not both completed and preceded by a matching task.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        if (isRefreshNeeded()) {
            int position = this.currentPosition;
            CourseStepController controller = stepController;
            if (controller != null) {
                // The loop bound comes from the controller's item list, while items are read from
                // the presenter's list, so the presenter's list must be at least this long.
                int totalCount = ((List) controller.items).size();
                StoryListController storyListController = stepController;
                if (storyListController != null) {
                    storyListController.notifyItemUpdated(position);
                }
                // Example: with currentPosition 2, tasks 3 and 4 completed and isLocked true for
                // positions 2 and 3, and task 5 not completed, tasks 2, 3, 4 and 5 are refreshed
                // and the walk stops; starting at the last task refreshes only that one.
                while (++position < totalCount) {
                    ActivityPresenter currentPresenter = presenter;
                    // The lesson list is fetched again from the presenter on each step.
                    List items = NotificationHelper.asLessonList(((LessonPresenter) currentPresenter).getLessons());
                    if (((LessonItem) items.get(position)).completed && NotificationHelper.isLocked(position - 1, this, items)) {
                        StoryListController nextController = stepController;
                        if (nextController != null) {
                            nextController.notifyItemUpdated(position);
                        }
                        continue;
                    }
                    // The first task that fails the check is still refreshed before the walk ends.
                    StoryListController nextController = stepController;
                    if (nextController != null) {
                        nextController.notifyItemUpdated(position);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void applySystemBars() {
        // Level 2 uses its own primary color and every other level the default, with the neutral
        // color as the second color.
        PermissionHelper.setSystemBarColors(this, Hsk2Application.appLevel != 2 ? getColor(R.color.primary_default) : getColor(R.color.primary_level_two), getColor(R.color.neutral_bar));
    }
}
