/*
 * Gathers view ids from R.id for the avatar, detail, profile, progress card and small card
 * layouts, to pass to findViewById. Each field holds the same int as its R entry. The fields are
 * sorted alphabetically rather than by the number in their names, and the numbered sets have gaps,
 * so code that walks the ids by number must check which ones exist. The private constructor blocks
 * instances.
 */
package res;

import res.R;

public final class Ids {
    /**
     * avatarImage stands alone beside avatarImageOne to avatarImageSix, which form a complete set.
     * Alphabetical order puts them as Five, Four, One, Six, Three, Two, so an array built in field
     * order would not run One to Six.
     */
    public static final int avatarContent = R.id.avatarContent;
    public static final int avatarDivider = R.id.avatarDivider;
    public static final int avatarDonutProgress = R.id.avatarDonutProgress;
    public static final int avatarImage = R.id.avatarImage;
    public static final int avatarImageFive = R.id.avatarImageFive;
    public static final int avatarImageFour = R.id.avatarImageFour;
    public static final int avatarImageOne = R.id.avatarImageOne;
    public static final int avatarImageSix = R.id.avatarImageSix;
    public static final int avatarImageThree = R.id.avatarImageThree;
    public static final int avatarImageTwo = R.id.avatarImageTwo;
    /**
     * The detail animation, circle progress and image ids run One to Four, but detailProgress has
     * only One to Three.
     */
    public static final int detailAnimationFour = R.id.detailAnimationFour;
    public static final int detailAnimationOne = R.id.detailAnimationOne;
    public static final int detailAnimationThree = R.id.detailAnimationThree;
    public static final int detailAnimationTwo = R.id.detailAnimationTwo;
    public static final int detailCircleProgressFour = R.id.detailCircleProgressFour;
    public static final int detailCircleProgressOne = R.id.detailCircleProgressOne;
    public static final int detailCircleProgressThree = R.id.detailCircleProgressThree;
    public static final int detailCircleProgressTwo = R.id.detailCircleProgressTwo;
    public static final int detailImageFour = R.id.detailImageFour;
    public static final int detailImageOne = R.id.detailImageOne;
    public static final int detailImageThree = R.id.detailImageThree;
    public static final int detailImageTwo = R.id.detailImageTwo;
    public static final int detailProgressOne = R.id.detailProgressOne;
    public static final int detailProgressThree = R.id.detailProgressThree;
    public static final int detailProgressTwo = R.id.detailProgressTwo;
    /**
     * detailText has One, Two, Three, Five, Seven and Eight, with no Four or Six, so an index from
     * 1 to 8 has no view for two of its values.
     */
    public static final int detailTextEight = R.id.detailTextEight;
    public static final int detailTextFive = R.id.detailTextFive;
    public static final int detailTextOne = R.id.detailTextOne;
    public static final int detailTextSeven = R.id.detailTextSeven;
    public static final int detailTextThree = R.id.detailTextThree;
    public static final int detailTextTwo = R.id.detailTextTwo;
    /**
     * These four ids have no numbered siblings. The two lbl_ names keep the underscore spelling of
     * their resources, which must match R.id exactly.
     */
    public static final int labelText = R.id.labelText;
    public static final int lbl_hanzi = R.id.lbl_hanzi;
    public static final int lbl_hanzi_meaning = R.id.lbl_hanzi_meaning;
    public static final int profileCircleProgressFour = R.id.profileCircleProgressFour;
    public static final int profileCircleProgressOne = R.id.profileCircleProgressOne;
    public static final int profileCircleProgressThree = R.id.profileCircleProgressThree;
    public static final int profileCircleProgressTwo = R.id.profileCircleProgressTwo;
    public static final int profileImageFour = R.id.profileImageFour;
    public static final int profileImageOne = R.id.profileImageOne;
    public static final int profileImageThree = R.id.profileImageThree;
    public static final int profileImageTwo = R.id.profileImageTwo;
    public static final int profileInnerLayout = R.id.profileInnerLayout;
    /**
     * profileText has One, Three, Four, Six, Seven and Eight; Two and Five are missing.
     */
    public static final int profileTextEight = R.id.profileTextEight;
    public static final int profileTextFour = R.id.profileTextFour;
    public static final int profileTextOne = R.id.profileTextOne;
    public static final int profileTextSeven = R.id.profileTextSeven;
    public static final int profileTextSix = R.id.profileTextSix;
    public static final int profileTextThree = R.id.profileTextThree;
    /**
     * progressCardAnimation has no Three, while the circle progress, image and text ids of the
     * same card all run One to Four.
     */
    public static final int progressCardAnimationFour = R.id.progressCardAnimationFour;
    public static final int progressCardAnimationOne = R.id.progressCardAnimationOne;
    public static final int progressCardAnimationTwo = R.id.progressCardAnimationTwo;
    public static final int progressCardCircleProgressFour = R.id.progressCardCircleProgressFour;
    public static final int progressCardCircleProgressOne = R.id.progressCardCircleProgressOne;
    public static final int progressCardCircleProgressThree = R.id.progressCardCircleProgressThree;
    public static final int progressCardCircleProgressTwo = R.id.progressCardCircleProgressTwo;
    public static final int progressCardImageFour = R.id.progressCardImageFour;
    public static final int progressCardImageOne = R.id.progressCardImageOne;
    public static final int progressCardImageThree = R.id.progressCardImageThree;
    public static final int progressCardImageTwo = R.id.progressCardImageTwo;
    public static final int progressCardTextFour = R.id.progressCardTextFour;
    public static final int progressCardTextOne = R.id.progressCardTextOne;
    public static final int progressCardTextThree = R.id.progressCardTextThree;
    public static final int progressCardTextTwo = R.id.progressCardTextTwo;
    /**
     * The shared text ids have only One and Two, and smallCardImage runs One to Three.
     */
    public static final int sharedTextOne = R.id.sharedTextOne;
    public static final int sharedTextTwo = R.id.sharedTextTwo;
    public static final int smallCardImageOne = R.id.smallCardImageOne;
    public static final int smallCardImageThree = R.id.smallCardImageThree;
    public static final int smallCardImageTwo = R.id.smallCardImageTwo;

    private Ids() {
    }
}
