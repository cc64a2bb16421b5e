package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down the time left of a promo in the banner, once a second, after the promo text ("30%
 * OFF - Buy 05:12:09"). When the time is up the banner is updated, which hides it.
 */
public final class PromoCountDownTimer extends CountDownTimer {

    private final BaseLessonActivity activity;
    private final TextView textView;

    public PromoCountDownTimer(BaseLessonActivity activity, TextView textView, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000L;
        String time = String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
        textView.setText(activity.getPromoText() + time);
    }

    @Override
    public void onFinish() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.updatePromoBanner();
        }
    }
}
