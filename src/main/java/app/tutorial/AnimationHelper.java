/*
 * Runs one-off view effects: a press animation, a delayed tint swap, shared animations on groups
 * of views, instant translation jumps, a slide-in with an idle slide-out, and text sizing by
 * length or by width. Most methods return on a null view and catch any exception. They print it
 * and, in most cases, log ERROR_ANIMATIONS through AnalyticsHelper's instance. Delayed second
 * steps are posted to the view or to the main looper, and they run private static helpers that
 * finish the effect. The only mutable state is lastAnimationTime, which slideViewWithDelay and
 * slideOutIfIdle share across every view that one instance animates.
 */
package app.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import config.AppConfig;
import app.res.AnimRes;
import res.DimenRes;
import app.view.ViewAnimations;

import android.animation.ObjectAnimator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helper for playing various view animations such as slides, resizing and color changes.
 */
public final class AnimationHelper extends ViewAnimations {
    /**
     * Kotlin-style companion object. Companion near the bottom refers to this same object, so both
     * names reach the same getInstance.
     */
    public static final StrokeAnimatorCompanion companion = new StrokeAnimatorCompanion(null);
    /**
     * Built from AnimationHelperInitializer on the first getValue, which Kotlin's lazy does once,
     * synchronized by default. getInstance reads it through the companion.
     */
    private static final Lazy<AnimationHelper> lazyInstance = LazyKt.lazy(AnimationHelperInitializer.INSTANCE);
    /**
     * Time in ms of the latest slideViewWithDelay call. It starts at 0, so the first call always
     * slides in.
     */
    private long lastAnimationTime;

    /**
     * A zero width or height leaves that dimension as it is, so this cannot set a size of 0.
     * Negative layout constants such as MATCH_PARENT are passed on. A view with no layout params
     * throws inside the try, and the error is only logged.
     */
    public final void setViewSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        try {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (width != 0) {
                layoutParams.width = width;
            }
            if (height != 0) {
                layoutParams.height = height;
            }
            // Setting the params back is what makes the view lay itself out again with the new
            // size.
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.Companion.getInstance().logError(view.getContext(), "ERROR_ANIMATIONS");
        }
    }

    public final void playAnimation(Context context, View view) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (view == null) {
            return;
        }
        try {
            // playStart is loaded with the view's own context, while playEnd later uses the given
            // context.
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), AnimRes.playStart));
            // After 150 ms playEnd replaces playStart on the view, whether or not playStart has
            // finished, because startAnimation swaps out the running animation.
            view.postDelayed(() -> startFadeAnimation(view, context), 150L);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.Companion.getInstance().logError(context, "ERROR_ANIMATIONS");
        }
    }

    /**
     * Applies colour i at once and colour i2 after 300 ms, for example a pressed tint that falls
     * back to the normal tint.
     */
    public final void tintImageView(ImageView imageView, int i, int i2) {
        if (imageView == null) {
            return;
        }
        try {
            imageView.setColorFilter(i);
            imageView.postDelayed(() -> applyColorFilter(imageView, i2), 300L);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.Companion.getInstance().logError(imageView.getContext(), "ERROR_ANIMATIONS");
        }
    }

    /**
     * One Animation object, loaded from the first view's context, runs on every view, so all of
     * them start and end together. An empty array does nothing. A null element throws inside the
     * try after the earlier views have started, and that error is printed but not logged.
     */
    public final void startAnimationOnViews(View[] viewArr) {
        if (viewArr == null) {
            return;
        }
        try {
            boolean isEmpty = false;
            if (viewArr.length == 0) {
                isEmpty = true;
            }
            if (!isEmpty) {
                Animation loadAnimation = AnimationUtils.loadAnimation(viewArr[0].getContext(),
                        AnimRes.viewsAnimation);
                for (View view : viewArr) {
                    view.startAnimation(loadAnimation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like startAnimationOnViews, but with the alternateViewsAnimation resource.
     */
    public final void startAlternateAnimationOnViews(View[] viewArr) {
        if (viewArr == null) {
            return;
        }
        try {
            boolean isEmpty = false;
            if (viewArr.length == 0) {
                isEmpty = true;
            }
            if (!isEmpty) {
                Animation loadAnimation = AnimationUtils.loadAnimation(viewArr[0].getContext(),
                        AnimRes.alternateViewsAnimation);
                for (View view : viewArr) {
                    view.startAnimation(loadAnimation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the view at once. 300 ms later, on the main thread, resetView moves it to the
     * configured hidden offsets, ready for a later slide-in.
     */
    public final void hideViewDelayed(View view) {
        if (view == null) {
            return;
        }
        try {
            view.setVisibility(View.GONE);
            new Handler(Looper.getMainLooper()).postDelayed(() -> resetViewLater(this, view), 300L);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.Companion.getInstance().logError(view.getContext(), "ERROR_ANIMATIONS");
        }
    }

    private final void resetView(View view) {
        if (view == null) {
            return;
        }
        try {
            // Zero-duration animators jump the translation straight to its end value; the start
            // value 0 is overwritten at once.
            ObjectAnimator.ofFloat(view, "translationX",
                    0.0f, AppConfig.values.getHiddenTranslationX()).setDuration(0L).start();
            ObjectAnimator.ofFloat(view, "translationY",
                    0.0f, AppConfig.values.getHiddenTranslationY()).setDuration(0L).start();
            // Set again so the view ends GONE even if something showed it during the 300 ms delay.
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.Companion.getInstance().logError(view.getContext(), "ERROR_ANIMATIONS");
        }
    }

    /**
     * Jumps the view up by its own height, hiding it above its top edge. Before layout,
     * getHeight() is 0 and nothing moves.
     */
    public final void slideViewUp(View view) {
        if (view == null) {
            return;
        }
        try {
            ObjectAnimator.ofFloat(view, "translationY",
                    0.0f, -view.getHeight()).setDuration(0L).start();
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.Companion.getInstance().logError(view.getContext(), "ERROR_ANIMATIONS");
        }
    }

    /**
     * Kotlin default-argument bridge: bit 4 of mask i marks the third argument as omitted, which
     * makes z false.
     */
    public static void autoSizeTextDefault(AnimationHelper animationHelper, String str, TextView textView,
                                           boolean z, int i, Object obj) {
        animationHelper.autoSizeText(str, textView, (i & 4) != 0 ? false : z);
    }

    public final void autoSizeText(String str, TextView textView, boolean z) {
        Intrinsics.checkNotNullParameter(str, "text");
        if (textView == null) {
            return;
        }
        try {
            Resources resources = textView.getContext().getResources();
            // Scale applied after the length step. With z, a 10-character text at a base of 80 px
            // gives 80 × 0.8 × 0.75 = 48 px.
            float f = z ? 0.75f : 1.0f;
            // Short texts keep the base size, unscaled
            if (str.length() <= 6) {
                textView.setTextSize(0, resources.getDimension(DimenRes.baseTextSize));
                return;
            }
            // Length steps as a share of baseTextSize: 7–8 characters give 0.9, 9 give 0.85, 10
            // give 0.8, 11 give 0.75, 12 give 0.7, and 13 or more give 0.65.
            double dimension = str.length() > 12 ? 0.65d * ((double) resources.getDimension(DimenRes.baseTextSize)) : str.length() > 11 ? 0.7d * ((double) resources.getDimension(DimenRes.baseTextSize)) : str.length() > 10 ? 0.75d * ((double) resources.getDimension(DimenRes.baseTextSize)) : str.length() > 9 ? 0.8d * ((double) resources.getDimension(DimenRes.baseTextSize)) : str.length() > 8 ? 0.85d * ((double) resources.getDimension(DimenRes.baseTextSize)) : 0.9d * ((double) resources.getDimension(DimenRes.baseTextSize));
            // Truncated to whole pixels. Unit 0 in setTextSize is COMPLEX_UNIT_PX, so the value is
            // raw pixels, not sp.
            int i = (int) (dimension * ((double) f));
            textView.setTextSize(0, (float) i);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.Companion.getInstance().logError(textView.getContext(), "ERROR_ANIMATIONS");
        }
    }

    /**
     * Sizes the text so that it fits on one line of width pixels, at most at baseTextSize. For
     * example, 12 characters in 720 px with a base of 80 px give 720 × 0.9 / 12 = 54 px.
     */
    public final void autoSizeText(String str, TextView textView, int width) {
        if (textView == null || str == null) {
            return;
        }
        float base = textView.getContext().getResources().getDimension(DimenRes.baseTextSize);
        // An empty string keeps the base size instead of dividing by zero.
        float fit = str.isEmpty() ? base : width * 0.9f / str.length();
        textView.setTextSize(0, Math.min(base, fit));
    }

    /**
     * Slides the view in from above to translationY i and slides it out again i2 ms after the last
     * call. Calls closer together than i2 − 100 ms keep the view shown.
     */
    public final void slideViewWithDelay(View view, int i, int i2) {
        if (view == null) {
            return;
        }
        try {
            // Skips the slide-in when the previous call came within i2 − 100 ms, because the view
            // is still showing.
            if (System.currentTimeMillis() - this.lastAnimationTime > ((long) i2) - 100) {
                ObjectAnimator.ofFloat(view, "translationY",
                        -view.getHeight(), i).setDuration(500L).start();
            }
            this.lastAnimationTime = System.currentTimeMillis();
            // Each call schedules its own slide-out, but only the last one finds the idle gap. For
            // i2 = 3000, take calls at 0 and 1000 ms. At 3000 ms the first callback sees 2000 ≤
            // 2900 and does nothing; at 4000 ms the second sees 3000 > 2900 and slides out.
            view.postDelayed(() -> slideOutIfIdle(this, i2, view, i), (long) i2);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.Companion.getInstance().logError(view.getContext(), "ERROR_ANIMATIONS");
        }
    }

    /**
     * Second half of playAnimation, run 150 ms after playStart.
     */
    private static final void startFadeAnimation(View view, Context context) {
        Intrinsics.checkNotNullParameter(view, "$it");
        Intrinsics.checkNotNullParameter(context, "$context");
        view.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.playEnd));
    }

    private static final void applyColorFilter(ImageView imageView, int i) {
        Intrinsics.checkNotNullParameter(imageView, "$it");
        imageView.setColorFilter(i);
    }

    /**
     * Delayed step of hideViewDelayed, run on the main looper.
     */
    private static final void resetViewLater(AnimationHelper animationHelper, View view) {
        Intrinsics.checkNotNullParameter(animationHelper, "this$0");
        Intrinsics.checkNotNullParameter(view, "$it");
        animationHelper.resetView(view);
    }

    /**
     * Delayed step of slideViewWithDelay. Here i is the delay and i2 the shown offset, so the
     * slide-out starts from where the slide-in ended.
     */
    private static final void slideOutIfIdle(AnimationHelper animationHelper, int i, View view, int i2) {
        Intrinsics.checkNotNullParameter(animationHelper, "this$0");
        Intrinsics.checkNotNullParameter(view, "$it");
        if (System.currentTimeMillis() - animationHelper.lastAnimationTime > ((long) i) - 100) {
            ObjectAnimator.ofFloat(view, "translationY",
                    i2, -view.getHeight()).setDuration(500L).start();
        }
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    /** The one helper, as companion.getInstance() gives it. */
    public static AnimationHelper getInstance() {
        return companion.getInstance();
    }

    public static final class StrokeAnimatorCompanion {
        private StrokeAnimatorCompanion() {
        }

        public StrokeAnimatorCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * @return {@link AnimationHelper}
         */
        public final AnimationHelper getInstance() {
            // The first call triggers the lazy initializer. The cast is needed because
            // getLazyInstance returns a raw Lazy.
            return (AnimationHelper) AnimationHelper.getLazyInstance().getValue();
        }
    }

    /**
     * Holds an AnimationHelper created eagerly when the JVM first initializes this class.
     */
    static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();
        private static final AnimationHelper instance = new AnimationHelper();

        private InstanceHolder() {
        }

        /**
         * @return {@link AnimationHelper}
         */
        public final AnimationHelper getInstance() {
            return instance;
        }
    }

    /** The tap feedback of a button: see playAnimation. */
    public final void animateClick(Context context, View view) {
        playAnimation(context, view);
    }

    /** Colours the image with from at once and with to after 300 ms: see tintImageView. */
    public final void animateColor(ImageView imageView, int from, int to) {
        tintImageView(imageView, from, to);
    }

    /** The tap feedback of an image button: playAnimation, then the colours of tintImageView. */
    public final void animateClick(View view, int from, int to) {
        // playAnimation runs for any view, but the tint runs only for an ImageView, so other views
        // get the motion without the colours.
        if (view == null) {
            return;
        }
        playAnimation(view.getContext(), view);
        if (view instanceof ImageView) {
            tintImageView((ImageView) view, from, to);
        }
    }

    public static final StrokeAnimatorCompanion Companion = companion;

    /**
     * Unscaled length-based sizing, the same as passing z = false.
     */
    public final void autoSizeText(String str, TextView textView) {
        autoSizeText(str, textView, false);
    }
}
