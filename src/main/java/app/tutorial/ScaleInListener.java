/*
 * Same start-of-animation setup as the card variant, used by TrophyManager.animateTrophyScale: the
 * image is reset to zero scale, then the image and both labels are shown. Unlike
 * ScaleInCardListener it touches no layout and does not null-check its views.
 */
package app.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.animation.ObjectAnimator;

public final class ScaleInListener extends AnimatorListenerAdapter {
    final ImageView $image;
    final TextView $logo;
    final TextView $logoDetail;

    ScaleInListener(ImageView imageView, TextView textView, TextView textView2) {
        this.$image = imageView;
        this.$logo = textView;
        this.$logoDetail = textView2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ObjectAnimator.ofFloat(this.$image, "scaleX", 0.0f, 0.0f).setDuration(0L).start();
        ObjectAnimator.ofFloat(this.$image, "scaleY", 0.0f, 0.0f).setDuration(0L).start();
        this.$image.setVisibility(View.VISIBLE);
        this.$logo.setVisibility(View.VISIBLE);
        this.$logoDetail.setVisibility(View.VISIBLE);
        super.onAnimationStart(animator);
    }
}
