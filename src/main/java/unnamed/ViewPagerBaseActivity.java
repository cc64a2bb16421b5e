/*
 * Base activity for screens built around a ViewPager of sections. It creates and attaches the
 * pager adapter, fits insets around the toolbar, content and bottom panel, and colors the status
 * bar from the theme and appLevel. A back press first closes an open filter panel in a mistakes
 * fragment on the first page, and only otherwise uses the default handling. The showMistakes and
 * showProgress flags go to the adapter and into the saved state. savedState holds the bundle
 * passed to onCreate, set before super.onCreate runs so it is available during that call.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import es.cyrodor.hsk2lite.Hsk2Application;
import es.cyrodor.hsk2lite.R;

public abstract class ViewPagerBaseActivity extends BaseLessonActivity {

    public boolean showMistakes;
    public ViewPager pager;
    public SectionsPagerAdapter pagerAdapter;
    public boolean darkTheme;
    public Bundle savedState;
    public boolean showProgress = true;

    @Override
    public final void onBackPressedHandler() {
        SectionsPagerAdapter sectionsPagerAdapter = pagerAdapter;
        boolean areFiltersActive = false;
        if (sectionsPagerAdapter != null) {
            // Only the first page is inspected. Any other fragment type there leaves back handling
            // to the default path.
            Fragment fragment = (Fragment) sectionsPagerAdapter.fragments.get(0);
            MistakesFragment mistakesFragment = null;

            if (fragment instanceof MistakesFragment)
                mistakesFragment = (MistakesFragment) fragment;

            if (mistakesFragment != null) {
                View root = mistakesFragment.getView();
                View filters = root != null ? root.findViewById(R.id.mistakes_filters_panel) : null;
                int visibility = filters != null ? filters.getVisibility() : View.GONE;

                // An open filter panel is closed instead of leaving the screen
                if (visibility == View.VISIBLE) {
                    mistakesFragment.closeFilters();
                    areFiltersActive = true;
                }
            }
        }
        // Default back handling runs only when no filter panel was closed.
        if (!areFiltersActive) super.onBackPressedHandler();
    }

    @Override
    public final void hideHintView() {
        View progressBar = (ProgressBar) findViewById(R.id.progressBartinyGreen);
        // The small progress bar is hidden only if it exists and is visible; a missing view is
        // ignored.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            View sameProgressBar = (ProgressBar) findViewById(R.id.progressBartinyGreen);
            if (sameProgressBar != null) sameProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean tryUpdateLessonModels() {
        // The session block is launched on coroutineScope only after the parent update succeeds. A
        // false result from the parent skips it and is passed on.
        if (!super.tryUpdateLessonModels()) return false;
        SessionBlock sessionBlock = new SessionBlock(this, null, 12);
        n62.s(coroutineScope, null, null, sessionBlock, 3);
        return true;
    }

    @Override
    public final void setupWindowInsets() {
        super.setupWindowInsets();
        View topView = findViewById(R.id.toolbar_include);
        View contentView = findViewById(R.id.screen_content);
        PermissionHelper.applyTopInsets(topView, contentView);
        View bottomView = findViewById(R.id.pager_bottom_panel);
        PermissionHelper.applyBottomInsets(bottomView);
    }

    public final void setupPager() {
        try {
            this.pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), this, showProgress, showMistakes);
            pager = findViewById(R.id.container);
            if (pager != null) {
                ViewTreeObserver observer = pager.getViewTreeObserver();
                if(observer != null)
                    observer.addOnPreDrawListener(new PreDrawListener(this, 1));
            }
            if(pager != null)
                pager.setAdapter(pagerAdapter);

        } catch (Exception e) {
            // A failure while building or attaching the adapter is printed, and onPagerCreated
            // still runs, with pager null if the lookup failed.
            e.printStackTrace();
        }
        onPagerCreated();

        if (pager != null) {
            // A delayed action is posted to the pager one second after setup, and only when the
            // pager was found.
            pager.postDelayed(new DelayedAction(12, this), 1000L);
        }
    }

    public final void updateStatusBarColor() {
        // Dark theme or dark mode gives the dark status bar color. Otherwise appLevel 2 uses
        // primaryBirds2 and every other level uses primaryDarkColor.
        int color = !darkTheme && !isDarkModeEnabled() ? Hsk2Application.appLevel != 2 ? getColor(R.color.primaryDarkColor) : getColor(R.color.primaryBirds2) : getColor(R.color.darkThemeStatusBarColor);
        Window window = getWindow();
        window.setStatusBarColor(color);
        // The controller picks its implementation by API level.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        // Light status bar icons on a light background
        controller.setAppearanceLightStatusBars(ColorUtils.calculateLuminance(color) > 0.5d);
    }

    @Override
    public final void onTutorialFinished(boolean showTutorial) {
        // The end of the tutorial reapplies the status bar color, whatever the value of
        // showTutorial.
        updateStatusBarColor();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        findToolbar();
        setupContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The flags are written under the keys showMistakes and showProgress before the parent
        // saves its own state.
        outState.putBoolean("showMistakes", showMistakes);
        outState.putBoolean("showProgress", showProgress);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void applyStatusBarColor() {
        // Unlike updateStatusBarColor, this ignores dark theme and dark mode, and passes the same
        // color twice to setSystemBarColors.
        int color = Hsk2Application.appLevel != 2 ? getColor(R.color.primaryDarkColor) : getColor(R.color.primaryBirds2);
        PermissionHelper.setSystemBarColors(this, color, color);
    }

}
