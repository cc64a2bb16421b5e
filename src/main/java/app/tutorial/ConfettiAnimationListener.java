/*
 * Listens to the trophy Lottie animation and, when it ends, starts the trophy image's scale-in
 * through TrophyManager.runTrophyScale, then hides the Lottie view 250 ms later.
 * TrophyManager.startTrophyAnimation attaches it only to popups that are not picture cards, and
 * the start, repeat and cancel callbacks do nothing.
 */
package app.tutorial;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public final class ConfettiAnimationListener implements Animator.AnimatorListener {
    final LottieAnimationView $trofeoAnimation;
    final ImageView $image;
    final TextView $logo;
    final TextView $logoDetail;
    final TrophyManager trophyManager;

    ConfettiAnimationListener(TrophyManager trophyManager2, ImageView imageView, TextView textView, TextView textView2, LottieAnimationView lottieAnimationView) {
        this.trophyManager = trophyManager2;
        this.$image = imageView;
        this.$logo = textView;
        this.$logoDetail = textView2;
        this.$trofeoAnimation = lottieAnimationView;
    }

    private static final void hideTrophyView(LottieAnimationView $trofeoAnimation) {
        $trofeoAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        TrophyManager.runTrophyScale(this.trophyManager, this.$image, this.$logo, this.$logoDetail);
        LottieAnimationView $trofeoAnimation = this.$trofeoAnimation;
        // Hiding is posted 250 ms later rather than done at once, so the animation view stays on
        // screen for the same span as the scale-in's own 250 ms start delay.
        $trofeoAnimation.postDelayed(() -> hideTrophyView($trofeoAnimation), 250L);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}
