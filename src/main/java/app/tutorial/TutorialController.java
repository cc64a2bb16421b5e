/*
 * Runs a tap-driven tutorial overlay inside a given container, swapping a Lottie pet animation and
 * an HTML message at each step. Construction binds the views and shows the greeting, and the stage
 * field then decides what a tap on the container does. Most steps follow one pattern: a prepare
 * method hides the animation and message and posts a show method 300 ms later. That show method
 * loads the next animation and text and advances stage. showAchievement and finishTutorial let
 * outside code jump the flow to stages 4 and 6; close hides the overlay, records the tutorial as
 * viewed and resets the pager.
 */
package app.tutorial;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.Objects;

import app.R;
import config.AppConfig;
import app.data.ChineseRepository;
import app.listener.TutorialListener;
import html.HtmlTextFormatter;
import utils.FontUtils;

import com.airbnb.lottie.LottieAnimationView;

public final class TutorialController {
	/**
	 * May be null; each call on it is guarded.
	 */
	private final TutorialListener listener;
	private final RelativeLayout container;
	/**
	 * Optional; close moves it to page 0 only when it is present.
	 */
	private final ViewPager viewPager;

	// Views
	private View rootView;
	private TextView messageView;
	private TextView hintView;
	private TextView hideButton;
	private TextView closeButton;
	private ImageView megaphoneView;
	private LottieAnimationView animationView;

	// Messages
	private String helloText;
	private String achievementText;

	// Current tutorial step, advanced on container clicks
	private int stage = 0;

	/**
	 * tutorialContainer must be non-null, since bindViews reads its context and views at once; the
	 * listener's onTutorialShown fires during construction.
	 */
	public TutorialController(TutorialListener listener, RelativeLayout tutorialContainer,
			ViewPager viewPager) {
		this.listener = listener;
		this.container = tutorialContainer;
		this.viewPager = viewPager;
		bindViews();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void bindViews() {
		// notify listener that tutorial shown
		if (listener != null) listener.onTutorialShown();

		// assign fields from provided root
		helloText = container.getContext().getString(R.string.hello);
		achievementText = container.getContext().getString(R.string.achievement);
		rootView = container.findViewById(R.id.tutorialPage);
		messageView = container.findViewById(R.id.tutorialText);
		hintView = container.findViewById(R.id.guiHintText);
		hideButton = container.findViewById(R.id.hideGuiButton);
		closeButton = container.findViewById(R.id.buttonTutorialClosed);
		megaphoneView = container.findViewById(R.id.megaphone);

		// Initialize UI content
		if (messageView != null) messageView.setText(HtmlTextFormatter.format("<b>" + helloText + "</b>"));
		container.setVisibility(View.VISIBLE);
		if (messageView != null) messageView.setVisibility(View.VISIBLE);
		if (hintView != null) hintView.setVisibility(View.VISIBLE);
		if (hideButton != null) hideButton.setVisibility(View.VISIBLE);

		// The greeting loops with no end (repeat -1) until a later step swaps the animation file.
		animationView = container.findViewById(R.id.tutorialAnimation);
		if (animationView != null) animationView.setVisibility(View.VISIBLE);
		if (animationView != null) animationView.setAnimation("animations/PET_HELLO.json");
		if (animationView != null) animationView.setRepeatCount(-1);
		if (animationView != null) animationView.playAnimation();
		ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 1.0f).setDuration(300L).start();
		// messageView, hintView and hideButton are required: requireNonNull throws
		// NullPointerException if the layout lacks any of them.
		TextView[] views = new TextView[3];
		views[0] = Objects.requireNonNull(messageView);
		views[1] = Objects.requireNonNull(hintView);
		views[2] = Objects.requireNonNull(hideButton);
		FontUtils.applyFont(views, AppConfig.Fonts.INSTANCE.getRegular());
		if (closeButton != null) closeButton.setVisibility(View.VISIBLE);
		// The hide button starts the guided steps: hideAll dims the page and, after 300 ms, shows
		// the find step at stage 1.
		if (hideButton != null)
			hideButton.setOnClickListener(view -> onHideClicked(TutorialController.this, view));
		// Tapping the hint text or the close button ends the tutorial and reports dismissal.
		if (hintView != null)
			hintView.setOnClickListener(view -> onCloseClicked(TutorialController.this, view));
		if (closeButton != null)
			closeButton.setOnClickListener(view -> onCloseClicked(TutorialController.this, view));
		// Taps on the container itself advance the flow; in stage 0, before the hide button is
		// used, they do nothing.
		container.setOnClickListener(view -> onContainerClicked(TutorialController.this, view));
	}

	private static void onHideClicked(TutorialController controller, View view) {
		controller.hideAll();
	}

	private static void onCloseClicked(TutorialController controller, View view) {
		controller.close();
		if (controller.listener != null)
			controller.listener.onTutorialDismissed();

	}

	/**
	 * Each case handles the tap for the step that set stage. Trace: the find step sets 1, and a
	 * tap shows the megaphone step (2). The next tap shows the bag step (3), and another hides the
	 * overlay. showAchievement sets 4, a tap shows reading (5), and a tap hides it. finishTutorial
	 * leads to study (6), a tap shows sorry (7), and a tap closes. stage changes only when a
	 * delayed show step runs, so a second tap within those 300 ms posts the same step again.
	 */
	private static void onContainerClicked(TutorialController controller, View view) {
		switch (controller.stage) {
			case 1 -> controller.prepareMegaphone();
			case 2 -> controller.prepareBag();
			// Stage stays 3, so further taps only hide the overlay again until showAchievement
			// moves it on.
			case 3 -> {
				controller.container.setVisibility(View.GONE);
				if (controller.megaphoneView != null)
					controller.megaphoneView.setVisibility(View.GONE);
			}
			case 4 -> controller.prepareReading();
			// Stage stays 5; finishTutorial is what moves the flow on.
			case 5 -> controller.container.setVisibility(View.GONE);
			case 6 -> controller.prepareSorry();
			// Closing here does not call onTutorialDismissed; only the hint or close button tap does.
			case 7 -> {
				controller.container.setVisibility(View.GONE);
				controller.close();
			}
			default -> {
			}
		}
	}

	/**
	 * Clears the text and forces the container visible before the delayed step, so the sorry step
	 * appears even after an earlier tap hid the overlay.
	 */
	private void prepareSorry() {
		if (animationView != null) animationView.setVisibility(View.INVISIBLE);
		if (messageView != null) messageView.setText("");
		if (messageView != null) messageView.setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
		if (messageView != null)
			messageView.postDelayed(() -> showSorryStep(TutorialController.this), 300);
	}

	private static void showSorryStep(TutorialController controller) {
		if (controller.animationView != null) controller.animationView.setAnimation("animations/PET_SORRY.json");
		if (controller.animationView != null) controller.animationView.playAnimation();
		if (controller.animationView != null) controller.animationView.setVisibility(View.VISIBLE);
		// requireNonNull cannot fail here, because this runs only from a callback posted on
		// messageView.
		HtmlTextFormatter.setHtmlText(Objects.requireNonNull(controller.messageView), R.string.sorry);
		if (controller.messageView != null) controller.messageView.setVisibility(View.VISIBLE);
		controller.stage = 7;
	}

	private static void showStudyStep(TutorialController controller) {
		if (controller.animationView != null) controller.animationView.setAnimation("animations/PET_STUDY.json");
		if (controller.animationView != null) controller.animationView.playAnimation();
		if (controller.animationView != null) controller.animationView.setVisibility(View.VISIBLE);
		HtmlTextFormatter.setHtmlText(Objects.requireNonNull(controller.messageView), R.string.study);
		// The container is given the screen width and height from AppConfig, as in the reading and
		// achievement steps.
		AnimationHelper.companion.getInstance().setViewSize(controller.container,
				AppConfig.VALUES.getScreenWidth(), AppConfig.VALUES.getScreenHeight());
		if (controller.messageView != null) controller.messageView.setVisibility(View.VISIBLE);
		controller.stage = 6;
	}

	private void hideAll() {
		if (animationView != null) animationView.setVisibility(View.INVISIBLE);
		// Dims the root to 0.85 alpha over 300 ms, the same span as the delay before the find
		// step.
		ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.85f).setDuration(300L).start();
		if (closeButton != null) closeButton.setVisibility(View.GONE);
		if (messageView != null) messageView.setVisibility(View.GONE);
		if (hideButton != null) hideButton.setVisibility(View.GONE);
		if (hintView != null) hintView.setVisibility(View.GONE);
		// Unlike the other steps, this delay uses a main-looper Handler rather than
		// messageView.postDelayed, so it is posted even when messageView is null.
		new Handler(Looper.getMainLooper()).postDelayed(() -> showFindStep(TutorialController.this), 300L);
	}

	private static void showFindStep(TutorialController controller) {
		if (controller.animationView != null) controller.animationView.setAnimation("animations/PET_FIND.json");
		if (controller.animationView != null) controller.animationView.playAnimation();
		if (controller.animationView != null) controller.animationView.setVisibility(View.VISIBLE);
		HtmlTextFormatter.setHtmlText(Objects.requireNonNull(controller.messageView), R.string.find);
		if (controller.messageView != null) controller.messageView.setVisibility(View.VISIBLE);
		// Setting stage 1 here is what lets container taps advance the tutorial.
		controller.stage = 1;
	}

	private void prepareMegaphone() {
		if (animationView != null) animationView.setVisibility(View.INVISIBLE);
		if (messageView != null) messageView.setVisibility(View.GONE);
		// The delay is posted on messageView, so when that view is missing the step never runs and
		// stage never advances; the other prepare methods behave the same way.
		if (messageView != null)
			messageView.postDelayed(() -> showMegaphoneStep(TutorialController.this), 300);
	}

	private static void showMegaphoneStep(TutorialController controller) {
		if (controller.animationView != null) controller.animationView.setAnimation("animations/PET_MEGAPHONE.json");
		if (controller.animationView != null) controller.animationView.playAnimation();
		if (controller.animationView != null) controller.animationView.setVisibility(View.VISIBLE);
		HtmlTextFormatter.setHtmlText(Objects.requireNonNull(controller.messageView), R.string.megaphone);
		if (controller.messageView != null) controller.messageView.setVisibility(View.VISIBLE);
		// The megaphone icon stays visible through the bag step and is hidden only by the stage-3
		// tap.
		if (controller.megaphoneView != null) controller.megaphoneView.setVisibility(View.VISIBLE);
		controller.stage = 2;
	}

	private void prepareBag() {
		if (animationView != null) animationView.setVisibility(View.INVISIBLE);
		if (messageView != null) messageView.setVisibility(View.GONE);
		if (messageView != null)
			messageView.postDelayed(() -> showBagStep(TutorialController.this), 300);
	}

	private static void showBagStep(TutorialController controller) {
		if (controller.animationView != null) controller.animationView.setAnimation("animations/PET_BAG.json");
		if (controller.animationView != null) controller.animationView.playAnimation();
		if (controller.animationView != null) controller.animationView.setVisibility(View.VISIBLE);
		HtmlTextFormatter.setHtmlText(Objects.requireNonNull(controller.messageView), R.string.bag);
		if (controller.messageView != null) controller.messageView.setVisibility(View.VISIBLE);
		if (controller.megaphoneView != null) controller.megaphoneView.setVisibility(View.VISIBLE);
		controller.stage = 3;
	}

	private void prepareReading() {
		if (animationView != null) animationView.setVisibility(View.INVISIBLE);
		if (messageView != null) messageView.setVisibility(View.GONE);
		if (messageView != null)
			messageView.postDelayed(() -> showReadingStep(TutorialController.this), 300);
	}

	private static void showReadingStep(TutorialController controller) {
		if (controller.animationView != null) controller.animationView.setAnimation("animations/PET_READING.json");
		if (controller.animationView != null) controller.animationView.playAnimation();
		if (controller.animationView != null) controller.animationView.setVisibility(View.VISIBLE);
		HtmlTextFormatter.setHtmlText(Objects.requireNonNull(controller.messageView), R.string.reading);
		AnimationHelper.companion.getInstance().setViewSize(controller.container,
				AppConfig.VALUES.getScreenWidth(), AppConfig.VALUES.getScreenHeight());
		if (controller.messageView != null) controller.messageView.setVisibility(View.VISIBLE);
		controller.stage = 5;
	}

	/**
	 * Callable from outside at any time: it sets stage 4 at once, with no delay, so the next
	 * container tap goes to the reading step.
	 */
	public void showAchievement() {
		stage = 4;
		if (animationView != null) animationView.setAnimation("animations/PET_ACHIEVEMENT.json");
		if (animationView != null) animationView.playAnimation();
		if (messageView != null) messageView.setText(HtmlTextFormatter.format("<b>" + achievementText + "</b>"));
		AnimationHelper.companion.getInstance().setViewSize(container,
				AppConfig.VALUES.getScreenWidth(), AppConfig.VALUES.getScreenHeight());
		// The container is made visible here because the stage-3 tap hid it.
		container.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the tutorial, records it as viewed, and returns the pager to page 0 when one was given.
	 * stage is left unchanged.
	 */
	public void close() {
		container.setVisibility(View.GONE);
		// The view is recorded through the repository with the container's context on every close,
		// including the stage-7 tap.
		ChineseRepository.companion.getInstance().setTutorialViewed(container.getContext());
		if (viewPager != null)
			viewPager.setCurrentItem(0);
	}

	/**
	 * Starts the study step from outside; after 300 ms stage becomes 6, so the next tap leads to
	 * the sorry step.
	 */
	public void prepareStudy() {
		if (animationView != null) animationView.setVisibility(View.INVISIBLE);
		if (messageView != null) messageView.setText("");
		if (messageView != null) messageView.setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
		if (messageView != null)
			messageView.postDelayed(() -> showStudyStep(TutorialController.this), 300);
	}

	/**
	 * showNextStep, finishTutorial and dismiss only forward to showAchievement, prepareStudy and
	 * close.
	 */
	public void showNextStep() {
		showAchievement();
	}

	public void finishTutorial() {
		prepareStudy();
	}

	/**
	 * Unlike the hint and close-button taps, this does not notify the listener of dismissal.
	 */
	public void dismiss() {
		close();
	}
}
