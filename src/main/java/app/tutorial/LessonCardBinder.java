/*
 * Fills a lesson card's views from a Word. bindLesson takes its views from the LessonViewHolder
 * or, when there is none, looks them up in lessonLayout. It then sets the label and title texts,
 * the lesson image, a pro, rewarded or free badge and a level badge. For admins it also adds a
 * long-click handler and a status tag. The badges depend on AppConfig.values: they appear only for
 * words at the configured level, and the access badge only when the app is not the pro version;
 * bind and bindLessonWithDefaults are entry points that supply default arguments.
 */
package app.tutorial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrodor.baselibrary.mvp.view.admin.AdminLessonListView;

import app.adapter.LessonViewHolder;
import config.AppConfig;
import app.data.ChineseRepository;
import word.Word;
import app.res.AppViewIds;
import res.StringRes;
import app.ui.ColorHelper;
import kotlin.jvm.internal.Intrinsics;

public final class LessonCardBinder {
    public static final LessonCardBinder INSTANCE = new LessonCardBinder();

    private LessonCardBinder() {
    }

    /**
     * Views left null, from a null holder and null layout or from a missing id, are skipped one by
     * one. A null word changes nothing beyond the layout lookup, coloring and visibility. Context
     * goes through Intrinsics.checkNotNull, which throws NullPointerException, when a Chinese-mode
     * label is colored by level and when the word sits at the configured level.
     */
    @SuppressLint({"SetTextI18n"})
    public final void bindLesson(final Context context, final Word word, LessonViewHolder viewHolder, ViewGroup lessonLayout, boolean sortByLevel) {
        ImageView ivImage;
        TextView pinyin;
        TextView tvTitle;
        ImageView ivState;
        TextView levelBadge;
        LottieAnimationView ivLock;
        TextView badge;
        String freeText;
        String proText;
        String rewardedText;
        int resId;
        if (viewHolder != null) {
            ivImage = viewHolder.getIvImage();
            pinyin = viewHolder.getPinyin();
            tvTitle = viewHolder.getTvTitle();
            ivState = viewHolder.getIvState();
            levelBadge = viewHolder.getLevelBadge();
            ivLock = viewHolder.getIvLock();
            badge = viewHolder.getBadge();
        } else {
            ivImage = null;
            pinyin = null;
            tvTitle = null;
            ivState = null;
            levelBadge = null;
            ivLock = null;
            badge = null;
        }
        // Without a view holder the views are looked up in the given layout
        if (viewHolder == null) {
            ivImage = lessonLayout != null ? (ImageView) lessonLayout.findViewById(AppViewIds.ivLessonImage) : null;
            pinyin = lessonLayout != null ? (TextView) lessonLayout.findViewById(AppViewIds.tvLessonPinyin) : null;
            tvTitle = lessonLayout != null ? (TextView) lessonLayout.findViewById(AppViewIds.tvLessonTitle) : null;
            ivState = lessonLayout != null ? (ImageView) lessonLayout.findViewById(AppViewIds.ivLessonState) : null;
            levelBadge = lessonLayout != null ? (TextView) lessonLayout.findViewById(AppViewIds.tvLevelBadge) : null;
            ivLock = lessonLayout != null ? (LottieAnimationView) lessonLayout.findViewById(AppViewIds.ivLessonLock) : null;
            badge = lessonLayout != null ? (TextView) lessonLayout.findViewById(AppViewIds.tvLessonBadge) : null;
            // Only views found through the layout are tinted with the theme color; views from a
            // holder are not recolored here.
            TextView[] viewArr = new TextView[4];
            viewArr[0] = pinyin;
            viewArr[1] = tvTitle;
            viewArr[2] = levelBadge;
            viewArr[3] = badge;
            ColorHelper.applyColor(viewArr, AppConfig.AppConfigCompanion.INSTANCE.getThemeColor());
            // The layout is made visible whenever it is given, even when word is null.
            if (lessonLayout != null) {
                lessonLayout.setVisibility(View.VISIBLE);
            }
        }
        if (word != null) {
            AccessChecker accessChecker = AccessChecker.INSTANCE;
            if (accessChecker.isChineseMode()) {
                // done records that the holder path already set the label; when it stays false,
                // for a layout-bound card or a holder with sortByLevel but no pinyin view, the
                // level label below is tried instead.
                boolean done = false;
                if (viewHolder != null) {
                    // sortByLevel chooses between a level label and a position label, and only for
                    // holder-backed cards.
                    if (sortByLevel) {
                        if (pinyin != null) {
                            // The label reads the lesson label, a space and the level text from
                            // HskLevelHelper, then is colored per level by ThemeColors.
                            StringBuilder sbuilder = new StringBuilder();
                            sbuilder.append(context != null ? context.getString(StringRes.lessonLabel) : null);
                            sbuilder.append(' ');
                            sbuilder.append(HskLevelHelper.getLevelText(word.getLevel()));
                            pinyin.setText(sbuilder.toString());
                        }
                        if (pinyin != null) {
                            ThemeColors themeColors = ThemeColors.INSTANCE;
                            Intrinsics.checkNotNull(context);
                            pinyin.setTextColor(themeColors.getLevelColor(context, word.getLevel()));
                            done = true;
                        }
                    } else {
                        if (pinyin != null) {
                            StringBuilder sbuilder2 = new StringBuilder();
                            sbuilder2.append(context != null ? context.getString(StringRes.lessonLabel) : null);
                            sbuilder2.append(' ');
                            // Positions are zero-based, so the first row reads as the lesson label
                            // followed by 1.
                            sbuilder2.append(viewHolder.getPosition() + 1);
                            pinyin.setText(sbuilder2.toString());
                        }
                        done = true;
                    }
                }
                if (!done) {
                    if (pinyin != null) {
                        StringBuilder sbuilder3 = new StringBuilder();
                        sbuilder3.append(context != null ? context.getString(StringRes.lessonLabel) : null);
                        sbuilder3.append(' ');
                        sbuilder3.append(HskLevelHelper.getLevelText(word.getLevel()));
                        pinyin.setText(sbuilder3.toString());
                    }
                    if (pinyin != null) {
                        ThemeColors themeColors2 = ThemeColors.INSTANCE;
                        Intrinsics.checkNotNull(context);
                        pinyin.setTextColor(themeColors2.getLevelColor(context, word.getLevel()));
                    }
                }
                // In Chinese mode the title shows the Chinese text; otherwise the pinyin view gets
                // the Chinese text and the title gets the translation.
                if (tvTitle != null) {
                    tvTitle.setText(word.getChinese());
                }
            } else {
                if (pinyin != null) {
                    pinyin.setText(word.getChinese());
                }
                if (tvTitle != null) {
                    tvTitle.setText(word.getTranslation());
                }
            }
            // The image is looked up by name: course_ plus the key in Chinese mode and lesson_
            // plus the key otherwise, so key greetings gives course_greetings. Any exception, a
            // null context among them, is printed and the image is left as it was.
            try {
                if (accessChecker.isChineseMode()) {
                    if (ivImage != null) {
                        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
                        Resources resources2 = context != null ? context.getResources() : null;
                        Intrinsics.checkNotNull(resources2);
                        String packageName = context.getPackageName();
                        resId = resourceHelper.getResourceId(resources2, packageName, "course_" + word.getKey());
                        ivImage.setImageResource(resId);
                    }
                } else {
                    if (ivImage != null) {
                        ResourceHelper resourceHelper2 = ResourceHelper.INSTANCE;
                        Resources resources3 = context != null ? context.getResources() : null;
                        Intrinsics.checkNotNull(resources3);
                        String packageName2 = context.getPackageName();
                        resId = resourceHelper2.getResourceId(resources3, packageName2, "lesson_" + word.getKey());
                        ivImage.setImageResource(resId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Badge labels are read from resources on every bind, whichever branch below ends up
            // using them.
            if (context != null) {
                freeText = context.getString(StringRes.freeLabel);
            } else {
                freeText = null;
            }
            // String.valueOf turns a label that is missing for want of a context into the text
            // null, so the badge strings below are never null references.
            String freeText2 = String.valueOf(freeText);
            if (context != null) {
                proText = context.getString(StringRes.proLabel);
            } else {
                proText = null;
            }
            String proText2 = String.valueOf(proText);
            if (context != null) {
                rewardedText = context.getString(StringRes.rewardedLabel);
            } else {
                rewardedText = null;
            }
            String rewardedText2 = String.valueOf(rewardedText);
            // Status 0 is a pro lesson, 2 a rewarded one, 1 a free one
            AppConfig.AppConfigValues appConfig = AppConfig.values;
            // For a non-pro app and a word at the configured level, status picks the badge. With
            // level 2 configured, a level-2 word of status 2 shows the rewarded label with state
            // and lock hidden. Only status 0 makes ivState visible.
            if (appConfig.getLevel() == word.getLevel() && !appConfig.isProVersion() && word.getStatus() == 0) {
                if (ivState != null) {
                    ivState.setVisibility(View.VISIBLE);
                }
                PetAnimations petAnimations = PetAnimations.INSTANCE;
                // A null ivLock is skipped; this branch leaves the lock
                // animation showing.
                if (ivLock != null) {
                    petAnimations.showLockAnimation(ivLock);
                }
                if (badge != null) {
                    badge.setText(proText2);
                }
                if (badge != null) {
                    badge.setVisibility(View.VISIBLE);
                }
            } else if (appConfig.getLevel() == word.getLevel() && !appConfig.isProVersion() && word.getStatus() == 2) {
                if (ivState != null) {
                    ivState.setVisibility(View.GONE);
                }
                if (badge != null) {
                    badge.setText(rewardedText2);
                }
                if (badge != null) {
                    badge.setVisibility(View.VISIBLE);
                }
                if (ivLock != null) {
                    ivLock.setVisibility(View.GONE);
                }
            } else if (appConfig.getLevel() == word.getLevel() && !appConfig.isProVersion() && word.getStatus() == 1) {
                if (ivState != null) {
                    ivState.setVisibility(View.GONE);
                }
                if (badge != null) {
                    badge.setText(freeText2);
                }
                if (badge != null) {
                    badge.setVisibility(View.VISIBLE);
                }
                if (ivLock != null) {
                    ivLock.setVisibility(View.GONE);
                }
            } else {
                // This branch covers any word off the configured level, the pro version, and any
                // status other than 0, 1 or 2; it hides badge, state and lock.
                if (badge != null) {
                    badge.setVisibility(View.GONE);
                }
                if (ivState != null) {
                    ivState.setVisibility(View.GONE);
                }
                if (ivLock != null) {
                    ivLock.setVisibility(View.GONE);
                }
            }
            // The level badge marks a word at the configured level that ChineseRepository reports
            // as not unlocked; this check is outside the try, so a null context throws here.
            boolean showLevelBadge = false;
            if (word.getLevel() == appConfig.getLevel()) {
                ChineseRepository repository = ChineseRepository.Companion.getInstance();
                Intrinsics.checkNotNull(context);
                showLevelBadge = !repository.isLessonUnlocked(context, word.getKey());
            }
            if (showLevelBadge) {
                if (levelBadge != null) {
                    levelBadge.setVisibility(View.VISIBLE);
                }
            } else if (levelBadge != null) {
                levelBadge.setVisibility(View.GONE);
            }
            // Admin extras need a context; the long click is attached only when ivImage exists.
            if (context != null) {
                if (ChineseRepository.Companion.getInstance().isAdmin(context) && ivImage != null) {
                    ivImage.setOnLongClickListener(v -> onLessonLongClick(word, context, v));
                }
                // With labels enabled, a status tag is put before the current pinyin text: status
                // 0 gives [PRO], 2 gives [REWARDED] and any other gives [FREE], so Lesson 3
                // becomes [PRO] Lesson 3. Each return just ends the method, as this is its last
                // step.
                if (ChineseRepository.Companion.getInstance().isAdmin(context) && ChineseRepository.Companion.getInstance().isLabelEnabled(context)) {
                    int status = word.getStatus();
                    if (status != 0) {
                        if (status != 2) {
                            if (pinyin == null) {
                                return;
                            }
                            StringBuilder sBuilder3 = new StringBuilder();
                            sBuilder3.append("[FREE] ");
                            sBuilder3.append((Object) pinyin.getText());
                            pinyin.setText(sBuilder3.toString());
                            return;
                        } else if (pinyin != null) {
                            StringBuilder sbuilder4 = new StringBuilder();
                            sbuilder4.append("[REWARDED] ");
                            sbuilder4.append((Object) pinyin.getText());
                            pinyin.setText(sbuilder4.toString());
                            return;
                        } else {
                            return;
                        }
                    } else if (pinyin == null) {
                        return;
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("[PRO] ");
                        stringBuilder.append((Object) pinyin.getText());
                        pinyin.setText(stringBuilder.toString());
                        return;
                    }
                }
            }
        }
    }

    // Bit 8 of the mask drops the layout, bit 16 resets the sort flag to false
    public static void bindLessonWithDefaults(LessonCardBinder binder, Context context, Word word, LessonViewHolder viewHolder, ViewGroup lessonLayout, boolean sortByLevel, int mask, Object obj) {
        // obj is not read; mask 24 sets both bits, so the binding gets a null layout and
        // sortByLevel false, whatever was passed.
        ViewGroup linearLayout = lessonLayout;
        boolean z = sortByLevel;
        if ((mask & 8) != 0) {
            linearLayout = null;
        }
        if ((mask & 16) != 0) {
            z = false;
        }
        binder.bindLesson(context, word, viewHolder, linearLayout, z);
    }

    /**
     * Only a lesson at the configured level opens AdminLessonListView, with the Word under extra
     * lessons; true is returned in every case, so the long click counts as handled.
     */
    private static boolean onLessonLongClick(Word lesson, Context context, View view) {
        if (lesson.getLevel() != AppConfig.values.getLevel()) {
            return true;
        }
        Intent intent = new Intent(context, AdminLessonListView.class);
        intent.putExtra("lessons", lesson);
        context.startActivity(intent);
        return true;
    }

    /**
     * Binds with sortByLevel false, so a holder-backed Chinese-mode card is labeled by position.
     */
    public static void bind(Context context, Word word, LessonViewHolder viewHolder, ViewGroup lessonLayout) {
        INSTANCE.bindLesson(context, word, viewHolder, lessonLayout, false);
    }
}
