/*
 * Prepares a character-trophy card when its scale-in begins: the image is snapped to zero scale
 * with zero-duration animators, then the card layout and any non-null image and labels are made
 * visible. TrophyManager.animateTrophyCard attaches it to its 500 ms scaleX/scaleY set, and the
 * end callback does nothing.
 */
package app.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.animation.ObjectAnimator;

public final class ScaleInCardListener extends AnimatorListenerAdapter {
    final ImageView $image;
    final RelativeLayout $layout;
    final TextView $logo;
    final TextView $logoDetail;

    ScaleInCardListener(ImageView imageView, RelativeLayout relativeLayout, TextView textView, TextView textView2) {
        this.$image = imageView;
        this.$layout = relativeLayout;
        this.$logo = textView;
        this.$logoDetail = textView2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Zeroing the scale first means the image becomes visible at zero size and grows from
        // there instead of showing at its last scale.
        ObjectAnimator.ofFloat(this.$image, "scaleX", 0.0f, 0.0f).setDuration(0L).start();
        ObjectAnimator.ofFloat(this.$image, "scaleY", 0.0f, 0.0f).setDuration(0L).start();
        this.$layout.setVisibility(View.VISIBLE);
        ImageView imageView = this.$image;
        // The image and labels come from findViewById and may be null, so each one is checked; the
        // layout is used without a check.
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        TextView textView = this.$logo;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        TextView textView2 = this.$logoDetail;
        if (textView2 != null) {
            textView2.setVisibility(View.VISIBLE);
        }
        super.onAnimationStart(animator);
    }
}
