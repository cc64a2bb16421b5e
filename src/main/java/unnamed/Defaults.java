package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.data.PreferenceStore;
import app.tutorial.DatabaseSelector;
import app.tutorial.TutorialOverlay;
import es.cyrodor.hsk2lite.Hsk2Application;
import es.cyrodor.hsk2lite.R;

/**
 * App-wide defaults, and the dialogs and prompts that the screens share.
 */
public final class Defaults {

    /** The code that onDialogResult answers by opening the account screens. */
    private static final int REQUEST_ACCOUNT = 1056;

    private Defaults() {
    }

    /**
     * The database of the current course and vocabulary version, e.g. Hanyu2DB or Hanyu2DB_V3.
     */
    public static String databaseName() {
        return DatabaseSelector.INSTANCE.getDbName();
    }

    /**
     * Forgets what is kept under key, whether a setting of that name or a flag (a tutorial seen,
     * a prompt answered) set under it.
     */
    public static void removeKey(Context context, String key) {
        PreferenceStore.INSTANCE.get().removePreference(context, key);
        PreferenceStore.INSTANCE.get().removePreference(context, "flag." + key);
    }

    /**
     * Puts iconRes at the top of the next in-screen dialog; call it right before showing the
     * dialog. A non-null onClick runs when the icon is tapped.
     */
    public static void setDialogIcon(BaseLessonActivity activity, int iconRes, SettingsLoader onClick) {
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        if (onClick != null) {
            icon.setOnClickListener(view -> onClick.invoke());
        }
        activity.setMessageViewCustomContent(icon);
    }

    /** The same as setDialogIcon. */
    public static void setDialogImage(BaseLessonActivity activity, int iconRes, SettingsLoader onClick) {
        setDialogIcon(activity, iconRes, onClick);
    }

    /**
     * The icon of a learning module, picked by the level number in its code ("hsk3" gives level
     * 3). A code without a known level gets the plain dialog icon.
     */
    public static int levelIcon(String code) {
        String digits = code == null ? "" : code.replaceAll("\\D", "");
        switch (digits) {
            case "1":
                return R.drawable.badge_level1;
            case "2":
                return R.drawable.badge_level2;
            case "3":
                return R.drawable.badge_level3;
            case "4":
                return R.drawable.badge_level4;
            case "5":
                return R.drawable.badge_level5;
            case "13":
                return R.drawable.badge_level13;
            case "14":
                return R.drawable.badge_level14;
            case "15":
                return R.drawable.badge_level15;
            case "21":
                return R.drawable.badge_level21;
            case "22":
                return R.drawable.badge_level22;
            case "23":
                return R.drawable.badge_level23;
            case "24":
                return R.drawable.badge_level24;
            default:
                return R.drawable.dialog_icon;
        }
    }

    /**
     * The sound notice: the media volume is off, and the notice offers to set it to a level that
     * can be heard.
     */
    public static void showNotice(BaseLessonActivity activity) {
        showPrompt(activity, activity.getString(R.string.sound_off_title), activity.getString(R.string.sound_off_message),
                activity.getString(R.string.sound_off_button), new ScreenActionTask(activity, 20));
    }

    /**
     * The notification prompt for screens without the in-screen dialog. onConfirm runs when the
     * user accepts.
     */
    public static void showDefault(BaseLessonActivity activity, SettingsLoader onConfirm) {
        showPrompt(activity, activity.getString(R.string.info_dialog_title), activity.getString(R.string.notifications_prompt_message),
                activity.getString(R.string.notifications_prompt_allow), onConfirm);
    }

    /**
     * Tells the user that the Pro version has ended and the free version applies again.
     */
    public static void showDowngradeDialog(BaseLessonActivity activity, PurchaseResult result) {
        showPrompt(activity, activity.getString(R.string.pro_expired_title),
                activity.getString(R.string.pro_expired_message), activity.getString(R.string.ok), null);
    }

    /**
     * Tells the user which HSK vocabulary ("2.0" or "3.0") the course now uses. onConfirm runs
     * when the user confirms the message. True when the message is on screen.
     */
    public static boolean showVersionPrompt(BaseLessonActivity activity, String version, SettingsLoader onConfirm) {
        showPrompt(activity, activity.getString(R.string.vocabulary_switch_title),
                activity.getString(R.string.vocabulary_switch_message, version), activity.getString(R.string.ok),
                onConfirm);
        return activity.isMainPanelVisible();
    }

    /**
     * The account prompt in the tutorial overlay. Creating an account goes on to the account
     * screens through listener's onDialogResult; either button records key, so the prompt is not
     * offered again.
     */
    public static void showAccountDialog(BaseLessonActivity activity, RelativeLayout layout, BaseLessonActivity listener, String key) {
        showCard(activity, layout, listener, "animations/bingo/PET_TEXTING.json",
                activity.getString(R.string.create_account_title), activity.getString(R.string.create_account_message),
                activity.getString(R.string.create_account_button), activity.getString(R.string.later), key,
                () -> listener.onDialogResult(REQUEST_ACCOUNT, key, Activity.RESULT_OK));
    }

    /**
     * The tutorial of the current tutorial key, drawn by TutorialOverlay into the overlay.
     */
    public static void showDialog(BaseLessonActivity activity, BaseLessonActivity listener, RelativeLayout layout) {
        TutorialOverlay.INSTANCE.showTutorialForKey(activity, layout, LocaleManager.getCurrentTutorialKey(activity), null);
    }

    /**
     * A tutorial card in the overlay: the animation, a title, a message and one button. Closing
     * it records key, so the tutorial is not shown again.
     */
    public static void showTutorialDialog(BaseLessonActivity activity, RelativeLayout layout, String animation, String title,
            String message, String buttonLabel, String key, BaseLessonActivity listener) {
        showCard(activity, layout, listener, animation, title, message, buttonLabel, null, key, null);
    }

    /**
     * Fills the card of the overlay and shows it. A missing overlay shows nothing. Both buttons and
     * a tap beside the card close it; only the confirm button runs onConfirm.
     */
    private static void showCard(BaseLessonActivity activity, RelativeLayout layout, BaseLessonActivity listener,
            String animation, String title, String message, String confirmLabel, String cancelLabel, String key,
            Runnable onConfirm) {
        if (layout == null) {
            return;
        }
        try {
            layout.findViewById(R.id.exampleLayout).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.flageOnboarding).setVisibility(View.GONE);
            ((ImageView) layout.findViewById(R.id.logoHzk))
                    .setImageResource(Hsk2Application.appLevel == 2 ? R.drawable.logo : R.drawable.logo_old);
            TextView titleView = layout.findViewById(R.id.titleOnBoarding);
            TextView messageView = layout.findViewById(R.id.descriptionOnBoarding);
            titleView.setTypeface(FontManager.regular);
            messageView.setTypeface(FontManager.bold);
            titleView.setText(title);
            messageView.setText(message);
            titleView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            LottieAnimationView background = layout.findViewById(R.id.backgroundOnBoarding);
            if (background != null) {
                background.setVisibility(View.VISIBLE);
                background.setAnimation(animation);
                background.setRepeatCount(-1);
                background.playAnimation();
            }
            Button confirmButton = layout.findViewById(R.id.btnSiguiente);
            confirmButton.setTypeface(FontManager.regular);
            confirmButton.setText(confirmLabel);
            confirmButton.setOnClickListener(view -> {
                closeCard(activity, layout, listener, key);
                if (onConfirm != null) {
                    onConfirm.run();
                }
            });
            Button cancelButton = layout.findViewById(R.id.ButtonCancel);
            cancelButton.setTypeface(FontManager.regular);
            if (cancelLabel != null) {
                cancelButton.setText(cancelLabel);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(view -> closeCard(activity, layout, listener, key));
            } else {
                cancelButton.setVisibility(View.GONE);
            }
            layout.findViewById(R.id.onBoardingLayoutCard).setAlpha(1f);
            layout.findViewById(R.id.onBoardingLayout).setVisibility(View.VISIBLE);
            layout.setOnClickListener(view -> closeCard(activity, layout, listener, key));
            layout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // A layout without the card's views shows nothing; the error is logged.
            e.printStackTrace();
            AnalyticsEvents.logAppError(activity, "tutorial");
        }
    }

    private static void closeCard(BaseLessonActivity activity, RelativeLayout layout, BaseLessonActivity listener, String key) {
        layout.setVisibility(View.GONE);
        layout.findViewById(R.id.onBoardingLayout).setVisibility(View.GONE);
        try {
            LocaleManager.setTutorialShown(activity, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener.isHighlighted) {
            listener.isHighlighted = false;
            listener.onTutorialReset();
        }
    }

    /**
     * The in-screen dialog when the screen has one, a plain AlertDialog otherwise. onPositive may
     * be null.
     */
    private static void showPrompt(BaseLessonActivity activity, String title, String message, String positiveLabel,
            SettingsLoader onPositive) {
        if (activity.hasAllPanels()) {
            BaseLessonActivity.showDialogFull(activity, title, message, positiveLabel, null, onPositive, null, null, true, 0L,
                    true, false, false, true, false, null, false, null, 515424);
            return;
        }
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveLabel, (dialog, which) -> {
                        if (onPositive != null) {
                            onPositive.invoke();
                        }
                    })
                    .show();
        } catch (Exception e) {
            Log.e("AlertDialogHelper", "Unable to show alert dialog", e);
        }
    }

    public static boolean contains(Context context, String key) {
        return PreferenceStore.INSTANCE.get().containsKey(context, key);
    }

    public static int getInt(Context context, String key) {
        return PreferenceStore.INSTANCE.get().getIntPreference(context, key);
    }
}
