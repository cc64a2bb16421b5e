/*
 * Sets up Lottie animation views for the tutorial pet: each play method loads a bundled JSON file
 * into the given view and starts it, and does nothing when the view is null. Most of them loop the
 * animation with no end. Tinting goes through applyColorFilterToPath, which installs a value
 * callback that returns one fixed filter for every frame; the lock and points animations reuse it.
 * The points animation shares one listener across all views, and play runs the success animation
 * once and hides an optional container when it ends.
 */
package app.tutorial;

import android.animation.Animator;
import android.graphics.ColorFilter;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;

public final class PetAnimations {
	/**
	 * Shared instance; the class holds no per-instance state, so the lock and points methods call
	 * through it.
	 */
	public static final PetAnimations INSTANCE = new PetAnimations();

	private static final EmptyAnimatorListener POINTS_LISTENER = new EmptyAnimatorListener();

	private PetAnimations() {
	}

	public void applyColorFilter(LottieAnimationView view, int color) {
		applyColorFilterToPath(view, null, color);
	}

	/**
	 * A null or empty path tints every layer through the KeyPath wildcard "**"; otherwise only the
	 * layers under path and all their descendants are tinted. One filter object is built per call
	 * and returned for every frame, so the color is fixed once the callback is added.
	 */
	public void applyColorFilterToPath(LottieAnimationView view, String path, int color) {
		final SimpleColorFilter colorFilter = new SimpleColorFilter(color);

		if (path != null && !path.isEmpty()) {
			if (view != null) {
				view.addValueCallback(new KeyPath(path, "**"), LottieProperty.COLOR_FILTER, keyPath ->
						createFilter(colorFilter, keyPath));
			}

		} else {
			if (view != null) {
				view.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, keyPath ->
						createDefaultFilter(colorFilter, keyPath));
			}
		}
	}

	/**
	 * Both callbacks ignore the frame info and return the filter captured at registration.
	 */
	private static ColorFilter createFilter(SimpleColorFilter colorFilter, LottieFrameInfo<ColorFilter> keyPath) {
		return colorFilter;
	}

	private static ColorFilter createDefaultFilter(SimpleColorFilter colorFilter, LottieFrameInfo<ColorFilter> keyPath) {
		return colorFilter;
	}

	public void playAdAnimation(LottieAnimationView view) {
		if (view != null) {
			view.setAnimation("animations/PET_AD.json");
			// -1 is ValueAnimator.INFINITE, so the animation loops until stopped; the other
			// looping methods use it the same way.
			view.setRepeatCount(-1);
			view.playAnimation();
		}
	}

	public void playLoopingAnimation(LottieAnimationView view, String fileName) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			view.setAnimation(fileName);
			view.setRepeatCount(-1);
			view.playAnimation();
		}
	}

	public void playLoadingAnimation(LottieAnimationView view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			view.setAnimation("animations/PET_LOADING.json");
			view.setRepeatCount(-1);
			view.playAnimation();
		}
	}

	public void showLoopingAnimation(LottieAnimationView view, String fileName) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			view.setAnimation(fileName);
			view.setRepeatCount(-1);
			view.playAnimation();
		}
	}

	public void playSpinnerAnimation(LottieAnimationView view) {
		if (view != null) {
			view.setAnimation("animations/loading.json");
			view.setRepeatCount(-1);
			view.playAnimation();
		}
	}

	/**
	 * Takes a plain View but casts it, so a non-null view that is not a LottieAnimationView throws
	 * ClassCastException.
	 */
	public void playLockAnimation(View view) {
		if (view != null) {
			LottieAnimationView lottie = (LottieAnimationView) view;
			lottie.setVisibility(View.VISIBLE);
			lottie.setAnimation("animations/lock.json");
			INSTANCE.applyColorFilter(lottie,
					ContextCompat.getColor(lottie.getContext(), R.color.lockTint));
			lottie.setRepeatCount(-1);
			lottie.playAnimation();
		}
	}

	public void showLockAnimation(LottieAnimationView view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			view.setAnimation("animations/lock.json");
			INSTANCE.applyColorFilter(view,
					ContextCompat.getColor(view.getContext(), R.color.lockTint));
			view.setRepeatCount(-1);
			view.playAnimation();
		}
	}

	public void playAchievementAnimation(LottieAnimationView view) {
		if (view != null) {
			view.setAnimation("animations/PET_ACHIEVEMENT.json");
			view.setRepeatCount(-1);
			view.playAnimation();
		}
	}

	public void playPointsAnimation(LottieAnimationView view, int color) {
		if (view != null) {
			// No repeat count is set here, so the view keeps whatever count it already had.
			view.setAnimation("animations/points.json");
			INSTANCE.applyColorFilter(view, color);
			view.playAnimation();
			// Removing before adding keeps the shared listener registered at most once when this
			// is called again on the same view.
			view.removeAnimatorListener(POINTS_LISTENER);
			view.addAnimatorListener(POINTS_LISTENER);
		}
	}

	// Listener attached to the points animation; it reacts to no event.
	public static final class EmptyAnimatorListener implements Animator.AnimatorListener {
		EmptyAnimatorListener() {
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}

	/**
	 * Plays the success animation once in view. The container is shown while it plays and hidden
	 * when it ends; either may be null.
	 */
	public static void play(LottieAnimationView view, View container) {
		if (view == null) {
			return;
		}
		if (container != null) {
			container.setVisibility(View.VISIBLE);
			// The listener removes itself when the animation ends, so repeated calls do not stack
			// listeners; without a container none is added and the view stays visible after
			// playing.
			view.addAnimatorListener(new android.animation.AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					view.removeAnimatorListener(this);
					container.setVisibility(View.GONE);
				}
			});
		}
		view.setVisibility(View.VISIBLE);
		view.setAnimation("animations/other/success_v2.json");
		// A repeat count of 0 plays once, so onAnimationEnd is reached and the container gets
		// hidden.
		view.setRepeatCount(0);
		view.playAnimation();
	}
}
