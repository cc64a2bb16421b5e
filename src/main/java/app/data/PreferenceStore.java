/*
 * Keeps the app's settings, flags, counters and small records as key/value pairs in Android
 * SharedPreferences files. There are two ways in. An instance wraps whichever file name it was
 * built with and offers plain get/put/remove. The Companion singleton takes a Context on every
 * call and always reopens the PREFERENCES_NAME file, so it holds no state of its own. Companion
 * keys carry a group prefix, and its clear methods delete whole groups by prefix through one
 * batched edit. Every write goes through apply(), so the new value can be read at once while the
 * disk write happens in the background.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Settings, flags and small counters kept in SharedPreferences. The screens open it by file name
 * with new PreferenceStore(context, "MODULE_PREFERENCES"); ChineseRepository goes through
 * PreferenceStore.INSTANCE.get(), which works on that same file.
 */
public final class PreferenceStore {

    /**
     * The only file the Companion ever opens, through prefs(). The public constructor can open any
     * name, and it reaches the same data only when it is passed this name.
     */
    public static final String PREFERENCES_NAME = "MODULE_PREFERENCES";
    /** The game speed, in milliseconds, until the user picks another. */
    public static final long DEFAULT_GAME_SPEED = 1000L;

    /**
     * The single Companion object. It keeps no fields, so one object serves every Context it is
     * called with.
     */
    public static final Companion INSTANCE = new Companion();

    /**
     * Fixed at construction. Every instance method reads or writes only this file.
     */
    private final SharedPreferences preferences;

    /**
     * MODE_PRIVATE keeps the file to this app. Within one process the platform hands back the same
     * SharedPreferences object for the same name, so an instance opened on PREFERENCES_NAME sees
     * Companion writes at once.
     */
    public PreferenceStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final void putBoolean(String key, boolean value) {
        // apply() updates the in-memory copy right away and writes to disk later. It reports no
        // success or failure.
        preferences.edit().putBoolean(key, value).apply();
    }

    public final boolean getBoolean(String key) {
        // A key that was never stored reads as false.
        return getBoolean(key, false);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type,
        // for example an int stored under the same name.
        return preferences.getBoolean(key, defaultValue);
    }

    public final void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public final void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public final void remove(String key) {
        // Removing a key that is not present changes nothing.
        preferences.edit().remove(key).apply();
    }

    /**
     * Keys are grouped by prefix ("setting.", "color.", "flag.", "account.", "token.", "profile.",
     * "lesson.", "progress.", "story.", "trophy.", "stats.", ...), and each clear method removes
     * its groups. The generic get/put methods use the key exactly as given.
     */
    public static final class Companion {

        /**
         * A private constructor, so INSTANCE stays the only Companion.
         */
        private Companion() {
        }

        public final Companion get() {
            // Returns the same object, so PreferenceStore.INSTANCE.get() and INSTANCE are the same
            // thing.
            return this;
        }

        private SharedPreferences prefs(Context context) {
            // Called anew by every helper instead of being cached in a field. The platform's own
            // per-name caching keeps this cheap.
            return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }

        private boolean getBool(Context context, String key, boolean defaultValue) {
            return prefs(context).getBoolean(key, defaultValue);
        }

        private void putBool(Context context, String key, boolean value) {
            prefs(context).edit().putBoolean(key, value).apply();
        }

        private void toggle(Context context, String key, boolean defaultValue) {
            // The default stands in for a missing key. For setting.sound, whose default is true,
            // the first toggle stores false.
            putBool(context, key, !getBool(context, key, defaultValue));
        }

        private int getInt(Context context, String key, int defaultValue) {
            return prefs(context).getInt(key, defaultValue);
        }

        private void putInt(Context context, String key, int value) {
            prefs(context).edit().putInt(key, value).apply();
        }

        private void increment(Context context, String key) {
            // A missing counter reads 0, so the first call stores 1. At Integer.MAX_VALUE the sum
            // wraps to Integer.MIN_VALUE.
            putInt(context, key, getInt(context, key, 0) + 1);
        }

        private String getString(Context context, String key) {
            // Null means the key is absent. An empty string stored earlier comes back as "".
            return prefs(context).getString(key, null);
        }

        private void putStr(Context context, String key, String value) {
            prefs(context).edit().putString(key, value).apply();
        }

        /**
         * A key is matched by plain startsWith, so the prefix "history." also catches every
         * "history.search." key. When no prefixes are passed, nothing is removed.
         */
        private void removeGroups(Context context, String... prefixes) {
            SharedPreferences preferences = prefs(context);
            // One editor collects every removal, so the whole group disappears in a single apply
            // instead of one write per key.
            SharedPreferences.Editor editor = preferences.edit();
            // Loops over the keys present at this moment. Removals only take effect when the
            // editor is applied, so the loop never sees a half-edited map.
            for (String key : preferences.getAll().keySet()) {
                for (String prefix : prefixes) {
                    if (key.startsWith(prefix)) {
                        editor.remove(key);
                        // Stops at the first matching prefix, so a key is removed once even when
                        // several passed prefixes match it.
                        break;
                    }
                }
            }
            editor.apply();
        }

        private PackageInfo packageInfo(Context context) {
            try {
                // Flags 0 ask for no extra package data. Only versionCode and the install and
                // update times are read later.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package yields null. getAppVersionCode then answers 0, and
                // isAppUpdated answers false.
                return null;
            }
        }

        // Generic values

        public final int getIntPreference(Context context, String key) {
            // A key that was never stored reads as 0, so 0 cannot tell "unset" apart from a stored
            // zero. containsKey can.
            return getInt(context, key, 0);
        }

        /**
         * A null value removes the key.
         */
        public final void putIntPreference(Context context, String key, Integer value) {
            // Removing rather than storing lets a later getIntPreference fall back to 0 and lets
            // containsKey answer false.
            if (value == null) {
                removePreference(context, key);
            } else {
                putInt(context, key, value);
            }
        }

        public final long getLongPreference(Context context, String key) {
            // A missing key reads as 0L.
            return prefs(context).getLong(key, 0L);
        }

        public final void putLongPreference(Context context, String key, long value) {
            prefs(context).edit().putLong(key, value).apply();
        }

        public final long getTimestamp(Context context, String key) {
            // Uses the same key as getLongPreference with no prefix added, so a timestamp and a
            // long stored under one name are the same value.
            return getLongPreference(context, key);
        }

        public final void putTimestamp(Context context, String key, long value) {
            putLongPreference(context, key, value);
        }

        public final String getStringPreference(Context context, String key) {
            return getString(context, key);
        }

        public final void putStringPreference(Context context, String key, String value) {
            putStr(context, key, value);
        }

        /**
         * Returns the stored text; when nothing is stored, "" if emptyIfMissing is set, else null.
         */
        public final String getTextPreference(Context context, String key, boolean emptyIfMissing) {
            String value = getString(context, key);
            // Only a missing key is replaced. A stored "" is returned as "". With emptyIfMissing
            // false, a missing key gives null.
            return value == null && emptyIfMissing ? "" : value;
        }

        /**
         * The value stored for key + "." + itemId + "." + storyName, else for key alone. Null parts
         * are left out of the key.
         */
        public final String resolveStringPreference(Context context, String key, String itemId, String storyName) {
            // Builds the most specific key first. For example, key "title", itemId "7" and
            // storyName "intro" give "title.7.intro"; with storyName null they give "title.7".
            StringBuilder specificKey = new StringBuilder(key);
            if (itemId != null) {
                specificKey.append('.').append(itemId);
            }
            if (storyName != null) {
                specificKey.append('.').append(storyName);
            }
            String value = getString(context, specificKey.toString());
            // Any stored value, even "", wins over the general key. The fallback is read only when
            // the specific key is missing, and it may be null too.
            return value != null ? value : getString(context, key);
        }

        public final void putBooleanPreference(Context context, String key, boolean value) {
            putBool(context, key, value);
        }

        public final boolean isKeyEnabled(Context context, String key) {
            return getBool(context, key, false);
        }

        public final boolean containsKey(Context context, String key) {
            return prefs(context).contains(key);
        }

        /**
         * True when key holds exactly this int.
         */
        public final boolean hasKeyValue(Context context, String key, int value) {
            // The stored object has to be an Integer for equals to match, so a long 5 does not
            // count as the int 5. A missing key yields null, which never equals.
            return Integer.valueOf(value).equals(prefs(context).getAll().get(key));
        }

        public final void removePreference(Context context, String key) {
            prefs(context).edit().remove(key).apply();
        }

        // Flags

        public final void setFlag(Context context, String name) {
            // Every flag is stored as "flag." plus the name. None of the group clear methods
            // removes "flag." keys; only clearUserData wipes them.
            putBool(context, "flag." + name, true);
        }

        public final boolean isFlagSet(Context context, String name) {
            return getBool(context, "flag." + name, false);
        }

        public final void markRatingDone(Context context) {
            setFlag(context, "ratingDone");
        }

        public final boolean isRatingDone(Context context) {
            return isFlagSet(context, "ratingDone");
        }

        /**
         * Asked from the fifth launch on, until the user has rated.
         */
        public final boolean shouldShowRateDialog(Context context) {
            // For example, a launch count of 4 gives false and 5 gives true. Once markRatingDone
            // has stored its flag, the answer stays false whatever the count.
            return !isRatingDone(context) && getLaunchCount(context) >= 5;
        }

        public final void markOnboardingDone(Context context) {
            setFlag(context, "onboardingDone");
        }

        public final boolean isOnboardingDone(Context context) {
            return isFlagSet(context, "onboardingDone");
        }

        public final void markIntroSeen(Context context) {
            setFlag(context, "introSeen");
        }

        public final boolean hasSeenIntro(Context context) {
            return isFlagSet(context, "introSeen");
        }

        public final void markGameIntroSeen(Context context) {
            setFlag(context, "gameIntroSeen");
        }

        public final boolean hasSeenGameIntro(Context context) {
            return isFlagSet(context, "gameIntroSeen");
        }

        public final void markStoryIntroSeen(Context context) {
            setFlag(context, "storyIntroSeen");
        }

        public final boolean hasSeenStoryIntro(Context context) {
            return isFlagSet(context, "storyIntroSeen");
        }

        public final void markNewsletterShown(Context context) {
            setFlag(context, "newsletterShown");
        }

        public final boolean shouldShowNewsletter(Context context) {
            // True until markNewsletterShown stores the flag, and false from then on.
            return !isFlagSet(context, "newsletterShown");
        }

        /**
         * Stores the version whose news were shown; shouldShowWhatsNew asks again after an update.
         */
        public final void markWhatsNewShown(Context context) {
            // Stores the installed versionCode as an int. When package info cannot be read, 0 is
            // stored.
            putInt(context, "flag.whatsNewVersion", getAppVersionCode(context));
        }

        public final boolean shouldShowWhatsNew(Context context) {
            // Both tests must pass. For example, with an updated install at versionCode 12 and 11
            // stored, the answer is true; after markWhatsNewShown stores 12 it is false. On a
            // first install the update time equals the install time, so the answer is false.
            return isAppUpdated(context) && getInt(context, "flag.whatsNewVersion", 0) != getAppVersionCode(context);
        }

        public final void enableDemoMode(Context context) {
            setFlag(context, "demoMode");
        }

        public final boolean isDemoMode(Context context) {
            return isFlagSet(context, "demoMode");
        }

        // Pro state: read from Hsk2Application.isProVersion, which only a verified purchase sets.

        public final boolean isPremium(Context context) {
            // Reads a static field in Hsk2Application, not the preferences file, so clearUserData
            // or clearPurchases leaves the Pro answer unchanged.
            return Hsk2Application.isProVersion;
        }

        public final boolean isSubscriptionActive(Context context) {
            return Hsk2Application.isProVersion;
        }

        public final boolean isLifetimePurchased(Context context) {
            return Hsk2Application.isProVersion;
        }

        public final boolean isAdsRemoved(Context context) {
            return Hsk2Application.isProVersion;
        }

        /**
         * 0 for the free version, 1 once Pro is unlocked.
         */
        public final int getSubscriptionType(Context context) {
            // Derived from the same static field as isPremium, so the two always agree.
            return Hsk2Application.isProVersion ? 1 : 0;
        }

        public final void markPaywallShown(Context context) {
            putBool(context, "purchase.paywallShown", true);
        }

        /**
         * Once, and never to a Pro user.
         */
        public final boolean shouldShowPaywall(Context context) {
            // After markPaywallShown this stays false until clearPurchases or clearSubscription
            // removes the "purchase." keys.
            return !Hsk2Application.isProVersion && !getBool(context, "purchase.paywallShown", false);
        }

        /**
         * Promotions go to free users who have finished the onboarding.
         */
        public final boolean isEligibleForPromo(Context context) {
            // Both conditions are needed: a free user still in onboarding gets false.
            return !Hsk2Application.isProVersion && isOnboardingDone(context);
        }

        public final boolean isPromoShown(Context context) {
            return getBool(context, "purchase.promoShown", false);
        }

        public final boolean isTrialActive(Context context) {
            return getBool(context, "purchase.trialActive", false);
        }

        public final void setPromoCode(Context context, String code) {
            // A null code removes the key, as SharedPreferences treats putString with null the
            // same as remove.
            putStr(context, "purchase.promoCode", code);
        }

        public final void clearPurchases(Context context) {
            // Removes every "purchase." key: the paywall, promo and trial flags and the promo
            // code.
            removeGroups(context, "purchase.");
        }

        public final void clearSubscription(Context context) {
            removeGroups(context, "purchase.");
        }

        // Settings

        public final boolean isSoundEnabled(Context context) {
            // Sound is on until a false is stored, so a fresh install plays sound.
            return getBool(context, "setting.sound", true);
        }

        public final void toggleSound(Context context) {
            toggle(context, "setting.sound", true);
        }

        public final boolean isSnackbarEnabled(Context context) {
            return getBool(context, "setting.snackbar", true);
        }

        public final boolean isExerciseTypeEnabled(Context context, int exerciseType) {
            // There is one key per type number, for example "setting.exercise.3". Every type
            // counts as enabled until false is stored for it.
            return getBool(context, "setting.exercise." + exerciseType, true);
        }

        public final boolean isVibrationEnabled(Context context) {
            return getBool(context, "setting.vibration", true);
        }

        public final void toggleVibration(Context context) {
            toggle(context, "setting.vibration", true);
        }

        public final boolean isPinyinVisible(Context context) {
            return getBool(context, "setting.pinyin", true);
        }

        public final void togglePinyin(Context context) {
            toggle(context, "setting.pinyin", true);
        }

        public final boolean isTraditionalEnabled(Context context) {
            // Unlike most settings here, traditional characters default to off.
            return getBool(context, "setting.traditional", false);
        }

        public final void toggleTraditional(Context context) {
            toggle(context, "setting.traditional", false);
        }

        public final boolean isAutoPlayEnabled(Context context) {
            return getBool(context, "setting.autoPlay", true);
        }

        public final void toggleAutoPlay(Context context) {
            toggle(context, "setting.autoPlay", true);
        }

        public final boolean isNightModeEnabled(Context context) {
            return getBool(context, "setting.nightMode", false);
        }

        public final boolean isNotificationEnabled(Context context) {
            return getBool(context, "setting.notification", true);
        }

        public final boolean isTonesColorEnabled(Context context) {
            return getBool(context, "setting.tonesColor", true);
        }

        public final boolean isStrokeOrderEnabled(Context context) {
            return getBool(context, "setting.strokeOrder", true);
        }

        public final boolean isTranslationVisible(Context context) {
            return getBool(context, "setting.translation", true);
        }

        public final boolean isSyncEnabled(Context context) {
            return getBool(context, "setting.sync", false);
        }

        public final boolean isGridVisible(Context context) {
            return getBool(context, "setting.grid", true);
        }

        public final boolean isOutlineVisible(Context context) {
            return getBool(context, "setting.outline", true);
        }

        public final boolean isHintEnabled(Context context) {
            return getBool(context, "setting.hint", true);
        }

        public final boolean isAnimationEnabled(Context context) {
            return getBool(context, "setting.animations", true);
        }

        public final boolean useAlternateAccent(Context context) {
            return getBool(context, "setting.alternateAccent", false);
        }

        public final boolean isQuizTimerEnabled(Context context) {
            return getBool(context, "setting.quizTimer", false);
        }

        // Game settings

        /** True when a game waits for a tap on the next button instead of moving on by itself. */
        public final boolean isNextButtonManual(Context context) {
            return getBool(context, "setting.nextButtonManual", false);
        }

        /** The delay in milliseconds a game waits after an answer before it moves on. */
        public final long getGameSpeed(Context context) {
            // Read with getLong, so a value stored under this key as an int would throw
            // ClassCastException. A missing key gives DEFAULT_GAME_SPEED, 1000 ms.
            return prefs(context).getLong("setting.gameSpeed", DEFAULT_GAME_SPEED);
        }

        public final boolean isGamesHelpEnabled(Context context) {
            return getBool(context, "setting.gamesHelp", true);
        }

        public final int getPinyinMode(Context context) {
            // A missing key gives mode 0.
            return getInt(context, "setting.pinyinMode", 0);
        }

        public final boolean isFullScreenEnabled(Context context) {
            return getBool(context, "setting.fullScreen", false);
        }

        /** When the game whose time key is gameKey was last opened, in ms since the epoch; 0 if never. */
        public final long getLastPlayedTime(Context context, String gameKey) {
            // Lives in the "game." group, so clearGames resets it to 0.
            return getLongPreference(context, "game.lastPlayed." + gameKey);
        }

        public final void updateLastPlayed(Context context, String gameKey) {
            // Overwrites the earlier time with the current wall-clock time.
            putLongPreference(context, "game.lastPlayed." + gameKey, System.currentTimeMillis());
        }

        /** Adds the time since startPlayTime to the total played time stored for gameKey. */
        public final void addPlayedTime(Context context, String gameKey, long startPlayTime) {
            // A start time of 0 or less means no start was recorded, so nothing is added.
            if (startPlayTime <= 0L) {
                return;
            }
            // For example, a start 90,000 ms ago adds 90,000 to the stored total. If the clock has
            // moved back, elapsed is 0 or less and nothing is written.
            long elapsed = System.currentTimeMillis() - startPlayTime;
            if (elapsed > 0L) {
                String key = "game.playedTime." + gameKey;
                // A missing total reads 0L, so the first session stores just its own elapsed time.
                putLongPreference(context, key, getLongPreference(context, key) + elapsed);
            }
        }

        public final boolean isReviewModeEnabled(Context context) {
            return getBool(context, "setting.reviewMode", false);
        }

        public final boolean isExampleAudioEnabled(Context context) {
            return getBool(context, "setting.exampleAudio", true);
        }

        public final boolean isKeyboardVisible(Context context) {
            return getBool(context, "setting.keyboard", false);
        }

        public final boolean isFlashcardShuffleEnabled(Context context) {
            return getBool(context, "setting.flashcardShuffle", false);
        }

        public final boolean isHandwritingEnabled(Context context) {
            return getBool(context, "setting.handwriting", false);
        }

        public final boolean isSlowAudioEnabled(Context context) {
            return getBool(context, "setting.slowAudio", false);
        }

        public final boolean isZhuyinEnabled(Context context) {
            return getBool(context, "setting.zhuyin", false);
        }

        public final void setReverseMode(Context context, boolean useReverse) {
            // Written only in this class; no getter here reads it back.
            putBool(context, "setting.reverseMode", useReverse);
        }

        public final int getDisplayMode(Context context) {
            return getInt(context, "setting.displayMode", 0);
        }

        public final void setDisplayMode(Context context, int display) {
            putInt(context, "setting.displayMode", display);
        }

        public final int getDifficulty(Context context) {
            // A missing key gives difficulty 1.
            return getInt(context, "setting.difficulty", 1);
        }

        public final void setDifficulty(Context context, int difficulty) {
            putInt(context, "setting.difficulty", difficulty);
        }

        public final int getFontSize(Context context) {
            // A missing key gives 16. No range is checked, so any int passed to setFontSize is
            // kept.
            return getInt(context, "setting.fontSize", 16);
        }

        public final void setFontSize(Context context, int fontSize) {
            putInt(context, "setting.fontSize", fontSize);
        }

        public final float getTextScale(Context context) {
            // Stored as a float. A missing key gives a scale of 1.
            return prefs(context).getFloat("setting.textScale", 1f);
        }

        public final void setTextScale(Context context, float scale) {
            prefs(context).edit().putFloat("setting.textScale", scale).apply();
        }

        public final int getThemeIndex(Context context) {
            // A missing key gives theme index 1, not 0.
            return getInt(context, "setting.theme", 1);
        }

        public final Locale getLocale(Context context) {
            String tag = getString(context, "setting.language");
            // Both null and "" fall back to the device locale. A stored tag such as "zh-TW" is
            // parsed as a BCP 47 language tag.
            return tag == null || tag.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(tag);
        }

        public final void setLocale(Context context, Locale locale) {
            // A null locale stores null, which removes the key, so getLocale falls back to
            // Locale.getDefault().
            putStr(context, "setting.language", locale == null ? null : locale.toLanguageTag());
        }

        public final String getLanguageCode(Context context) {
            // Only the language part of the tag survives. For example, "zh-TW" gives "zh".
            return getLocale(context).getLanguage();
        }

        public final void setLanguageKey(Context context, String languageKey) {
            // Writes the same key as setLocale without checking it. getLocale reads it back
            // through Locale.forLanguageTag.
            putStr(context, "setting.language", languageKey);
        }

        public final void clearSettings(Context context) {
            // Removes every "setting." key, which also covers the HSK choice, sort mode, forced
            // tones and the admin switches, since they share the prefix.
            removeGroups(context, "setting.");
        }

        // Colours, stored as the strings they were given

        public final String getPrimaryColor(Context context) {
            // Returned exactly as it was stored, with no parsing; null when none was stored.
            return getString(context, "color.primary");
        }

        public final void setPrimaryColor(Context context, String color) {
            putStr(context, "color.primary", color);
        }

        public final String getSecondaryColor(Context context) {
            return getString(context, "color.secondary");
        }

        public final void setSecondaryColor(Context context, String color) {
            putStr(context, "color.secondary", color);
        }

        public final void setAccentColor(Context context, String color) {
            putStr(context, "color.accent", color);
        }

        public final void setBackgroundColor(Context context, String color) {
            putStr(context, "color.background", color);
        }

        public final void setTextColor(Context context, String color) {
            putStr(context, "color.text", color);
        }

        public final void clearColors(Context context) {
            removeGroups(context, "color.");
        }

        // Progress

        public final int getCurrentLevel(Context context) {
            // A missing key gives level 1.
            return getInt(context, "progress.currentLevel", 1);
        }

        public final void setCurrentLevel(Context context, int value) {
            putInt(context, "progress.currentLevel", value);
        }

        public final void setUserLevel(Context context, int level) {
            putInt(context, "progress.userLevel", level);
        }

        public final void setTargetLevel(Context context, int level) {
            putInt(context, "progress.targetLevel", level);
        }

        public final int getCurrentLesson(Context context) {
            // A missing key gives lesson 1. clearProgress and clearLessons both remove it.
            return getInt(context, "lesson.current", 1);
        }

        public final void setCurrentLesson(Context context, int currentLesson) {
            putInt(context, "lesson.current", currentLesson);
        }

        public final int getLastPosition(Context context) {
            return getInt(context, "lesson.lastPosition", 0);
        }

        public final void setLastPosition(Context context, int position) {
            putInt(context, "lesson.lastPosition", position);
        }

        /**
         * Comma-separated lesson orders, e.g. "1,2,5".
         */
        public final String getUnlockedPositions(Context context) {
            String positions = getString(context, "lesson.unlockedPositions");
            // Null becomes "", so callers can split the result without a null check.
            return positions == null ? "" : positions;
        }

        public final void setUnlockedPositions(Context context, String unlockedPositions) {
            putStr(context, "lesson.unlockedPositions", unlockedPositions);
        }

        private List<String> unlockedPositions(Context context) {
            List<String> positions = new ArrayList<>();
            // Splits on commas and drops blank pieces after trimming. For example, " 1, ,5," gives
            // ["1", "5"] and "" gives an empty list.
            for (String position : getUnlockedPositions(context).split(",")) {
                if (!position.trim().isEmpty()) {
                    positions.add(position.trim());
                }
            }
            return positions;
        }

        public final int getUnlockedCount(Context context) {
            // Counts the non-blank entries, so "1,2,5" gives 3.
            return unlockedPositions(context).size();
        }

        public final boolean isLessonUnlocked(Context context, int globalLessonOrder) {
            // Compares strings, so a stored "01" does not match lesson 1.
            return unlockedPositions(context).contains(String.valueOf(globalLessonOrder));
        }

        public final boolean isStoryRead(Context context, String storyId) {
            // There is one key per story, and clearStories removes them all.
            return getBool(context, "story.read." + storyId, false);
        }

        public final boolean isTrophyUnlocked(Context context, String keyTrofeo) {
            return getBool(context, "trophy." + keyTrofeo, false);
        }

        public final void saveTrophy(Context context, String keyTrofeo) {
            // Only stores true. Unlocking again leaves it as it was, and clearAchievements removes
            // every trophy.
            putBool(context, "trophy." + keyTrofeo, true);
        }

        public final void clearProgress(Context context) {
            // Covers four groups but leaves "trophy.", "stats." and "story." keys in place.
            removeGroups(context, "progress.", "lesson.", "streak.", "goal.");
        }

        public final void clearLessons(Context context) {
            removeGroups(context, "lesson.");
        }

        public final void clearStories(Context context) {
            removeGroups(context, "story.");
        }

        public final void clearGames(Context context) {
            removeGroups(context, "game.");
        }

        public final void clearExams(Context context) {
            removeGroups(context, "exam.");
        }

        public final void clearGroups(Context context) {
            removeGroups(context, "group.");
        }

        public final void clearAchievements(Context context) {
            removeGroups(context, "trophy.");
        }

        public final void clearFavorites(Context context) {
            removeGroups(context, "favorite.");
        }

        public final void clearHistory(Context context) {
            removeGroups(context, "history.");
        }

        public final void clearSearchHistory(Context context) {
            // Touches only the "history.search." keys, while clearHistory removes these as well.
            removeGroups(context, "history.search.");
        }

        public final void clearCache(Context context) {
            removeGroups(context, "cache.");
        }

        // Counters, streak and daily goal

        public final int getLaunchCount(Context context) {
            // A missing key gives 0.
            return getInt(context, "launch.count", 0);
        }

        public final void incrementLaunchCount(Context context) {
            increment(context, "launch.count");
        }

        /**
         * The launch counter is raised as the app starts, so the first launch reads 1 (0 before).
         */
        public final boolean isFirstLaunch(Context context) {
            // True for both 0 and 1, so it holds before the first increment as well as during the
            // first launch.
            return getLaunchCount(context) <= 1;
        }

        public final int getSessionCount(Context context) {
            return getInt(context, "stats.sessionCount", 0);
        }

        public final void incrementSessionCount(Context context) {
            increment(context, "stats.sessionCount");
        }

        public final int getReviewCount(Context context) {
            return getInt(context, "stats.reviewCount", 0);
        }

        public final void incrementReviewCount(Context context) {
            increment(context, "stats.reviewCount");
        }

        public final void clearStatistics(Context context) {
            removeGroups(context, "stats.");
        }

        public final int getStreakDays(Context context) {
            return getInt(context, "streak.days", 0);
        }

        public final void resetStreak(Context context) {
            // Stores 0, while clearStreak removes every "streak." key. getStreakDays reads 0 after
            // either one.
            putInt(context, "streak.days", 0);
        }

        public final void clearStreak(Context context) {
            removeGroups(context, "streak.");
        }

        public final int getDailyGoal(Context context) {
            // A missing key gives 10, so after resetDailyGoal removes the key the goal reads 10
            // again.
            return getInt(context, "goal.daily", 10);
        }

        public final void setDailyGoal(Context context, int value) {
            putInt(context, "goal.daily", value);
        }

        public final void resetDailyGoal(Context context) {
            removePreference(context, "goal.daily");
        }

        /** The score a word needs in an exam list to count as reached. */
        public final int getExamGoal(Context context) {
            // A missing key gives 5, as do the review and study goals below.
            return getInt(context, "goal.exam", 5);
        }

        /** The score a word needs in a review list to count as reached. */
        public final int getReviewGoal(Context context) {
            return getInt(context, "goal.review", 5);
        }

        /** The score a word needs in a study list to count as reached. */
        public final int getStudyGoal(Context context) {
            return getInt(context, "goal.study", 5);
        }

        /** The score gathered so far for a word, 0 before it is practised. */
        public final int getWordScore(Context context, String word) {
            // There is one key per word string, and it is not in any group that a clear method
            // removes.
            return getInt(context, "score.word." + word, 0);
        }

        public final boolean isDailyReminderEnabled(Context context) {
            return getBool(context, "reminder.daily", false);
        }

        public final void clearReminders(Context context) {
            removeGroups(context, "reminder.");
        }

        // Sync

        public final long getLastSyncTime(Context context) {
            // A missing key gives 0L, meaning no sync was recorded.
            return getLongPreference(context, "sync.lastTime");
        }

        public final void setLastSyncTime(Context context, long lastSync) {
            putLongPreference(context, "sync.lastTime", lastSync);
        }

        public final boolean hasPendingSync(Context context) {
            return getBool(context, "sync.pending", false);
        }

        public final void markSyncPending(Context context) {
            putBool(context, "sync.pending", true);
        }

        public final void markSyncDone(Context context) {
            // Stores false instead of removing the key. hasPendingSync reads false either way.
            putBool(context, "sync.pending", false);
        }

        // Account, profile and tokens

        public final String getUserId(Context context) {
            return getString(context, "account.userId");
        }

        public final void setUserId(Context context, String userId) {
            putStr(context, "account.userId", userId);
        }

        public final boolean isLoggedIn(Context context) {
            String userId = getUserId(context);
            // An empty id counts as signed out, the same as no id at all.
            return userId != null && !userId.isEmpty();
        }

        /**
         * 0 without an account, 1 when signed in.
         */
        public final int getAccountType(Context context) {
            // Derived from isLoggedIn, not from a stored value.
            return isLoggedIn(context) ? 1 : 0;
        }

        public final boolean isEmailVerified(Context context) {
            return getBool(context, "account.emailVerified", false);
        }

        public final void markEmailVerified(Context context) {
            putBool(context, "account.emailVerified", true);
        }

        public final boolean isAccountDeleted(Context context) {
            return getBool(context, "account.deleted", false);
        }

        public final String getPushId(Context context) {
            return getString(context, "account.pushId");
        }

        public final String getUserName(Context context) {
            return getString(context, "profile.name");
        }

        public final void setUserName(Context context, String name) {
            putStr(context, "profile.name", name);
        }

        public final String getUserEmail(Context context) {
            return getString(context, "profile.email");
        }

        public final void setUserEmail(Context context, String email) {
            putStr(context, "profile.email", email);
        }

        public final int getAvatarIndex(Context context) {
            return getInt(context, "profile.avatar", 0);
        }

        public final String getAccessToken(Context context) {
            return getString(context, "token.access");
        }

        public final String getRefreshToken(Context context) {
            return getString(context, "token.refresh");
        }

        public final String getServiceToken(Context context) {
            return getString(context, "token.service");
        }

        public final void clearTokens(Context context) {
            removeGroups(context, "token.");
        }

        public final void clearLoginData(Context context) {
            // Removes the "account." and "token." keys together but keeps the "profile." name and
            // email; clearUserProfile handles those.
            removeGroups(context, "account.", "token.");
        }

        public final void clearUserProfile(Context context) {
            removeGroups(context, "profile.");
        }

        /**
         * Removes everything in the file.
         */
        public final void clearUserData(Context context) {
            // clear() removes every key, including "device.id", so the next getDeviceId makes a
            // fresh id.
            prefs(context).edit().clear().apply();
        }

        /**
         * Made once and kept.
         */
        public final String getDeviceId(Context context) {
            String deviceId = getString(context, "device.id");
            // Only a missing id is replaced. A stored id stays until the key is removed.
            if (deviceId == null) {
                // A random UUID in its 36-character text form.
                deviceId = UUID.randomUUID().toString();
                putStr(context, "device.id", deviceId);
            }
            return deviceId;
        }

        // App version

        @SuppressWarnings("deprecation")
        public final int getAppVersionCode(Context context) {
            PackageInfo info = packageInfo(context);
            // The int versionCode field is deprecated, which the annotation above silences. A
            // missing package gives 0.
            return info == null ? 0 : info.versionCode;
        }

        /**
         * True when the installed app was updated after its first install.
         */
        public final boolean isAppUpdated(Context context) {
            PackageInfo info = packageInfo(context);
            // A fresh install has equal times and gives false. A missing package also gives false.
            return info != null && info.lastUpdateTime > info.firstInstallTime;
        }

        // HSK vocabulary standard, sorting, experience and tips

        /** 3 while the HSK 3.0 vocabulary is selected, else 2. */
        public final int getHskVersion(Context context) {
            // A missing key means HSK 2.0.
            return getBool(context, "setting.hskV3", false) ? 3 : 2;
        }

        /** Switches between the HSK 2.0 and 3.0 vocabularies and keeps the choice. */
        public final void switchHskVersion(Context context) {
            // Flips the static field first and then stores the same value. For example, from
            // version 2 the field becomes true, true is stored, and getHskVersion answers 3.
            Hsk2Application.vocabularyV3 = getHskVersion(context) != 3;
            putBool(context, "setting.hskV3", Hsk2Application.vocabularyV3);
        }

        public final int getSortMode(Context context) {
            return getInt(context, "setting.sortMode", 0);
        }

        public final void setSortMode(Context context, int sortMode) {
            putInt(context, "setting.sortMode", sortMode);
        }

        public final int getTotalXp(Context context) {
            // A missing key gives 0.
            return getInt(context, "progress.totalXp", 0);
        }

        public final void addXp(Context context, int xp) {
            // A negative xp lowers the total. Past Integer.MAX_VALUE the sum wraps to a negative
            // number.
            putInt(context, "progress.totalXp", getTotalXp(context) + xp);
        }

        public final void setLastPictureCard(Context context, String id) {
            putStr(context, "progress.lastPictureCard", id);
        }

        /** True at most once a day for each key; a true answer counts as a showing. */
        public final boolean canShowSnackBar(Context context, String key) {
            // Whole days since the epoch counted in UTC. For example, 1,000,000,000,000 ms divided
            // by 86,400,000 gives day 11574.
            int today = (int) (System.currentTimeMillis() / 86400000L);
            // The default -1 never equals a day number for times after the epoch, so a key never
            // shown before passes.
            if (getInt(context, "snackBar.day." + key, -1) == today) {
                return false;
            }
            // Records today before answering true, so a second call on the same UTC day answers
            // false.
            putInt(context, "snackBar.day." + key, today);
            return true;
        }

        /** True for the first times showings of each key; a true answer counts as a showing. */
        public final boolean canShowSnackBarTimes(Context context, String key, int times) {
            // For example, with times 3 the first three calls answer true and store 1, 2 and 3,
            // and the fourth answers false. With times 0 or less, every call answers false.
            int shown = getInt(context, "snackBar.count." + key, 0);
            if (shown >= times) {
                return false;
            }
            putInt(context, "snackBar.count." + key, shown + 1);
            return true;
        }

        /** The tone shown for a tone number; with none chosen it is that tone itself. */
        public final String getForcedTone(Context context, int tone) {
            String forced = getString(context, "setting.forcedTone." + tone);
            // For example, tone 3 with nothing stored gives "3".
            return forced != null ? forced : String.valueOf(tone);
        }

        // Stroke screens

        /** The brush width as last chosen, before pen mode halves it. */
        public final float getBrushWidth(Context context) {
            // A missing key gives 0.5f.
            return prefs(context).getFloat("stroke.brushWidth", 0.5f);
        }

        public final void setBrushWidth(Context context, float width) {
            prefs(context).edit().putFloat("stroke.brushWidth", width).apply();
        }

        /** The brush mode: 0 pen, 1 standard, 2 maximum. */
        public final int getBrushMode(Context context) {
            // A missing key gives mode 1, standard.
            return getInt(context, "stroke.brushMode", 1);
        }

        public final void setBrushMode(Context context, int mode) {
            putInt(context, "stroke.brushMode", mode);
        }

        public final boolean isBackgroundHidden(Context context) {
            return getBool(context, "stroke.backgroundHidden", false);
        }

        public final void toggleBackgroundHidden(Context context) {
            // Hidden defaults to false, so the first toggle hides the background.
            toggle(context, "stroke.backgroundHidden", false);
        }

        /** The position of the hanzi the stroke screens last showed. */
        public final int getStrokeCharacterIndex(Context context) {
            // A missing key gives index 0.
            return getInt(context, "stroke.characterIndex", 0);
        }

        public final void setStrokeCharacterIndex(Context context, int index) {
            putInt(context, "stroke.characterIndex", index);
        }

        /** The stroke writing a data studio session starts from, as DataLoader writes strokes. */
        public final void setStrokeWritingData(Context context, String data) {
            putStr(context, "stroke.writingData", data);
        }

        // The words of the practice list, kept by their simplified form

        public final boolean isInPracticeList(Context context, String simplified) {
            // A missing set is treated as empty, so every word reads as not in the list.
            return prefs(context).getStringSet("practice.words", Collections.<String>emptySet()).contains(simplified);
        }

        /** Adds the word to the practice list, or takes it out when it is in it already. */
        public final void togglePracticeList(Context context, String simplified) {
            // Copies into a new HashSet because the set getStringSet returns must not be modified.
            // Storing a new object also makes sure the change is saved.
            Set<String> words = new HashSet<>(prefs(context).getStringSet("practice.words", Collections.<String>emptySet()));
            // remove returns false when the word was absent, and only then is it added. This
            // single test both toggles and keeps each word at most once.
            if (!words.remove(simplified)) {
                words.add(simplified);
            }
            prefs(context).edit().putStringSet("practice.words", words).apply();
        }

        /** True on a device switched to admin mode, which opens the content tools. */
        public final boolean isAdmin(Context context) {
            // Lives in the "setting." group, so clearSettings switches admin mode off.
            return getBool(context, "setting.admin", false);
        }

        /** True when admin mode also tags each lesson card with its status. */
        public final boolean isLabelEnabled(Context context) {
            return getBool(context, "setting.adminLabels", false);
        }
    }
}
