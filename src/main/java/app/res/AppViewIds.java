/*
 * Exposes R.id view ids as constants: the lesson image, lock, state, badge, pinyin and title
 * views, and a level badge. The class cannot be instantiated.
 */
package app.res;

import app.res.R;

public final class AppViewIds {
    public static final int ivLessonImage = R.id.ivLessonImage;
    public static final int ivLessonLock = R.id.ivLessonLock;
    public static final int ivLessonState = R.id.ivLessonState;
    public static final int tvLessonBadge = R.id.tvLessonBadge;
    public static final int tvLessonPinyin = R.id.tvLessonPinyin;
    public static final int tvLessonTitle = R.id.tvLessonTitle;
    public static final int tvLevelBadge = R.id.tvLevelBadge;

    private AppViewIds() {
    }
}
