/*
 * Runs the course menu screen. onCreate inflates the course_menu layout, checks that every
 * required child view exists and builds a CourseMenuBinding, then hands setup to a
 * CourseMenuPresenter and the base lesson activity. The binding field is the state every other
 * method reads, and each read throws through Preconditions if onCreate never set it.
 * updateMenuLayout switches panels by app level and, on level 1, fills a card for the current
 * lesson from the loaded course. It is called from setupViews, from startLoading when logged in,
 * and from onRestart when the lesson card is enabled. setupViews styles the toolbar, icons and the
 * four menu buttons, and bindTutorialButtons maps those buttons to tab indices 0 to 3.
 */
package com.cyrodor.baselibrary.mvp.view.course;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrodor.baselibrary.mvp.view.lessons.LessonListView;
import com.cyrodor.baselibrary.mvp.view.progress.ProgressView;

import es.cyrodor.hsk2lite.Hsk2Application;

import kotlin.Result;
import kotlin.ResultKt;

import unnamed.StringFormatter;
import unnamed.CourseLaunchBlock;
import unnamed.BaseLessonActivity;
import unnamed.Preconditions;
import unnamed.ErrorLogger;
import unnamed.ButtonTouchListener;
import unnamed.LanguageUtils;
import unnamed.CourseContent;

import unnamed.LocaleManager;
import unnamed.ViewHelper;
import unnamed.LottieHelper;
import unnamed.RoundOutlineProvider;
import unnamed.CourseLoader;
import unnamed.ItemClickListener;
import unnamed.ReflectionUtils;
import unnamed.CourseMenuBinding;
import unnamed.CourseState;
import unnamed.ActivityPresenter;
import unnamed.AppComponents;
import unnamed.LessonItemState;
import unnamed.LessonItem;
import unnamed.PermissionHelper;
import unnamed.ItemType;
import unnamed.StringUtils;
import unnamed.FontManager;
import views.ViewFinder;
import unnamed.UrlBuilder;
import unnamed.NotificationHelper;
import unnamed.CourseMenuPresenter;
import unnamed.TabClickListener;
import es.cyrodor.hsk2lite.R;

/**
 * Eight of the nine overrides here call into BaseLessonActivity, and where each puts its super
 * call decides whether this class acts before or after the base. applySystemBars is the one
 * override that does not call the superclass.
 */
public final class CourseMenuView extends BaseLessonActivity {
    public static final int INITIAL_VALUE = 0;

    /**
     * Assigned only in onCreate, after every required child view was found. If the layout lacks
     * one, it stays null and every later read throws through Preconditions.throwUninitialized.
     */
    public CourseMenuBinding binding;

    @Override
    public final void startLoading(boolean isLoggedIn, boolean refresh) {
        if (isLoggedIn) {
            updateMenuLayout();
        }
        super.startLoading(isLoggedIn, false);
    }

    @Override
    public final boolean tryStartSession() {
        // If the base class refuses the session, this returns false and nothing is opened or
        // launched.
        if (!super.tryStartSession()) {
            return false;
        }

        // Tablet layouts go straight to the lesson list
        if (BaseLessonActivity.isTabletLayout2()) {
            // The lesson list replaces this screen. finish removes the menu from the back stack,
            // and overridePendingTransition(0, 0) turns off the switch animation.
            Intent menuIntent = new Intent(this, LessonListView.class);
            startActivity(menuIntent);
            finish();
            overridePendingTransition(0, 0);
            return true;
        }

        // On non-tablet layouts the menu stays open. A CourseLaunchBlock bound to this activity is
        // passed with lifecycleScope to ReflectionUtils.launch, and the method returns true
        // without waiting for it.
        CourseLaunchBlock block = new CourseLaunchBlock(this, null, 1);
        ReflectionUtils.launch(lifecycleScope, null, null, block, 3);
        return true;
    }

    @Override
    public final void applyWindowInsets() {
        super.applyWindowInsets();
        // Insets go to the toolbar include and the screen content first, then the button row gets
        // a safe-area adjustment. The binding must already exist, so this has to run after
        // onCreate has built it.
        View contentView = findViewById(R.id.toolbar_include);
        View bottomView = findViewById(R.id.screen_content);
        PermissionHelper.applyInsets(contentView, bottomView);
        final CourseMenuBinding b = this.binding;
        if (b == null) {
            // The throw null after the helper call ensures control never continues with a null
            // binding, even if the helper returned; the same pair guards every binding read below.
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        PermissionHelper.setSafeArea(b.buttonsLayout);
    }

    /**
     * Two layouts exist. Level 1 shows the lesson card, level-one and menu panels, hides both
     * other-levels panels, then fills the card. Any other level hides the lesson card and
     * level-one panel and shows the menu panel; it keeps the two other-levels panels visible only
     * while LanguageUtils.isMenuExpanded() is true. Example: appLevel 3 with the menu not expanded
     * leaves only menuPanel visible.
     */
    public final void updateMenuLayout() {
        // appLevel is read once into this flag, so one call never mixes the two layouts.
        final boolean isLevelOne = Hsk2Application.appLevel == 1;
        CourseMenuBinding menuBinding = this.binding;

        if (!isLevelOne) {
            if (menuBinding == null) {
                Preconditions.throwUninitialized("binding");
                throw null;
            }
            menuBinding.lessonCardPanel.setVisibility(View.GONE);
            CourseMenuBinding menuBinding2 = this.binding;
            if (menuBinding2 == null) {
                Preconditions.throwUninitialized("binding");
                throw null;
            }
            menuBinding2.levelOnePanel.setVisibility(View.GONE);
            CourseMenuBinding menuBinding3 = this.binding;
            if (menuBinding3 == null) {
                Preconditions.throwUninitialized("binding");
                throw null;
            }
            menuBinding3.menuPanel.setVisibility(View.VISIBLE);
            CourseMenuBinding menuBinding4 = this.binding;
            if (menuBinding4 == null) {
                Preconditions.throwUninitialized("binding");
                throw null;
            }
            menuBinding4.otherLevelsExtraPanel.setVisibility(View.VISIBLE);
            CourseMenuBinding menuBinding5 = this.binding;
            if (menuBinding5 == null) {
                Preconditions.throwUninitialized("binding");
                throw null;
            }
            menuBinding5.otherLevelsPanel.setVisibility(View.VISIBLE);

            // For a collapsed menu, the first five settings are repeated with the two other-levels
            // panels switched to GONE. The expanded case keeps them visible and returns at the
            // next return.
            if (!LanguageUtils.isMenuExpanded()) {
                CourseMenuBinding menuBinding6 = this.binding;
                if (menuBinding6 == null) {
                    Preconditions.throwUninitialized("binding");
                    throw null;
                }
                menuBinding6.lessonCardPanel.setVisibility(View.GONE);
                CourseMenuBinding menuBinding7 = this.binding;
                if (menuBinding7 == null) {
                    Preconditions.throwUninitialized("binding");
                    throw null;
                }
                menuBinding7.levelOnePanel.setVisibility(View.GONE);
                CourseMenuBinding menuBinding8 = this.binding;
                if (menuBinding8 == null) {
                    Preconditions.throwUninitialized("binding");
                    throw null;
                }
                menuBinding8.menuPanel.setVisibility(View.VISIBLE);
                CourseMenuBinding menuBinding9 = this.binding;
                if (menuBinding9 == null) {
                    Preconditions.throwUninitialized("binding");
                    throw null;
                }
                menuBinding9.otherLevelsExtraPanel.setVisibility(View.GONE);
                CourseMenuBinding menuBinding10 = this.binding;
                if (menuBinding10 == null) {
                    Preconditions.throwUninitialized("binding");
                    throw null;
                }
                menuBinding10.otherLevelsPanel.setVisibility(View.GONE);
                return;
            }
            return;
        }

        if (menuBinding == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        menuBinding.lessonCardPanel.setVisibility(View.VISIBLE);
        CourseMenuBinding menuBinding2 = this.binding;
        if (menuBinding2 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        menuBinding2.levelOnePanel.setVisibility(View.VISIBLE);
        CourseMenuBinding menuBinding3 = this.binding;
        if (menuBinding3 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        menuBinding3.menuPanel.setVisibility(View.VISIBLE);
        CourseMenuBinding menuBinding4 = this.binding;
        if (menuBinding4 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        menuBinding4.otherLevelsExtraPanel.setVisibility(View.GONE);
        CourseMenuBinding menuBinding5 = this.binding;
        if (menuBinding5 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        menuBinding5.otherLevelsPanel.setVisibility(View.GONE);

        // With the card disabled, the panel is hidden and no course or lesson is loaded.
        if (!isLessonCardEnabled()) {
            CourseMenuBinding menuBinding6 = this.binding;
            if (menuBinding6 == null) {
                Preconditions.throwUninitialized("binding");
                throw null;
            }
            menuBinding6.lessonCardPanel.setVisibility(View.GONE);
            return;
        }

        // Fill the current lesson card
        NotificationHelper helper = NotificationHelper.INSTANCE;
        // Card views are looked up from the decor view, not from the binding. If any required one
        // is missing, the method returns quietly and the panel stays visible but unfilled.
        View cardView = getWindow().getDecorView();
        RelativeLayout container = (RelativeLayout) cardView.findViewById(R.id.lesson_card_container);
        if (container == null) return;
        TextView title = (TextView) cardView.findViewById(R.id.lesson_card_title);
        if (title == null) return;
        TextView content = (TextView) cardView.findViewById(R.id.lesson_card_subtitle);
        if (content == null) return;
        TextView status = (TextView) cardView.findViewById(R.id.lesson_card_status);
        if (status == null) return;
        TextView proText = (TextView) cardView.findViewById(R.id.lesson_card_pro_text);
        if (proText == null) return;
        View proLabel = (TextView) cardView.findViewById(R.id.lesson_card_pro_label);
        if (proLabel == null) return;
        LottieAnimationView proIcon = (LottieAnimationView) cardView.findViewById(R.id.lesson_card_pro_icon);
        if (proIcon == null) return;
        ImageView gif = (ImageView) cardView.findViewById(R.id.lesson_card_image);
        if (gif == null) return;

        View overlay = (RelativeLayout) cardView.findViewById(R.id.lesson_card_overlay);
        // The overlay is optional, unlike the views above. When present it is made INVISIBLE, so
        // it still keeps its space in the layout.
        if (overlay != null) overlay.setVisibility(View.INVISIBLE);

        // Each call wraps a single view, so applyTypeface receives a one-element array; title,
        // status and pro text get bold, the subtitle regular.
        applyTypeface(new TextView[]{title}, FontManager.bold);
        applyTypeface(new TextView[]{content}, FontManager.regular);
        applyTypeface(new TextView[]{status}, FontManager.bold);
        applyTypeface(new TextView[]{proText}, FontManager.bold);

        // An empty lesson list stops here, before any lesson lookup, leaving the card text as it
        // was.
        CourseContent course = CourseLoader.load(this);
        if (course.lessons.isEmpty()) return;

        Object result;
        // Any Throwable from loadLesson is turned into a Kotlin Result failure. The cast below
        // maps a failure, or a null result, to a null state, so a failed load ends the method
        // without filling the card.
        try {
            result = helper.loadLesson(this, course, null);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        CourseState state = (CourseState) (!(result instanceof Result.Failure) ? result : null);
        if (state == null) return;

        // On large landscape screens the card takes its parent's full height (-1 is MATCH_PARENT).
        // If the subtitle sits in a LinearLayout, it gets height 0 with weight 1, so it fills the
        // leftover space and shows up to 6 lines.
        if (isLargeLandscape()) {
            ViewGroup.LayoutParams lpBanner = container.getLayoutParams();
            lpBanner.height = -1;
            container.setLayoutParams(lpBanner);

            ViewGroup.LayoutParams lpContent = content.getLayoutParams();
            if (lpContent instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lpContent;
                llp.height = 0;
                llp.weight = 1.0f;
                content.setLayoutParams(lpContent);
                content.setMaxLines(6);
            }
        }

        // itemState supplies the badge type, the title and the icon name; state.lesson supplies
        // the divided flag and the subtitle.
        LessonItemState itemState = state.itemState;
        boolean isSpecial = itemState.isSpecial;
        String name = itemState.title;
        LessonItem lesson = state.lesson;
        // A state without a lesson ends the method here, after fonts and landscape sizes were
        // applied but before any text is set.
        if (lesson == null) return;

        boolean isDivided = lesson.isDivided;
        Integer lessonIndex = state.lessonIndex;
        // The shown step number is one-based: lessonIndex 4 shows as 5, and a null index falls
        // back to 0 and shows as 1.
        int number = (lessonIndex != null ? lessonIndex.intValue() : 0) + 1;

        int bannerRadius = getResources().getDimensionPixelSize(R.dimen.rounded_corner_radius);
        // The outline provider plus setClipToOutline(true) clip the card and its children, such as
        // the image, to corners of rounded_corner_radius.
        container.setOutlineProvider(new RoundOutlineProvider(bannerRadius));
        container.setClipToOutline(true);

        // A divided lesson shows the divided label on its own line above the name; any other
        // lesson shows the name alone.
        title.setText(isDivided ? StringFormatter.concat(getString(R.string.course_divided_lesson_label), "\n", name) : name);

        // Leave room at the end of the title when a corner button is shown
        View btnQuit = cardView.findViewById(R.id.lesson_card_quit_button);
        boolean rightButtonVisible;
        // A visible quit button decides first, otherwise the login button does. Either visible
        // button selects course_title_end_padding_with_button, and a view that is missing counts
        // as not visible.
        if (btnQuit != null && btnQuit.getVisibility() == View.VISIBLE) {
            rightButtonVisible = true;
        } else {
            View btnLogin = cardView.findViewById(R.id.lesson_card_login_button);
            rightButtonVisible = btnLogin != null && btnLogin.getVisibility() == View.VISIBLE;
        }
        int endPadding = getResources().getDimensionPixelSize(rightButtonVisible ? R.dimen.course_title_end_padding_with_button : R.dimen.course_title_end_padding);

        // Only the end padding changes; start, top and bottom keep their current values, and the
        // relative form makes end follow the layout direction.
        title.setPaddingRelative(title.getPaddingStart(), title.getPaddingTop(), endPadding, title.getPaddingBottom());

        // The subtitle set here is read back further down when the step prefix is added, so this
        // must run before that step.
        content.setText(NotificationHelper.formatSubtitle(this, lesson, false));
        status.setVisibility(View.VISIBLE);

        String statusText;
        // Special items get the special badge. Other items use the lesson badge after
        // StringUtils.trimSpaces and then trimEnd with ':' are applied to it.
        if (isSpecial) {
            statusText = getString(R.string.course_special_badge);
        } else {
            String label = getString(R.string.course_lesson_badge);
            statusText = StringUtils.trimEnd(StringUtils.trimSpaces(label).toString(), ':');
        }
        status.setText(statusText);

        // Level 2 uses its own primary colour; every other level, including 1, uses
        // primary_default. applySystemBars uses the same split.
        status.setTextColor(Hsk2Application.appLevel != 2 ? getColor(R.color.primary_default) : getColor(R.color.primary_level_two));

        // A new drawable is built on each call: a white rectangle with badge_corner_radius
        // corners, read through the status view's resources.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(status.getResources().getDimensionPixelSize(R.dimen.badge_corner_radius));
        background.setColor(getColor(R.color.white));
        status.setBackground(background);

        // Only lessons that are neither special nor divided get the step prefix. Example: prefix
        // "Step", lessonIndex 2 and subtitle "Greetings" give "Step 3: Greetings".
        if (!isSpecial && !isDivided) {
            content.setText(getString(R.string.course_step_prefix) + " " + number + ": " + content.getText());
        }

        // Tapping the card hands the loaded state to an ItemClickListener built with 5 and this
        // activity.
        container.setOnClickListener(new ItemClickListener(5, this, state));

        String iconName = itemState.iconName;
        // Without an icon name, the image keeps whatever drawable it had. Otherwise the name is
        // resolved to a drawable id in this app's package through UrlBuilder.getDrawableId.
        if (iconName != null) {
            Resources resources = getResources();
            String packageName = getPackageName();
            gif.setImageResource(UrlBuilder.getDrawableId(resources, packageName, iconName));
        }

        boolean isPro = Hsk2Application.isProVersion;
        if (1 == 0 && itemState.type == ItemType.PRO) {
            proText.setText(getString(R.string.course_pro_label));
            proIcon.setVisibility(View.VISIBLE);
            LottieHelper.play(proIcon);
            proLabel.setVisibility(View.VISIBLE);
            proText.setVisibility(View.VISIBLE);
        } else {
            // On this path the pro text, label and icon are set to GONE, so they take no space in
            // the card.
            proText.setVisibility(View.GONE);
            proLabel.setVisibility(View.GONE);
            proIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setupViews() {
        // The first toolbar action becomes the back button. If it is a Lottie view, its animation
        // is cancelled and cleared before the static arrow is set on it.
        ImageView backButton = (ImageView) findViewById(R.id.toolbar_first_action);
        if (backButton instanceof LottieAnimationView) {
            ((LottieAnimationView) backButton).cancelAnimation();
            backButton.clearAnimation();
        }
        backButton.setImageResource(R.drawable.ic_back_arrow);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The same back_button_padding is applied to all four sides, so FIT_CENTER scales the
        // arrow inside an even inset.
        backButton.setPadding(getResources().getDimensionPixelSize(R.dimen.back_button_padding),
                getResources().getDimensionPixelSize(R.dimen.back_button_padding),
                getResources().getDimensionPixelSize(R.dimen.back_button_padding),
                getResources().getDimensionPixelSize(R.dimen.back_button_padding));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnTouchListener(new ButtonTouchListener(this, 3));

        View progressBtn = findViewById(R.id.toolbar_second_action);
        // The second toolbar action becomes a Lottie button using the progress animation asset and
        // tied to ProgressView.
        setupLottieButton((LottieAnimationView) progressBtn, "animations/buttons/btn_progress.json", ProgressView.class);

        this.isEnabled = false;
        boolean isPro = Hsk2Application.isProVersion;
        this.isRtl = true;

        CourseMenuBinding binding = this.binding;
        if (binding == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        // All four icons are tinted with the tintColor the activity already holds.
        binding.firstIcon.setColorFilter(this.tintColor);
        CourseMenuBinding binding1 = this.binding;
        if (binding1 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        binding1.secondIcon.setColorFilter(this.tintColor);
        CourseMenuBinding binding2 = this.binding;
        if (binding2 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        binding2.thirdIcon.setColorFilter(this.tintColor);
        CourseMenuBinding binding3 = this.binding;
        if (binding3 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        binding3.fourthIcon.setColorFilter(this.tintColor);

        CourseMenuBinding binding4 = this.binding;
        if (binding4 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        // Each of the four buttons gets rounded corners through setRoundCorners, in order first to
        // fourth.
        setRoundCorners(binding4.firstButton);
        CourseMenuBinding binding5 = this.binding;
        if (binding5 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        setRoundCorners(binding5.secondButton);
        CourseMenuBinding binding6 = this.binding;
        if (binding6 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        setRoundCorners(binding6.thirdButton);
        CourseMenuBinding binding7 = this.binding;
        if (binding7 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        setRoundCorners(binding7.fourthButton);

        CourseMenuBinding binding8 = this.binding;
        if (binding8 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        // The array fixes the order first, second, third, fourth, and the loop bound of 4 matches
        // its length.
        AppCompatTextView[] buttons = {binding8.firstButton, binding8.secondButton, binding8.thirdButton,
                binding8.fourthButton};
        Typeface bold = FontManager.bold;
        for (int i = 0; i < 4; i++) {
            setTextTypeface(buttons[i], bold);
        }

        // Panels are set to their level-specific state before super.setupViews() runs.
        updateMenuLayout();

        super.setupViews();

        String courseLabel = getString(R.string.course_header_title);
        int courseType = Hsk2Application.appLevel;
        // The header is the course label plus a version suffix for levels 1 to 6: " (3.0)" when
        // vocabularyV3 is set, " (2.0)" otherwise, and nothing for other levels. "HSK" in the
        // result is then replaced through StringUtils.replace with the label for the current
        // language. Example: level 2 with vocabularyV3 true gives the label followed by " (3.0)"
        // before the replacement.
        String headerTitle = StringUtils.replace(StringFormatter.concat(courseLabel,
                courseType != 1 && courseType != 2 && courseType != 3 && courseType != 4 && courseType != 5
                        && courseType != 6 ? "" : Hsk2Application.vocabularyV3 ? " (3.0)" : " (2.0)"),
                "HSK", LanguageUtils.getLocaleLabel(this, LanguageUtils.getLanguage()), false);
        setHeader(headerTitle, R.drawable.ic_course);

        // setupToolbar runs last, after the header title and icon have been set.
        setupToolbar();
    }

    @Override
    public final void bindTutorialButtons() {
        // The base buttons are bound first. Then each menu button gets a TabClickListener with its
        // own index, first to fourth mapping to 0 to 3.
        super.bindTutorialButtons();

        CourseMenuBinding binding = this.binding;
        if (binding == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        binding.firstButton.setOnClickListener(new TabClickListener(this, 0));
        CourseMenuBinding binding1 = this.binding;
        if (binding1 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        binding1.secondButton.setOnClickListener(new TabClickListener(this, 1));
        CourseMenuBinding binding2 = this.binding;
        if (binding2 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        binding2.thirdButton.setOnClickListener(new TabClickListener(this, 2));
        CourseMenuBinding binding3 = this.binding;
        if (binding3 == null) {
            Preconditions.throwUninitialized("binding");
            throw null;
        }
        binding3.fourthButton.setOnClickListener(new TabClickListener(this, 3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // applyLocale runs before the layout is inflated and before any string is loaded for this
        // screen.
        applyLocale();

        // The layout is inflated without a parent; the root is later cast to RelativeLayout and
        // set as the content view.
        View root = getLayoutInflater().inflate(R.layout.course_menu, null, false);
        // missingId always holds the id of the view being checked. If any lookup returns null,
        // control falls out of the nesting to the error report with that id's resource name. The
        // third icon and third button are checked before the second ones.
        int missingId = R.id.course_menu_other_levels_panel;
        RelativeLayout otherLevelsPanel = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.course_menu_other_levels_panel);
        if (otherLevelsPanel != null) {
            missingId = R.id.course_menu_level_one_panel;
            RelativeLayout levelOnePanel = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.course_menu_level_one_panel);
            if (levelOnePanel != null) {
                missingId = R.id.course_menu_panel;
                RelativeLayout menuPanel = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.course_menu_panel);
                if (menuPanel != null) {
                    missingId = R.id.course_menu_lesson_card_panel;
                    RelativeLayout lessonCardPanel = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.course_menu_lesson_card_panel);
                    if (lessonCardPanel != null) {
                        missingId = R.id.course_menu_other_levels_extra_panel;
                        RelativeLayout otherLevelsExtraPanel = (RelativeLayout) ViewFinder.findChildViewById(root,
                                R.id.course_menu_other_levels_extra_panel);
                        if (otherLevelsExtraPanel != null) {
                            missingId = R.id.course_menu_buttons_layout;
                            LinearLayout buttonsLayout = (LinearLayout) ViewFinder.findChildViewById(root, R.id.course_menu_buttons_layout);
                            if (buttonsLayout != null) {
                                missingId = R.id.course_menu_first_icon;
                                ImageView firstIcon = (ImageView) ViewFinder.findChildViewById(root, R.id.course_menu_first_icon);
                                if (firstIcon != null) {
                                    missingId = R.id.course_menu_third_icon;
                                    ImageView thirdIcon = (ImageView) ViewFinder.findChildViewById(root, R.id.course_menu_third_icon);
                                    if (thirdIcon != null) {
                                        missingId = R.id.course_menu_second_icon;
                                        ImageView secondIcon = (ImageView) ViewFinder.findChildViewById(root,
                                                R.id.course_menu_second_icon);
                                        if (secondIcon != null) {
                                            missingId = R.id.course_menu_fourth_icon;
                                            ImageView fourthIcon = (ImageView) ViewFinder.findChildViewById(root,
                                                    R.id.course_menu_fourth_icon);
                                            if (fourthIcon != null) {
                                                missingId = R.id.course_menu_first_button;
                                                AppCompatTextView firstButton = (AppCompatTextView) ViewFinder
                                                        .findChildViewById(root, R.id.course_menu_first_button);
                                                if (firstButton != null) {
                                                    missingId = R.id.course_menu_third_button;
                                                    AppCompatTextView thirdButton = (AppCompatTextView) ViewFinder
                                                            .findChildViewById(root, R.id.course_menu_third_button);
                                                    if (thirdButton != null) {
                                                        missingId = R.id.course_menu_second_button;
                                                        AppCompatTextView secondButton = (AppCompatTextView) ViewFinder
                                                                .findChildViewById(root, R.id.course_menu_second_button);
                                                        if (secondButton != null) {
                                                            missingId = R.id.course_menu_fourth_button;
                                                            AppCompatTextView fourthButton = (AppCompatTextView) ViewFinder
                                                                    .findChildViewById(root, R.id.course_menu_fourth_button);
                                                            if (fourthButton != null) {
                                                                missingId = R.id.toolbar_include;
                                                                View includedView = ViewFinder.findChildViewById(root,
                                                                        R.id.toolbar_include);
                                                                if (includedView != null) {
                                                                    // The toolbar include is passed to ViewHelper.bind.
                                                                    // The binding keeps the layout root plus fourteen
                                                                    // panels, icons and buttons, in the constructor's
                                                                    // order.
                                                                    ViewHelper.bind(includedView);
                                                                    RelativeLayout rootLayout = (RelativeLayout) root;
                                                                    this.binding = new CourseMenuBinding(rootLayout,
                                                                            otherLevelsPanel, levelOnePanel, menuPanel,
                                                                            lessonCardPanel, otherLevelsExtraPanel,
                                                                            buttonsLayout, firstIcon, thirdIcon,
                                                                            secondIcon, fourthIcon, firstButton,
                                                                            thirdButton, secondButton, fourthButton);
                                                                    setContentView(rootLayout);

                                                                    AppComponents.getInstance();
                                                                    // isRtl is taken here from LocaleManager for this
                                                                    // context; setupViews later assigns true to it.
                                                                    isRtl = LocaleManager.isRtl(this);
                                                                    // The presenter is configured for the course menu
                                                                    // tutorial with key "TUTORIAL_COURSE_MENU" and its
                                                                    // class's simple name. It is stored as pendingTask
                                                                    // and set up before super.onCreate, so it already
                                                                    // exists when base creation runs.
                                                                    ActivityPresenter presenter = new CourseMenuPresenter(this);
                                                                    presenter.tutorialEnabled = true;
                                                                    presenter.screenName = CourseMenuPresenter.class.getSimpleName();
                                                                    presenter.tutorialKey = "TUTORIAL_COURSE_MENU";
                                                                    pendingTask = presenter;
                                                                    setLogTag("CourseMenuView");
                                                                    setupPresenter();
                                                                    super.onCreate(savedInstanceState);
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing. The error is reported, but neither
        // setContentView nor super.onCreate runs here, and binding stays null.
        ErrorLogger.report("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // When the card is disabled, returning to this screen changes nothing. Otherwise the
        // panels and card are rebuilt before the next tutorial step is shown.
        if (!isLessonCardEnabled()) {
            return;
        }
        updateMenuLayout();
        showNextTutorialStep();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On every resume, the header title text and icon are faded in through the base helper.
        BaseLessonActivity.fadeInViews(this, getTitleText(), getTitleIcon());
    }

    @Override
    public final void applySystemBars() {
        // Level 2 colours the first bar with primary_level_two and other levels with
        // primary_default; the second colour is always neutral_bar.
        PermissionHelper.setSystemBarColors(this,
                Hsk2Application.appLevel != 2 ? getColor(R.color.primary_default) : getColor(R.color.primary_level_two),
                getColor(R.color.neutral_bar));
    }
}
