package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import app.data.PreferenceStore;

/**
 * The buttons of the HSK 3.0 onboarding drawn in a lesson screen's overlay. The confirm button
 * starts the switch to the HSK 3.0 vocabulary; the cancel button (mode 0) keeps the vocabulary in
 * use. Either one records the onboarding as seen and closes the overlay.
 * Taps on the backdrop (mode 2) are only kept from reaching the screen below.
 */
public final class TutorialClickListener implements View.OnClickListener {

    private static final int MODE_CANCEL = 0;
    private static final int MODE_CONFIRM = 1;
    private static final int MODE_BACKDROP = 2;

    private final BaseLessonActivity activity;
    private final RelativeLayout layout;
    private final int mode;

    public TutorialClickListener(BaseLessonActivity activity, RelativeLayout layout, TutorialListener listener, int mode) {
        this.activity = activity;
        this.layout = layout;
        this.mode = mode;
    }

    /** The confirm button. */
    public TutorialClickListener(BaseLessonActivity activity, TutorialListener listener, RelativeLayout layout) {
        this(activity, layout, listener, MODE_CONFIRM);
    }

    @Override
    public void onClick(View view) {
        if (mode == MODE_BACKDROP || !activity.isClickAllowed()) {
            return;
        }
        BaseLessonActivity activity = this.activity;
        try {
            new PreferenceStore(activity, PreferenceStore.PREFERENCES_NAME).putBoolean("TUTORIAL_HSK_V3_2026_ONBOARDING", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        layout.setVisibility(View.GONE);
        if (activity.isHighlighted) {
            activity.isHighlighted = false;
            activity.onTutorialReset();
        }
        if (mode == MODE_CONFIRM) {
            // The switch runs as a pending vocabulary switch of the onboarding, behind its tip.
            activity.setPendingModuleId("3.0");
            activity.setOnboarding(true);
            activity.showRandomTip(false);
        }
    }
}
