/*
 * Holds the views of the course menu layout so callers reach them as fields; the constructor only
 * stores what it is given and checks nothing, so the @NonNull marks are a promise the caller
 * keeps, not one enforced here.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Views of the course menu layout, bound by CourseMenuView.onCreate. The icons and buttons are
 * taken in first, third, second, fourth order; the root is kept but not exposed.
 */
public final class CourseMenuBinding {
    /**
     * Stored but private, and nothing here hands it out.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout otherLevelsPanel;

    @NonNull
    public final RelativeLayout levelOnePanel;

    @NonNull
    public final RelativeLayout menuPanel;

    @NonNull
    public final RelativeLayout lessonCardPanel;

    @NonNull
    public final RelativeLayout otherLevelsExtraPanel;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final AppCompatTextView firstButton;

    @NonNull
    public final AppCompatTextView thirdButton;

    @NonNull
    public final AppCompatTextView secondButton;

    @NonNull
    public final AppCompatTextView fourthButton;

    /**
     * Parameters of one type sit side by side in field order, so swapping two of them still
     * compiles but binds the wrong view; note that thirdIcon and thirdButton come before
     * secondIcon and secondButton, so a caller passing icons in plain numeric order would swap the
     * second and third.
     */
    public CourseMenuBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout otherLevelsPanel,
            @NonNull RelativeLayout levelOnePanel, @NonNull RelativeLayout menuPanel,
            @NonNull RelativeLayout lessonCardPanel, @NonNull RelativeLayout otherLevelsExtraPanel,
            @NonNull LinearLayout buttonsLayout, @NonNull ImageView firstIcon, @NonNull ImageView thirdIcon,
            @NonNull ImageView secondIcon, @NonNull ImageView fourthIcon,
            @NonNull AppCompatTextView firstButton, @NonNull AppCompatTextView thirdButton,
            @NonNull AppCompatTextView secondButton, @NonNull AppCompatTextView fourthButton) {
        this.rootView = rootView;
        this.otherLevelsPanel = otherLevelsPanel;
        this.levelOnePanel = levelOnePanel;
        this.menuPanel = menuPanel;
        this.lessonCardPanel = lessonCardPanel;
        this.otherLevelsExtraPanel = otherLevelsExtraPanel;
        // The only LinearLayout here; every other container is a RelativeLayout.
        this.buttonsLayout = buttonsLayout;
        this.firstIcon = firstIcon;
        this.thirdIcon = thirdIcon;
        this.secondIcon = secondIcon;
        this.fourthIcon = fourthIcon;
        this.firstButton = firstButton;
        this.thirdButton = thirdButton;
        this.secondButton = secondButton;
        this.fourthButton = fourthButton;
    }
}
