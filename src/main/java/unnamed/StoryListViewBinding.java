package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the story list view layout, shown by ProOnBoardingView. The screen creates it with a
 * number (0), kept as given and not read back, and then fills every field itself.
 */
public final class StoryListViewBinding {
    private final int variant;

    public LottieAnimationView animationView;

    public RelativeLayout rootLayout;

    public ImageView closeButton;

    public AppCompatButton nextButton;

    public AppCompatTextView subtitleText;

    public AppCompatTextView titleText;

    public LinearLayout footerLayout;

    public StoryListViewBinding(int variant) {
        this.variant = variant;
    }
}
