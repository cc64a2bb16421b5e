package app.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sd.a_2;
import sd.b_2;
import sd.k_2;

/**
 * Reveals the image and both labels left hidden by the trophy popup. The image gets zero scaleX
 * and scaleY before it turns visible, so it does not appear at full size first.
 */
public final class ScaleInListener extends b_2 {
    final ImageView $image;
    final TextView $logo;
    final TextView $logoDetail;

    ScaleInListener(ImageView imageView, TextView textView, TextView textView2) {
        this.$image = imageView;
        this.$logo = textView;
        this.$logoDetail = textView2;
    }

    @Override
    public void d(a_2 animator) {
    }

    @Override
    public void b(a_2 animator) {
        k_2.U(this.$image, "scaleX", 0.0f, 0.0f).e(0L).f();
        k_2.U(this.$image, "scaleY", 0.0f, 0.0f).e(0L).f();
        this.$image.setVisibility(View.VISIBLE);
        this.$logo.setVisibility(View.VISIBLE);
        this.$logoDetail.setVisibility(View.VISIBLE);
        super.b(animator);
    }
}
