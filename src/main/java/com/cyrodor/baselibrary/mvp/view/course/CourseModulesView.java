/*
 * Shows the course modules in a staggered grid, as a screen built on the shared lesson activity.
 * onCreate creates a CourseContentPresenter with tutorial settings, inflates the layout, checks
 * that the recycler and toolbar exist, and only then hands off to the base class; setupViews then
 * finds the recycler, builds the toolbar title and initializes content. The column count comes
 * from a resource and is checked again on every configuration change, keeping the first visible
 * item and swapping the spacing decoration when the count differs. Module progress is rebound on
 * refreshing loads and on restart through a coroutine action fed with the presenter's lesson list.
 */
package com.cyrodor.baselibrary.mvp.view.course;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyrodor.baselibrary.mvp.view.widget.CircleProgressView;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.List;

import kotlin.collections.ArraysKt;

import unnamed.CollectionUtils;
import unnamed.CourseContent;
import unnamed.CourseContentPresenter;
import unnamed.CourseModulesBinding;
import unnamed.CourseStepController;
import unnamed.BaseLessonActivity;
import unnamed.ErrorLogger;
import unnamed.ItemSpacingDecoration;
import unnamed.LanguageUtils;
import unnamed.CoroutineAction;
import unnamed.LoadLessonsAction;
import unnamed.LocaleManager;
import unnamed.ViewHelper;
import unnamed.AppComponents;
import unnamed.ActivityPresenter;
import unnamed.PermissionHelper;
import unnamed.Preconditions;
import unnamed.ReflectionUtils;
import unnamed.StoryListController;
import views.ViewFinder;
import es.cyrodor.hsk2lite.R;

/**
 * View for displaying the course modules list in a {@link StaggeredGridLayoutManager} grid.
 */
public final class CourseModulesView extends BaseLessonActivity {

    /**
     * Assigned in onCreate; applyWindowInsets throws if it is still null, so insets must not be
     * applied before onCreate has built it.
     */
    public CourseModulesBinding binding;
    /**
     * Null-checked at every use; it is also read through StoryListController variables, so
     * CourseStepController must be assignable to that type.
     */
    public CourseStepController stepController;
    /**
     * Kept so the old decoration can be removed before a new one is added; otherwise the spacing
     * would add up on each span change.
     */
    public ItemSpacingDecoration spacingDecoration;
    /**
     * Read by onRestart, which refreshes this module and the one after it.
     */
    public int selectedPosition;
    /**
     * Span count the current decoration was built for; -1 means none has been built yet.
     */
    public int lastSpanCount = -1;

    /**
     * Begins loading. When {@code refreshView=true}, resets the adapter items
     * and refreshes the module progress.
     */
    @Override
    public final void startLoading(boolean refreshView, boolean isReloading) {
        // A refreshing load clears the adapter items and rebinds progress before the base load
        // runs; the base class always receives false for the reloading flag.
        if (refreshView) {
            StoryListController controller = stepController;
            if (controller != null) {
                controller.resetItems();
            }
            refreshCourseModules();
        }
        super.startLoading(refreshView, false);
    }

    /**
     * Starts a session and launches {@code LoadLessonsAction} to fetch the course content.
     *
     * @return {@code true} if the session was started
     */
    @Override
    public final boolean tryStartSession() {
        // The content fetch is launched only when the base class accepted the session; otherwise
        // false is returned and nothing is launched.
        if (!super.tryStartSession()) {
            return false;
        }
        LoadLessonsAction action = new LoadLessonsAction(this, null, 2);
        ReflectionUtils.launch(coroutineScope, null, null, action, 3);
        return true;
    }

    @Override
    public final void applyWindowInsets() {
        super.applyWindowInsets();
        // The toolbar and screen content get the shared inset handling, while the recycler gets
        // its own bottom inset below.
        View view = findViewById(R.id.toolbar_include);
        View view1 = findViewById(R.id.screen_content);
        PermissionHelper.applyInsets(view, view1);
        CourseModulesBinding binding = this.binding;
        if (binding == null) {
            // The explicit throw ends this path, so binding is non-null after the check.
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        PermissionHelper.applyBottomInsets((RecyclerView) binding.recyclerView);
    }

    /**
     * Binds the course modules progress. Hides the progress view when there
     * are no lessons, otherwise loads the progress asynchronously.
     */
    public final void refreshCourseModules() {
        // Layouts without the progress view skip the whole refresh.
        View circleProgressView = (CircleProgressView) findViewById(R.id.modules_circle_progress);
        if (circleProgressView == null) {
            return;
        }
        ActivityPresenter currentPresenter = presenter;
        CourseContentPresenter contentPresenter;
        // Only a CourseContentPresenter supplies content; any other presenter or a null content
        // falls through to the empty list and hides the progress view.
        if (currentPresenter instanceof CourseContentPresenter) {
            contentPresenter = (CourseContentPresenter) currentPresenter;
        } else {
            contentPresenter = null;
        }
        CourseContent content;
        if (contentPresenter != null) {
            content = contentPresenter.getCourseContent();
        } else {
            content = null;
        }
        List chapters = content != null ? content.lessons : CollectionUtils.EMPTY_LIST;
        if (chapters.isEmpty()) {
            // INVISIBLE rather than GONE, so the view still keeps its space in the layout.
            circleProgressView.setVisibility(View.INVISIBLE);
            return;
        }
        // With lessons present, each of the three toolbar action views that exists is hidden.
        View view1 = findViewById(R.id.toolbar_first_action);
        if (view1 != null) {
            view1.setVisibility(View.INVISIBLE);
        }
        View view2 = findViewById(R.id.toolbar_second_action);
        if (view2 != null) {
            view2.setVisibility(View.INVISIBLE);
        }
        View view3 = findViewById(R.id.toolbar_third_action);
        if (view3 != null) {
            view3.setVisibility(View.INVISIBLE);
        }
        // The progress view, this activity and the lesson list go to a coroutine action launched
        // in the activity's scope.
        CoroutineAction action = new CoroutineAction(circleProgressView, this, chapters, null, 4);
        ReflectionUtils.launch(coroutineScope, null, null, action, 3);
    }

    /**
     * Rebuilds the grid when the span count changed, preserving the first
     * visible position, and applies or updates the grid spacing decoration.
     *
     * @see ItemSpacingDecoration
     */
    public final void updateGridLayout() {
        // Does nothing until setupViews has assigned the recycler.
        RecyclerView modulesView = this.recyclerView;
        if (modulesView != null) {
            // The target column count is read from resources on every call, so it can differ per
            // configuration.
            int targetSpanCount = getResources().getInteger(R.integer.course_modules_columns);
            RecyclerView.LayoutManager layoutManager = modulesView.getLayoutManager();
            StaggeredGridLayoutManager currentGrid;
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                currentGrid = (StaggeredGridLayoutManager) layoutManager;
            } else {
                currentGrid = null;
            }
            int firstVisiblePosition;
            if (currentGrid != null) {
                // One slot per span; the first span's entry is used, and -1 results when it has no
                // visible item (RecyclerView.NO_POSITION) or when there is no grid.
                int[] positions = new int[currentGrid.getSpanCount()];
                currentGrid.findFirstVisibleItemPositions(positions);
                Integer firstPosition = ArraysKt.firstOrNull(positions);
                if (firstPosition != null) {
                    firstVisiblePosition = firstPosition;
                } else {
                    firstVisiblePosition = -1;
                }
            } else {
                firstVisiblePosition = -1;
            }
            // Example: going from 2 to 3 columns installs a new 3-span manager and scrolls back to
            // the earlier first item, say position 6; with an unchanged count the manager and
            // scroll position are kept.
            if (currentGrid == null || currentGrid.getSpanCount() != targetSpanCount) {
                modulesView.setLayoutManager(new StaggeredGridLayoutManager(targetSpanCount, StaggeredGridLayoutManager.VERTICAL));
                if (firstVisiblePosition != -1) {
                    modulesView.scrollToPosition(firstVisiblePosition);
                }
            }
            RecyclerView currentView = this.recyclerView;
            if (currentView != null) {
                ItemSpacingDecoration existingDecoration = this.spacingDecoration;
                // On the first call the decoration is null and lastSpanCount is -1, so a
                // decoration for the target span is added; later calls rebuild it only when the
                // span count changed.
                if (existingDecoration == null || lastSpanCount != targetSpanCount) {
                    if (existingDecoration != null) {
                        currentView.removeItemDecoration(existingDecoration);
                    }
                    int spacing = getResources().getDimensionPixelSize(R.dimen.list_item_spacing);
                    // The same pixel spacing is passed on both sides of the span count.
                    currentView.addItemDecoration(this.spacingDecoration = new ItemSpacingDecoration(spacing, targetSpanCount, spacing));
                    lastSpanCount = targetSpanCount;
                    return;
                }
            }
        }
    }

    /**
     * Initializes UI components for the course modules screen and sets the
     * title with the app version and HSK edition.
     */
    @Override
    public final void setupViews() {
        super.setupViews();
        recyclerView = (RecyclerView) findViewById(R.id.content_recycler);
        String title = getString(R.string.course_modules_title);
        String packageName = getPackageName();
        String version = LanguageUtils.getVersionName(this, packageName);
        // Levels 1 to 6 append " (3.0)" or " (2.0)" depending on vocabularyV3, and other levels
        // append nothing; with the separating space, a level-2 title reads "<title> <version>
        // (2.0)".
        int level = Hsk2Application.appLevel;
        setupToolbar(title + " " + version + " " + (level != 1 && level != 2 && level != 3 && level != 4 && level != 5 && level != 6 ? ""
                : Hsk2Application.vocabularyV3 ? " (3.0)" : " (2.0)"), R.drawable.ic_course);
        setupNavigation();
        initContent();
    }

    /**
     * Restarts this screen without a transition animation.
     */
    @Override
    public final void reloadScreen() {
        // Starts a fresh instance and finishes this one; the 0, 0 transition turns off the
        // animation.
        super.reloadScreen();
        startActivity(new Intent(this, CourseModulesView.class));
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the columns for the new configuration, for example after a rotation.
        updateGridLayout();
    }

    /**
     * Creates the presenter, inflates the layout and delegates to
     * {@code super.onCreate} for common initialization.
     *
     * @param savedInstanceState saved state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppComponents.getInstance();
        // Preferences and the presenter are assigned before applyLocale, layout inflation and
        // super.onCreate, which come later in this method.
        preferences = LocaleManager.loadPreferences(this);
        ActivityPresenter lessonPresenter = new CourseContentPresenter(this);
        lessonPresenter.tutorialEnabled = true;
        lessonPresenter.screenName = CourseContentPresenter.class.getSimpleName();
        lessonPresenter.tutorialKey = "TUTORIAL_COURSE";
        presenter = lessonPresenter;
        applyLocale();
        View view = getLayoutInflater().inflate(R.layout.course_modules, null, false);
        // Tracks which required view is being looked up; it switches to the toolbar ID once the
        // recycler is found, so the error names the first missing view.
        int missingId = R.id.content_recycler;
        RecyclerView modulesRecyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.content_recycler);
        if (modulesRecyclerView != null) {
            missingId = R.id.toolbar_include;
            View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar_include);
            if (toolbarView != null) {
                ViewHelper.bind(toolbarView);
                RelativeLayout layout;
                // The binding is built and the content view set only when both views exist, and
                // super.onCreate runs after setContentView.
                binding = new CourseModulesBinding(3, layout = (RelativeLayout) view, modulesRecyclerView);
                setContentView(layout);
                super.onCreate(savedInstanceState);
                setLogTag("CourseModulesView");
                return;
            }
        }
        // Reached only when a required view is missing.
        ErrorLogger.throwMissingView("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Refreshes the last selected module and the one after it, then the
     * module progress and the tutorial.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        // When no refresh is needed, restart leaves the list as it is.
        if (!isRefreshNeeded()) {
            return;
        }
        int position = this.selectedPosition;
        StoryListController storyListController = stepController;
        if (storyListController != null) {
            storyListController.notifyItemUpdated(position);
        }
        // Example: with selectedPosition 4 and 10 items, items 4 and 5 are refreshed; with 9, only
        // item 9 is, since 10 is out of range.
        if (++position >= 0) {
            CourseStepController controller = stepController;
            if (position < (controller != null ? controller.getItemCount() : 0)) {
                StoryListController storyListController2 = stepController;
                if (storyListController2 != null) {
                    storyListController2.notifyItemUpdated(position);
                }
            }
        }
        refreshCourseModules();
        showNextTutorialStep();
    }

    @Override
    public final void applySystemBars() {
        // Level 2 uses its own primary color and every other level the default; the second color
        // is the neutral bar color.
        PermissionHelper.setSystemBarColors(this, Hsk2Application.appLevel != 2 ? getColor(R.color.primary_default) : getColor(R.color.primary_level_two), getColor(R.color.neutral_bar));
    }
}
