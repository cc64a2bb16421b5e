package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import app.data.ChineseRepository;
import app.data.HanziDatabase;
import app.data.PreferenceStore;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.List;
import java.util.Locale;

import word.Word;

/**
 * Sets up and applies the app's language, and answers the screens' questions about the user's
 * settings and state. The answers are kept in the preferences file of PreferenceStore.
 */
public final class LocaleManager {
    private static final LocaleManager instance = new LocaleManager();
    public static final LocaleManager companion = instance;

    /** The locale last made the default here; null until initialize or applyLocale runs. */
    private static volatile Locale appliedLocale;

    private LocaleManager() {
    }

    public static LocaleManager getInstance() {
        return instance;
    }

    public static LocaleManager get() {
        return instance;
    }

    private static PreferenceStore.Companion store() {
        return PreferenceStore.INSTANCE.get();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PreferenceStore.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static String text(Context context, String key, String defaultValue) {
        String value = store().getStringPreference(context, key);
        return value != null ? value : defaultValue;
    }

    /**
     * Makes the language chosen in the settings the default locale. With none chosen the device
     * language stays.
     */
    public static void initialize(Context context) {
        Locale locale = PreferenceStore.INSTANCE.get().getLocale(context);
        Locale.setDefault(locale);
        appliedLocale = locale;
    }

    /** The language code of the app's locale, e.g. "en". */
    public static String getLanguage(Context context) {
        return PreferenceStore.INSTANCE.get().getLocale(context).getLanguage();
    }

    /**
     * Makes locale the default and gives it to the context's resources, so strings read after
     * this come in that language.
     */
    public static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        appliedLocale = locale;
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    // Tutorials, by their keys ("TUTORIAL_JUEGOS", ...)

    public static boolean isTutorialShown(Context context, String tutorial) {
        return tutorial != null && PreferenceStore.INSTANCE.get().isFlagSet(context, tutorial);
    }

    public static void setTutorialShown(Context context, String tutorial) {
        PreferenceStore.INSTANCE.get().setFlag(context, tutorial);
    }

    /** The key of the tutorial the course points the user to now, or null. */
    public static String getCurrentTutorialKey(Context context) {
        return PreferenceStore.INSTANCE.get().getStringPreference(context, "tutorial.current");
    }

    // Locale, theme and playback

    public Locale getLocale(Context context) {
        return store().getLocale(context);
    }

    /** True while the screens are drawn in the dark theme. */
    public boolean isDarkMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Dark when the night mode setting is on; otherwise the system decides. */
    public NightModes resolveNightMode(Context context) {
        return store().isNightModeEnabled(context) ? NightModes.DARK : NightModes.FOLLOW_SYSTEM;
    }

    public float getPlaybackSpeed(Context context) {
        return preferences(context).getFloat("setting.playbackSpeed", 1.0f);
    }

    public void setPlaybackSpeed(Context context, float speed) {
        preferences(context).edit().putFloat("setting.playbackSpeed", speed).apply();
    }

    /** Whether short confirmations such as the new playback speed are shown; on unless turned off. */
    public boolean isPromoEnabled(Context context) {
        return new PreferenceStore(context, PreferenceStore.PREFERENCES_NAME).getBoolean("setting.promo", true);
    }

    // The side panel. It is used only while it is switched on (the default), the app is not run
    // by a test monkey, the device is not a low-RAM one and the panel has not been locked.

    public boolean isSettingEnabled(Context context) {
        return new PreferenceStore(context, PreferenceStore.PREFERENCES_NAME).getBoolean("setting.sidePanel", true);
    }

    public boolean isSettingOverridden() {
        return ActivityManager.isUserAMonkey();
    }

    public boolean isSettingDisabled(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    public boolean isSettingLocked(Context context) {
        return store().isKeyEnabled(context, "setting.sidePanelLocked");
    }

    public boolean isSidePanelEnabled(Context context) {
        return isSettingEnabled(context) && !isSettingOverridden() && !isSettingDisabled(context)
                && !isSettingLocked(context);
    }

    // Pro state and the subscription's account

    /** True only once a verified purchase has unlocked the Pro version. */
    public boolean isFullVersion(Context context) {
        return Hsk2Application.isProVersion;
    }

    public void markSubscribed(Context context) {
        store().putBooleanPreference(context, "account.subscribed", true);
    }

    public void clearSubscription(Context context) {
        store().clearSubscription(context);
    }

    /** Forgets the account and e-mail the subscription was bought with. */
    public void clearAccountKeys(Context context) {
        store().removePreference(context, "subscription.accountId");
        store().removePreference(context, "subscription.email");
    }

    public String getAccountId(Context context) {
        return text(context, "subscription.accountId", "");
    }

    public void setAccountId(Context context, String accountId) {
        store().putStringPreference(context, "subscription.accountId", accountId);
    }

    /** The e-mail the subscription was bought with, as shown to the user. */
    public String getDisplayName(Context context) {
        return text(context, "subscription.email", "");
    }

    public void setEmail(Context context, String email) {
        store().putStringPreference(context, "subscription.email", email);
    }

    /** The name of the signed-in user, "" without one. */
    public String getUserName(Context context) {
        String name = store().getUserName(context);
        return name != null ? name : "";
    }

    public boolean isAdminOrOffline(Context context) {
        if (store().isFlagSet(context, "admin")) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null || manager.getActiveNetwork() == null;
    }

    // Vocabulary and content

    /** The id of the HSK vocabulary the course uses: "3.0" or "2.0". */
    public String getCurrentLanguage(Context context) {
        return store().getHskVersion(context) == 3 ? "3.0" : "2.0";
    }

    public Word getLesson(Context context, int id) {
        return ChineseRepository.companion.getInstance().getWord(context, id);
    }

    /** True when the list names at least one word. */
    public boolean hasWords(Context context, List<?> words) {
        for (Object word : words) {
            if (word != null) {
                return true;
            }
        }
        return false;
    }

    public boolean isDataLoaded(Context context) {
        return HanziDatabase.INSTANCE.get().getWordCount(context) > 0;
    }

    /** True when the default locale changed after the app's own was applied. */
    public boolean isDataStale() {
        Locale locale = appliedLocale;
        return locale != null && !locale.equals(Locale.getDefault());
    }

    public boolean hasPendingChanges(Context context) {
        return store().hasPendingSync(context);
    }

    /** True when the vocabulary chosen in the settings is not the one the app has loaded. */
    public boolean needsRefresh(Context context) {
        return (store().getHskVersion(context) == 3) != Hsk2Application.vocabularyV3;
    }

    // Prompts, promos and the course flow

    public boolean canShowPrompts(Context context) {
        return !Hsk2Application.journeyPromptsDisabled;
    }

    /** A signed-in user with sync switched on. */
    public boolean isPromptEligible(Context context) {
        return store().isLoggedIn(context) && store().isSyncEnabled(context);
    }

    /** Once a day after the last sync. */
    public boolean shouldShowPrompt(Context context) {
        return System.currentTimeMillis() - store().getLastSyncTime(context) >= 86_400_000L;
    }

    public String getPendingPrompt(Context context) {
        return text(context, "prompt.pending", "");
    }

    /** The pending prompt was answered: it is recorded as shown and is no longer pending. */
    public static void markPromptHandled(Context context) {
        String prompt = getInstance().getPendingPrompt(context);
        if (!prompt.isEmpty()) {
            store().setFlag(context, "prompt." + prompt);
        }
        store().removePreference(context, "prompt.pending");
    }

    /** The prompt was closed for now: it stays pending, and when it was closed is kept. */
    public static void dismissPrompt(Context context) {
        store().putLongPreference(context, "prompt.dismissedAt", System.currentTimeMillis());
    }

    public boolean isPromptShown(Context context, String promptId) {
        return store().isFlagSet(context, "prompt." + promptId);
    }

    /** "IDLE" unless a session is under way. */
    public String getSessionState(Context context) {
        return text(context, "session.state", "IDLE");
    }

    public String getSessionToken(Context context) {
        return text(context, "session.token", "");
    }

    public int getRetryCount(Context context) {
        return store().getIntPreference(context, "session.retryCount");
    }

    public long getNextCheckTime(Context context) {
        return store().getLongPreference(context, "session.nextCheck");
    }

    /** The discount of the running promo in percent, 0 without one. */
    public int getPromoDiscount(Context context) {
        return store().getIntPreference(context, "promo.discount");
    }

    public long getPromoEndTime(Context context) {
        return store().getLongPreference(context, "promo.endTime");
    }

    public String getPromoKey(Context context) {
        return store().getStringPreference(context, "promo.key");
    }

    public boolean wasTaskShown(Context context, String taskId) {
        return store().isFlagSet(context, "task.shown." + taskId);
    }

    public boolean isTaskCompleted(Context context, String taskId) {
        return store().isFlagSet(context, "task.completed." + taskId);
    }

    /** Counts one more occurrence of the event. */
    public void trackEvent(Context context, int eventId) {
        String key = "event.count." + eventId;
        store().putIntPreference(context, key, store().getIntPreference(context, key) + 1);
    }

    public void onNextLevelSelected(Context context) {
        store().putLongPreference(context, "journey.nextLevelSelected", System.currentTimeMillis());
    }

    /** Keeps when the overlay of the screen was last closed. */
    public void onOverlayClosed(Context context, String screenName) {
        store().putLongPreference(context, "overlay.closed." + screenName, System.currentTimeMillis());
    }

    public static final LocaleManager shared = instance;

    public static boolean isAutoRefreshEnabled(Context context) {
        return instance.isPromptEligible(context);
    }

    public static boolean isRefreshDue(Context context) {
        return instance.shouldShowPrompt(context);
    }

    public static void markLinkOpened(Context context) {
        markPromptHandled(context);
    }

    public static void markDismissed(Context context) {
        dismissPrompt(context);
    }

    public static void saveNotificationsGranted(Context context) {
        NotificationHelper.setNotificationsEnabled(context, true);
    }

    public static void savePermissionGranted(Context context) {
        NotificationHelper.setNotificationsEnabled(context, true);
    }

    /** A task tap is kept as the place to refresh from only once the level is completed. */
    public static boolean isSelectionAllowed(Context context) {
        return ChineseRepository.companion.getInstance().isLevelCompleted(context, Hsk2Application.appLevel);
    }

    /** The preferences file the screens keep their state in. */
    public static PreferenceStore loadPreferences(Context context) {
        return new PreferenceStore(context, PreferenceStore.PREFERENCES_NAME);
    }

    /** True when the screens are laid out right to left. */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /** Whether short confirmations such as an applied coupon are shown. */
    public static boolean areMessagesEnabled(Context context) {
        return getInstance().isPromoEnabled(context);
    }

    /** The time played in all games together, in milliseconds. */
    public static long getPlayedTime(Context context) {
        long total = 0L;
        for (java.util.Map.Entry<String, ?> entry : preferences(context).getAll().entrySet()) {
            if (entry.getKey().startsWith("game.playedTime.") && entry.getValue() instanceof Long) {
                total += (Long) entry.getValue();
            }
        }
        return total;
    }

    public int getDiscountPercent(Context context) {
        return getPromoDiscount(context);
    }

    /** Starts a promo of this discount until endTime; a coupon's promo keeps its code as the channel code. */
    public void startPromo(Context context, int discountPercent, long endTime, String channelCode) {
        store().putIntPreference(context, "promo.discount", discountPercent);
        store().putLongPreference(context, "promo.endTime", endTime);
        if (channelCode != null) {
            store().putStringPreference(context, "promo.channelCode", channelCode);
        }
    }

    /** Ends the promo: its discount, end time and key are forgotten. */
    public void clearPromoState(Context context) {
        store().removePreference(context, "promo.discount");
        store().removePreference(context, "promo.endTime");
        store().removePreference(context, "promo.key");
    }

    /** Forgets the coupon the promo came with and lets a later promo be shown again. */
    public void resetPromoOffer(Context context) {
        store().removePreference(context, "promo.channelCode");
        store().removePreference(context, "purchase.promoShown");
    }

    /** The code of the coupon the running promo came with, "" without one. */
    public String getChannelCode(Context context) {
        return text(context, "promo.channelCode", "");
    }

    public void markPromoShown(Context context) {
        store().putBooleanPreference(context, "purchase.promoShown", true);
    }
}
