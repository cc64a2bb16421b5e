package unnamed;

import android.view.View;

import com.cyrodor.baselibrary.mvp.view.proversion.ProOnBoardingView;

/**
 * Taps of the pro onboarding: 0 is the close button, which leaves like back does; 1 (the page
 * itself) and 2 (the next button) go on to the next step, and past the last step leave.
 */
public final class ClickHandler implements View.OnClickListener {

    private final ProOnBoardingView view;
    private final int id;

    public ClickHandler(ProOnBoardingView view, int id) {
        this.view = view;
        this.id = id;
    }

    @Override
    public final void onClick(View clicked) {
        if (id == 0) {
            view.onBackPressedHandler();
            return;
        }
        switch (view.currentPage) {
            case 0 -> view.showFirstStep();
            case 1 -> view.showSecondStep();
            default -> view.onBackPressedHandler();
        }
    }
}
