/*
 * Chooses and shows a sliding snackbar card on a screen that extends StrokeDemoActivity. A caller
 * passes an exercise type and the user's attempt counters to showExercise or showTutorial, which
 * picks a tile id, an icon and a title. It tries fixed milestone and status tiles first and
 * otherwise draws a random tile from the set for that exercise type. resolveTileTitle turns a tile
 * into a formatted string and, as a side effect, rebinds the click listener on the shared
 * container view. The result goes through showSnackBarWithDefaults into showSnackBar, which checks
 * repository settings and then posts a delayed update that fills the icon, title and message and
 * slides the container; initViews must run first, or the null guards turn every view step into a
 * no-op.
 */
package app.base;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView;
import com.cyrodor.baselibrary.mvp.view.games.WordsGameMenuView;
import com.cyrodor.baselibrary.mvp.view.gamification.GamificationView;
import com.cyrodor.baselibrary.mvp.view.progress.ProgressView;
import com.cyrodor.baselibrary.mvp.view.settings.SettingsView;
import com.cyrodor.baselibrary.mvp.view.vocabulary.VocabularyView;

import java.util.ArrayList;
import java.util.Random;

import config.AppConfig;
import app.data.ChineseRepository;
import html.HtmlTextFormatter;
import model.ChineseCharacter;
import model.CharacterRecord;
import res.DrawableRes;
import res.IdRes;
import res.StringRes;
import res.ViewIds;
import app.tutorial.AchievementStats;
import app.tutorial.AnalyticsHelper;
import app.tutorial.AnimationHelper;
import app.tutorial.HskLevelHelper;
import app.tutorial.MenuTile;

/**
 * The fields hold the snackbar views found by initViews and a fixed catalogue of tiles. The
 * container's click listener is the only view state each tile choice changes, so whichever
 * resolveTileTitle call ran last decides what a tap does. Tiles that showExercise titles with
 * getString directly (53, 54, 21, 34) never clear or replace that listener, so the previous tile's
 * action stays bound while they are on screen.
 */
public class HomeScreen extends StrokeDemoActivity {

    //Layouts
    private RelativeLayout contentLayout;
    /**
     * Inner content of the card; showSnackBar reads its current height as the slide distance each
     * time a card appears, so it must be found before any card is shown.
     */
    private RelativeLayout snackBarLayout;
    /**
     * Set to the given drawable, hidden, or set to the level icon from getSnackIconResource,
     * depending on the iconResId passed to showSnackBar.
     */
    private ImageView snackIcon;
    /**
     * Receives the category text only when that text is non-null and non-empty; otherwise it keeps
     * whatever it showed before.
     */
    private TextView snackTitle;
    /**
     * Receives the message after HtmlTextFormatter.format, so markup in the string resources is
     * rendered rather than shown as text.
     */
    private TextView snackMessage;

    //Snackbar tiles: id, icon, -1, title
    private final MenuTile menuTile3 = new MenuTile(3, IdRes.iconStrokeWriting, -1, StringRes.tileText3);
    /**
     * Several tiles share one icon id (iconGeneral, iconTile11, iconSettings, iconTile7); the tile
     * id alone selects the title and click logic in resolveTileTitle.
     */
    private final MenuTile menuTile5 = new MenuTile(5, IdRes.iconGeneral, -1, StringRes.tileText5);
    private final MenuTile menuTile6 = new MenuTile(6, IdRes.iconGeneral, -1, StringRes.tileText6);
    private final MenuTile menuTile7 = new MenuTile(7, IdRes.iconTile7, -1, StringRes.tileText7);
    private final MenuTile menuTile8 = new MenuTile(8, IdRes.iconBoard, -1, StringRes.tileText8);
    private final MenuTile menuTile9 = new MenuTile(9, IdRes.iconOrderSentence, -1, StringRes.tileText9);
    private final MenuTile menuTile11 = new MenuTile(11, IdRes.iconTile11, -1, StringRes.tileText11);
    private final MenuTile menuTile12 = new MenuTile(12, IdRes.iconTile11, -1, StringRes.tileText12);
    private final MenuTile menuTile13 = new MenuTile(13, IdRes.iconTile11, -1, StringRes.tileText13);
    private final MenuTile menuTile14 = new MenuTile(14, IdRes.iconTile11, -1, StringRes.tileText14);

    /**
     * menuTile17 and menuTile18 belong to no tile set; showExercise uses them directly for its
     * "available" and "locked" branches, and resolving either binds a click that opens
     * ProgressView.
     */
    private final MenuTile menuTile17 = new MenuTile(17, IdRes.iconGeneral, -1, StringRes.tileText17);
    private final MenuTile menuTile18 = new MenuTile(18, IdRes.iconGeneral, -1, StringRes.tileText18);
    private final MenuTile menuTile19 = new MenuTile(19, IdRes.iconGeneral, -1, StringRes.tileText19);
    private final MenuTile menuTile22 = new MenuTile(22, IdRes.iconGeneral, -1, StringRes.tileText22);
    private final MenuTile menuTile23 = new MenuTile(23, IdRes.iconTile7, -1, StringRes.tileText23);
    private final MenuTile menuTile24 = new MenuTile(24, IdRes.iconTile24, -1, StringRes.tileText24);
    private final MenuTile menuTile25 = new MenuTile(25, IdRes.iconTile25, -1, StringRes.tileText25);
    private final MenuTile menuTile26 = new MenuTile(26, IdRes.iconTile26, -1, StringRes.tileText26);
    private final MenuTile menuTile27 = new MenuTile(27, IdRes.iconTile27, -1, StringRes.tileText27);
    private final MenuTile menuTile28 = new MenuTile(28, IdRes.iconTile28, -1, StringRes.tileText28);
    private final MenuTile menuTile31 = new MenuTile(31, IdRes.iconTile31, -1, StringRes.tileText31);
    private final MenuTile menuTile32 = new MenuTile(32, IdRes.iconGeneral, -1, StringRes.tileText32);
    private final MenuTile menuTile33 = new MenuTile(33, IdRes.iconGeneral, -1, StringRes.tileText33);
    private final MenuTile menuTile35 = new MenuTile(35, IdRes.iconGeneral, -1, StringRes.tileText35);
    private final MenuTile menuTile36 = new MenuTile(36, IdRes.iconTile11, -1, StringRes.tileText36);
    private final MenuTile menuTile37 = new MenuTile(37, IdRes.iconTile11, -1, StringRes.tileText37);
    private final MenuTile menuTile40 = new MenuTile(40, IdRes.iconTile40, -1, StringRes.tileText40);
    private final MenuTile menuTile41 = new MenuTile(41, IdRes.iconGeneral, -1, StringRes.tileText41);
    /**
     * Tiles 42 to 45 and 57 take their icons from DrawableRes instead of IdRes; these are the same
     * drawables getSnackIconResource returns for the different app levels.
     */
    private final MenuTile menuTile42 = new MenuTile(42, DrawableRes.iconHskCl, -1, StringRes.tileText42);
    private final MenuTile menuTile43 = new MenuTile(43, DrawableRes.iconHskNumbers, -1,StringRes.tileText43);
    private final MenuTile menuTile44 = new MenuTile(44, DrawableRes.iconYct, -1, StringRes.tileText44);
    private final MenuTile menuTile45 = new MenuTile(45, DrawableRes.iconHskDictionary, -1, StringRes.tileText45);
    /**
     * Tiles 46 to 50 carry no format arguments; resolving any of them binds a click that opens
     * SettingsView.
     */
    private final MenuTile menuTile46 = new MenuTile(46, IdRes.iconSettings, -1, StringRes.tileText46);
    private final MenuTile menuTile47 = new MenuTile(47, IdRes.iconSettings, -1, StringRes.tileText47);
    private final MenuTile menuTile48 = new MenuTile(48, IdRes.iconSettings, -1, StringRes.tileText48);
    private final MenuTile menuTile49 = new MenuTile(49, IdRes.iconSettings, -1, StringRes.tileText49);
    private final MenuTile menuTile50 = new MenuTile(50, IdRes.iconSettings, -1, StringRes.tileText50);
    private final MenuTile menuTile52 = new MenuTile(52, IdRes.iconTile52, -1, StringRes.tileText52);
    private final MenuTile menuTile55 = new MenuTile(55, IdRes.iconTile7, -1, StringRes.tileText55);
    private final MenuTile menuTile57 = new MenuTile(57, DrawableRes.iconHsk, -1, StringRes.tileText57);
    /**
     * menuTile59 belongs to no tile set; showExercise uses it only for fill-gap and order-sentence
     * exercises outside the pro version, and resolving it binds the pro market link.
     */
    private final MenuTile menuTile59 = new MenuTile(59, IdRes.iconTile40, -1, StringRes.tileText59);
    private final MenuTile menuTile60 = new MenuTile(60, IdRes.iconTile60, -1, StringRes.tileText60);
    /**
     * Tile 64, like tile 3, appears only in the stroke writing set and falls into the plain-title
     * branch of resolveTileTitle.
     */
    private final MenuTile menuTile64 = new MenuTile(64, IdRes.iconStrokeWriting, -1, StringRes.tileText64);

    //Tiles for the lesson snackbar
    private final MenuTile[] tileSet1 = {menuTile19, menuTile33, menuTile35, menuTile36, menuTile37, menuTile40, menuTile41, menuTile42, menuTile43, menuTile44, menuTile45, menuTile46, menuTile47, menuTile48, menuTile49, menuTile50, menuTile55, menuTile57, menuTile60};
    //Multiple choice tiles
    private final MenuTile[] tileSet2 = {menuTile5, menuTile6, menuTile12, menuTile13, menuTile22, menuTile23, menuTile24, menuTile25, menuTile26, menuTile27, menuTile28, menuTile31, menuTile32, menuTile52, menuTile55};
    //Multiple choice pinyin tiles
    private final MenuTile[] tileSet3 = {menuTile5, menuTile6, menuTile11, menuTile12, menuTile13, menuTile14, menuTile22, menuTile23, menuTile24, menuTile25, menuTile26, menuTile27, menuTile28, menuTile31, menuTile32, menuTile52, menuTile55};
    //Board tiles
    private final MenuTile[] tileSet4 = {menuTile8, menuTile13, menuTile14, menuTile24, menuTile25, menuTile28, menuTile31, menuTile32, menuTile52, menuTile55};
    //Tone tiles
    private final MenuTile[] tileSet5 = {menuTile5, menuTile6, menuTile11, menuTile12, menuTile13, menuTile14, menuTile22, menuTile23, menuTile24, menuTile25, menuTile26, menuTile27, menuTile28, menuTile31, menuTile32, menuTile52, menuTile55};
    //Stroke writing tiles
    private final MenuTile[] tileSet6 = {menuTile3, menuTile11, menuTile14, menuTile23, menuTile24, menuTile25, menuTile27, menuTile31, menuTile52, menuTile55, menuTile64};
    //Fill the gap tiles
    private final MenuTile[] tileSet7 = {menuTile5, menuTile6, menuTile7, menuTile22, menuTile24, menuTile26, menuTile27, menuTile28, menuTile31, menuTile32, menuTile52, menuTile55};
    //Order the sentence tiles
    private final MenuTile[] tileSet8 = {menuTile6, menuTile7, menuTile9, menuTile22, menuTile24, menuTile26, menuTile27, menuTile28, menuTile31, menuTile32, menuTile52, menuTile55};
    //Write pinyin tiles
    private final MenuTile[] tileSet9 = {menuTile6, menuTile22, menuTile23, menuTile24, menuTile25, menuTile26, menuTile27, menuTile28, menuTile31, menuTile32, menuTile52, menuTile55};
    //Stroke count tiles
    private final MenuTile[] tileSet10 = {menuTile5, menuTile6, menuTile11, menuTile14, menuTile22, menuTile23, menuTile24, menuTile25, menuTile26, menuTile27, menuTile28, menuTile31, menuTile32, menuTile52, menuTile55};
    //Simplified vs traditional tiles
    private final MenuTile[] tileSet11 = {menuTile5, menuTile6, menuTile12, menuTile13, menuTile14, menuTile22, menuTile23, menuTile24, menuTile25, menuTile26, menuTile27, menuTile28, menuTile31, menuTile32, menuTile52, menuTile55};


    /*
     *
     * A method that returns a localized string
     * based on a random/chosen (rc) tile title resourceIds
     *
     */
    private String resolveTileTitle(int rcTile, int rcTileTitle, int rcFeature, int rcFeatureType, String rcForeignFeature) {
        // Reads the format arguments for a tile from the repository or the achievement statistics
        // and passes them to getString. It returns null for tiles 6, 22, 23, 32, 33 and 57 when
        // their condition fails, and showSnackBar then shows nothing. rcFeature and rcFeatureType
        // identify the character or sentence and the exercise code the counters are read for;
        // callers pass -1 when no feature applies.
        String tileTitle = null;
        //Clickable tiles have a custom onClickListener method
        clearTileClick();
        switch (rcTile) {
            //Tiles with formatted string
            case 6:
                // Tile 6 gets a title only after at least one recorded attempt for this feature
                // and exercise code. A count of 3 fills the title with 3, while a count of 0
                // leaves the title null.
                if (ChineseRepository.Companion.getInstance().getAttemptCount(this, rcFeature, rcFeatureType)>0) {
                    tileTitle = getString(rcTileTitle, ChineseRepository.Companion.getInstance().getAttemptCount(this, rcFeature, rcFeatureType));
                }
                break;
            case 7:
                // The foreign text is the sentence passed by the fill-gap and order-sentence tile
                // sets. The first five list entries fill five format arguments, so a list with
                // fewer than five entries throws IndexOutOfBoundsException, which nothing in this
                // method catches.
                ArrayList counterTone = AchievementStats.Companion.getInstance().countToneDigits(rcForeignFeature);
                tileTitle = getString(rcTileTitle, counterTone.get(0), counterTone.get(1), counterTone.get(2), counterTone.get(3), counterTone.get(4));
                break;
            case 8:
                // The arguments are the board's correct answers and its total attempts, hits plus
                // misses. For example, 7 hits and 3 misses format the title with 7 and 10. The hit
                // counter is read twice.
                tileTitle = getString(rcTileTitle, ChineseRepository.Companion.getInstance().getCounter(this, "CONTADOR_ACIERTOS_TABLERO"),ChineseRepository.Companion.getInstance().getCounter(this, "CONTADOR_ACIERTOS_TABLERO")+ChineseRepository.Companion.getInstance().getCounter(this, "CONTADOR_FALLOS_TABLERO"));
                break;
            case 9:
                // Same shape as tile 8, reading the order-sentence hit and miss counters; 4 hits
                // and 6 misses give 4 and 10.
                tileTitle = getString(rcTileTitle, ChineseRepository.Companion.getInstance().getCounter(this, "CONTADOR_ACIERTOS_ORDENA_FRASE"), ChineseRepository.Companion.getInstance().getCounter(this, "CONTADOR_ACIERTOS_ORDENA_FRASE")+
                        ChineseRepository.Companion.getInstance().getCounter(this, "CONTADOR_FALLOS_ORDENA_FRASE"));
                break;
            case 11:
                // Formats a learned count for level rcFeature together with a tone mark for the
                // same value. The stroke writing set passes -1 here, so both lookups receive -1.
                tileTitle = getString(rcTileTitle, ChineseRepository.Companion.getInstance().getLevelLearnedCount(this, rcFeature), AchievementStats.Companion.getInstance().getToneMark(this, rcFeature));
                break;
            case 12:
                // The recent statistics list must hold at least four entries, because indices 0 to
                // 3 fill the four format arguments.
                ArrayList initialGapStats = ChineseRepository.Companion.getInstance().getRecentStats(this);
                tileTitle = getString(rcTileTitle, initialGapStats.get(0), initialGapStats.get(1), initialGapStats.get(2), initialGapStats.get(3));
                break;
            case 13:
                tileTitle = getString(rcTileTitle, ChineseRepository.Companion.getInstance().getCompletedCount(this));
                break;
            case 14:
                tileTitle = getString(rcTileTitle, AchievementStats.Companion.getInstance().getDominantTone(this));
                break;
            case 17:
                // Tiles 17, 18 and 19 all bind a click that opens ProgressView; only 19 adds a
                // format argument, the level number.
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, ProgressView.class)));
                tileTitle = getString(rcTileTitle);
                break;
            case 18:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, ProgressView.class)));
                tileTitle = getString(rcTileTitle);
                break;
            case 19:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, ProgressView.class)));
                tileTitle = getString(rcTileTitle, AchievementStats.Companion.getInstance().getLevelNumber(this));
                break;
            case 22:
                // This is the inverse of tile 6. A count of 0 shows tile 22, a positive count
                // shows tile 6, and a negative count gives neither a title.
                if (ChineseRepository.Companion.getInstance().getAttemptCount(this, rcFeature, rcFeatureType) == 0) {
                    tileTitle = getString(rcTileTitle);
                }
                break;
            case 23:
                // The pending count is read twice, once for the test and once for the argument.
                // The vocabulary click is bound only when the count is positive, so with no
                // pending items the listener stays cleared.
                if (ChineseRepository.Companion.getInstance().getPendingCount(this, rcFeature) > 0) {
                    if (contentLayout != null)
                        contentLayout.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, VocabularyView.class)));
                    tileTitle = getString(rcTileTitle, ChineseRepository.Companion.getInstance().getPendingCount(this, rcFeature));
                } else {
                    // A null title makes showSnackBar skip the card, even though a tile id and
                    // icon were chosen.
                    tileTitle = null;
                }
                break;
            case 31:
                tileTitle = getString(rcTileTitle, ChineseRepository.Companion.getInstance().getTotalScore(this));
                break;
            case 32:
                // Tile 32 shows only when the exercise code passed in as rcFeatureType is enabled;
                // otherwise the title stays null.
                if (ChineseRepository.Companion.getInstance().isExerciseTypeEnabled(this, rcFeatureType)) {
                    tileTitle = getString(rcTileTitle);
                }
                break;
            case 33:
                // The market link is bound only when every achievement is held. Otherwise the
                // title is null and the listener stays cleared by clearTileClick.
                if (AchievementStats.Companion.getInstance().hasAllAchievements(this)) {
                    bindMarketLink();
                    tileTitle = getString(rcTileTitle);
                } else {
                    tileTitle = null;
                }
                break;
            case 35:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, WordsGameMenuView.class)));
                // The missing-achievement value fills the title, and a tap opens the words game
                // menu.
                tileTitle = getString(rcTileTitle, AchievementStats.Companion.getInstance().getMissingAchievements(this));
                break;
            case 36:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, DictionaryListNonSingleTaskView.class)));
                // Tiles 36 and 37 both open the dictionary list. 36 shows the error count and 37
                // shows the favourite count.
                tileTitle = getString(rcTileTitle, ChineseRepository.Companion.getInstance().getErrorCount(this));
                break;
            case 37:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, DictionaryListNonSingleTaskView.class)));
                tileTitle = getString(rcTileTitle, ChineseRepository.Companion.getInstance().getFavoriteCount(this));
                break;
            case 40:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, GamificationView.class)));
                // Shows the achievement progress text and opens the gamification view on tap.
                tileTitle = getString(rcTileTitle, AchievementStats.Companion.getInstance().getProgressText(this));
                break;
            case 55:
                // The streak value is the only argument, and no click is bound, so taps do
                // nothing.
                tileTitle = getString(rcTileTitle, ChineseRepository.Companion.getInstance().getStreak(this));
                break;
            //Clickable tiles
            case 41:
                // Tile 41 always binds the level-dependent market link, unlike tile 33, which
                // first checks achievements.
                bindMarketLink();
                tileTitle = getString(rcTileTitle);
                break;
            case 42:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> new HskLevelHelper().openMarketLink(HomeScreen.this, "market://details?id=com.example.hskcllite"));
                tileTitle = getString(rcTileTitle);
                break;
            case 43:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> new HskLevelHelper().openMarketLink(HomeScreen.this, "market://details?id=com.example.hsknumberslite"));
                tileTitle = getString(rcTileTitle);
                break;
            case 44:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> new HskLevelHelper().openMarketLink(HomeScreen.this, "market://details?id=com.example.yct1lite"));
                tileTitle = getString(rcTileTitle);
                break;
            case 45:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> new HskLevelHelper().openMarketLink(HomeScreen.this, "market://details?id=com.example.hskdictionarylite"));
                tileTitle = getString(rcTileTitle);
                break;
            case 46:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, SettingsView.class)));
                tileTitle = getString(rcTileTitle);
                break;
            case 47:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, SettingsView.class)));
                tileTitle = getString(rcTileTitle);
                break;
            case 48:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, SettingsView.class)));
                tileTitle = getString(rcTileTitle);
                break;
            case 49:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, SettingsView.class)));
                tileTitle = getString(rcTileTitle);
                break;
            case 50:
                if (contentLayout != null)
                    contentLayout.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, SettingsView.class)));
                tileTitle = getString(rcTileTitle);
                break;
            case 57:
                // Tile 57 shows only once the repository reports the tutorial as seen; otherwise
                // the title is null.
                if (ChineseRepository.Companion.getInstance().hasSeenTutorial(this)) {
                    tileTitle = getString(rcTileTitle);
                } else {
                    tileTitle = null;
                }
                break;
            case 58:
                // Tiles 58, 59 and 60 bind the level-dependent pro market link and use the title
                // without arguments.
                bindProMarketLink();
                tileTitle = getString(rcTileTitle);
                break;
            case 59:
                bindProMarketLink();
                tileTitle = getString(rcTileTitle);
                break;
            case 60:
                bindProMarketLink();
                tileTitle = getString(rcTileTitle);
                break;
            // These listed ids and any unlisted id take the default branch: getString without
            // arguments returns the resource text unformatted, and the click stays cleared.
            case 1:
            case 2:
            case 5:
            case 10:
            case 20:
            case 21:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 34:
            case 39:
            case 52:
            case 53:
            case 54:
            case 62:
            case 64:
            default:
                tileTitle = getString(rcTileTitle);
                break;
        }

        // May be null; showSnackBar treats a null message as nothing to show.
        return tileTitle;
    }

    /*
     *
     * Snackbars have default params values
     *
     */

    public static void showSnackBarWithDefaults(HomeScreen homeScreen, int tileToFavour, String lesson, int iconResId, String category, String messageToShow, int timeInMilis, int millisDelay, boolean force, int mask, Object marker) {
        // A non-null marker is rejected with an exception, so every caller must pass null here.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSnackBarCustom");
        }
        // Bit 128 of mask forces force to false, whatever the caller passed. Mask 128 or 129 sends
        // false, and mask 0 keeps the caller's value. showExercise always passes 128, so its cards
        // never bypass the launch-count gate in showSnackBar.
        if ((mask & 128) != 0) {
            force = false;
        }
        // force arrives as ignoreExistingUserData, the flag that lets a card appear before the
        // second launch.
        homeScreen.showSnackBar(tileToFavour, lesson, iconResId, category, messageToShow, timeInMilis, millisDelay, force);
    }


    /*
     *
     * When showing a snackbar with an icon of 0,
     * the snackbar retrieves a drawable according to the app level.
     *
     */

    private int getSnackIconResource() {
        // Chooses the card icon when showSnackBar receives iconResId 0. Levels 21 to 24 inclusive
        // give the YCT icon: level 24 does, and level 25 falls through to the switch.
        int _AppConfig_Companion_values_level = AppConfig.values.getLevel();
        int iconRes;
        if (21 <= _AppConfig_Companion_values_level && _AppConfig_Companion_values_level < 25) {
            iconRes = DrawableRes.iconYct;
        } else {
            // The level is read a second time here. 13, 14 and 15 map to the dictionary, numbers
            // and cl icons; every other level, including 1 to 5 and 25, gets the general icon.
            switch (AppConfig.values.getLevel()) {
                case 13:
                    iconRes = DrawableRes.iconHskDictionary;
                    break;
                case 14:
                    iconRes = DrawableRes.iconHskNumbers;
                    break;
                case 15:
                    iconRes = DrawableRes.iconHskCl;
                    break;
                default:
                    iconRes = DrawableRes.iconHsk;
                    break;
            }
        }
        return iconRes;
    }

    /*
     * Empty onClick listener for irrelevant snackbar tiles
     */

    private void clearTileClick() {
        // Installs a listener that does nothing instead of removing the listener, so the container
        // still takes clicks but no tile action runs. Without a container the call does nothing.
        if (contentLayout != null)
            if (contentLayout != null) {
                contentLayout.setOnClickListener(v -> {
                });
            }
    }

    /**
     * Must run after the layout containing these ids is in place. Before that, findViewById
     * returns null and the later steps only skip. Any exception is printed and swallowed, which
     * leaves the fields assigned up to the failing step.
     */
    public void initViews() {
        try {
            //SnackBar contentLayout
            contentLayout = findViewById(ViewIds.snackBarContainer);
            snackBarLayout = findViewById(ViewIds.snackBarContent);
            snackIcon = findViewById(ViewIds.snackBarIcon);
            snackTitle = findViewById(ViewIds.snackBarTitle);
            snackMessage = findViewById(ViewIds.snackBarMessage);
            //SnackBar typefaces
            if (snackTitle != null) {
                // Both text views use the regular font from AppConfig; a view that is missing from
                // the layout is skipped.
                snackTitle.setTypeface(AppConfig.Fonts.INSTANCE.getRegular());
            }
            if (snackMessage != null) {
                snackMessage.setTypeface(AppConfig.Fonts.INSTANCE.getRegular());
            }

            if (contentLayout != null) {
                // The slide must wait for a layout pass, because the container has no measured
                // size before the first layout.
                ViewTreeObserver viewTreeObserver = contentLayout.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so slideViewUp runs once after
                            // the first layout and not on every later relayout of the tree.
                            contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The container is handed to slideViewUp once its size is known,
                            // before any card has been posted.
                            AnimationHelper.companion.getInstance().slideViewUp(contentLayout);

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *
     * ShowSnackBar method
     *
     */

    protected void showSnackBar(int tileToFavour,
                                String lesson,
                                int iconResId,
                                String category,
                                String messageToShow,
                                int timeInMilis,
                                int millisDelay,
                                boolean ignoreExistingUserData) {

        // Four gates run in order: the snackbar setting is on, the launch count is at least 2
        // unless ignoreExistingUserData is set, the message is non-null, and shouldShowSnackBar
        // accepts this tile and lesson. If any gate fails, nothing is shown. For example, launch
        // count 1 with ignoreExistingUserData false shows nothing.
        try {

            if (ChineseRepository.Companion.getInstance().isSnackbarEnabled(this)) {
                if ((ChineseRepository.Companion.getInstance().getLaunchCount(this) >= 2) || ignoreExistingUserData) {
                    if (messageToShow != null) {
                        if (AchievementStats.Companion.getInstance().shouldShowSnackBar(this, tileToFavour, lesson)) {
                            //Animation delay parameter allows customized delay for every snackbar
                            if (contentLayout != null) {
                                contentLayout.postDelayed(() -> {
                                    // Icon rule: any id above 1 is shown as given, 0 shows the
                                    // level icon from getSnackIconResource, and 1 or any negative
                                    // id hides the icon. For example, -1 hides it and 0 at level
                                    // 22 shows the YCT icon.
                                    if (iconResId > 1) {
                                        if (snackIcon != null) {
                                            snackIcon.setImageResource(iconResId);
                                            snackIcon.setVisibility(View.VISIBLE);
                                        }
                                    } else if (iconResId != 0) {
                                        if (snackIcon != null)
                                            snackIcon.setVisibility(View.GONE);
                                    } else {
                                        if (snackIcon != null) {
                                            snackIcon.setImageResource(getSnackIconResource());
                                            snackIcon.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // An empty category leaves the title showing its earlier text.
                                    // showExercise passes "" in most cases, while the board passes
                                    // " ", which is non-empty and so sets a blank title.
                                    if (category != null)
                                        if (category.length() > 0)
                                            if (snackTitle != null) {
                                                snackTitle.setText(category);
                                            }

                                    // An empty message leaves the old message text in place, but
                                    // the card still slides and is still logged.
                                    if (messageToShow.length() > 0)
                                        if (snackMessage != null) {
                                            snackMessage.setText(HtmlTextFormatter.format(messageToShow));
                                        }

                                    // The slide distance is snackBarLayout's height, read when the
                                    // runnable runs after the delay. timeInMilis is passed
                                    // alongside it, and showExercise always uses 3500.
                                    if (contentLayout != null)
                                        AnimationHelper.companion.getInstance().slideViewWithDelay(contentLayout, snackBarLayout.getHeight(), timeInMilis);

                                    // The tile id is logged as a string, and only after the card
                                    // has been filled.
                                    AnalyticsHelper.Companion.getInstance().logSnackbarShown(HomeScreen.this, String.valueOf(tileToFavour));
                                }, millisDelay);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

            // This catch covers the gate checks and the posting. Code inside the posted runnable
            // runs later on the message queue, outside this try, so its exceptions are not logged
            // here.
            e.printStackTrace();
            //Log Error
            AnalyticsHelper.Companion.getInstance().logError(this, "ANALYTICS_ERROR_SNACKBAR");
        }

    }


    /**
     * Maps exerciseType 1 to 11 to a lesson name, tile id, icon and title, then shows them through
     * showSnackBarWithDefaults; any other type returns without a card. Most types walk the same
     * ladder, where the first match wins: a total-attempt milestone, an attemptMod milestone, a
     * repeated feature, a mastered feature, available, locked, and finally a random tile. Board,
     * stroke writing and type 11 skip some of these steps.
     */
    protected void showExercise(ChineseCharacter characterHsk, CharacterRecord characterRecord,  int exerciseType, int totalAttemps, int attemptMod) {

        int tileId;
        String exerciseName;
        int iconRes;
        // An empty category leaves the card title unchanged in showSnackBar; only the board branch
        // replaces it with a single space.
        String category = "";
        String exerciseTitle;
        // Zero shows the card on the next loop pass. Only the board's non-milestone branches wait
        // 1000 ms.
        int millisDelay = 0;

        // A new Random is created on each call and is used only for the final random-tile pick.
        Random rand = new Random();
        switch (exerciseType) {

            case 1:
                exerciseName = "Multi_Opcion";
                //Every 5 attempts
                if ((totalAttemps > 4) && (totalAttemps % 5 == 0)) {
                    tileId = 53;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase53_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(totalAttemps));
                } else if ((attemptMod > 4) && (attemptMod % 2 == 0)) {
                    tileId = 54;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase54_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(attemptMod));
                } else if (ChineseRepository.Companion.getInstance().getAttemptCount(this, characterHsk.getId(), 1) > 1) {
                    tileId = 21;
                    iconRes = IdRes.iconMultiChoice;
                    exerciseTitle = getString(StringRes.tileText21);
                } else if (ChineseRepository.Companion.getInstance().isMastered(this, characterHsk.getId())) {
                    tileId = 34;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.tileText34);
                } else if (ChineseRepository.Companion.getInstance().isAvailable(this, "Multi_Opcion", "Caracteres")) {
                    tileId = menuTile17.getTileId();
                    iconRes = IdRes.iconMultiChoice;
                    exerciseTitle = resolveTileTitle(menuTile17.getTileId(), menuTile17.getTitleRes(), -1, -1, "");
                } else if (ChineseRepository.Companion.getInstance().isLocked(this, "Multi_Opcion", "Caracteres")) {
                    tileId = menuTile18.getTileId();
                    iconRes = IdRes.iconMultiChoice;
                    exerciseTitle = resolveTileTitle(menuTile18.getTileId(), menuTile18.getTitleRes(), -1, -1, "");
                } else {
                    //Random
                    int randomHit = rand.nextInt(tileSet2.length);
                    // randomHit lies between 0 and 14 because tileSet2 holds 15 tiles. The chosen
                    // tile supplies its own icon, and its title is read for this character with
                    // exercise code 1.
                    tileId = tileSet2[randomHit].getTileId();
                    iconRes = tileSet2[randomHit].getIconRes();
                    exerciseTitle = resolveTileTitle(tileSet2[randomHit].getTileId(), tileSet2[randomHit].getTitleRes(), characterHsk.getId(), 1, null);
                }
                break;
            case 2:
                exerciseName = "Multi_Opcion_Pinyin";
                // Same ladder as case 1, using exercise code 2 for the repeat check and the random
                // pick. tileSet3 holds 17 tiles, and the character's pinyin is passed as the
                // foreign text.
                if ((totalAttemps > 4) && (totalAttemps % 5 == 0)) {
                    tileId = 53;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase53_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(totalAttemps));
                } else if ((attemptMod > 4) && (attemptMod % 2 == 0)) {
                    tileId = 54;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase54_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(attemptMod));
                } else if (ChineseRepository.Companion.getInstance().getAttemptCount(this, characterHsk.getId(), 2) > 1) {
                    tileId = 21;
                    iconRes = IdRes.iconMultiChoicePinyin;
                    exerciseTitle = getString(StringRes.tileText21);
                } else if (ChineseRepository.Companion.getInstance().isMastered(this, characterHsk.getId())) {
                    tileId = 34;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.tileText34);
                } else if (ChineseRepository.Companion.getInstance().isAvailable(this, "Multi_Opcion_Pinyin", "Caracteres")) {
                    tileId = menuTile17.getTileId();
                    iconRes = IdRes.iconMultiChoicePinyin;
                    exerciseTitle = resolveTileTitle(menuTile17.getTileId(), menuTile17.getTitleRes(), -1, -1, "");
                } else if (ChineseRepository.Companion.getInstance().isLocked(this, "Multi_Opcion_Pinyin", "Caracteres")) {
                    tileId = menuTile18.getTileId();
                    iconRes = IdRes.iconMultiChoicePinyin;
                    exerciseTitle = resolveTileTitle(menuTile18.getTileId(), menuTile18.getTitleRes(), -1, -1, "");
                } else {
                    //Random tile
                    int randomHit = rand.nextInt(tileSet3.length);
                    // randomHit lies between 0 and 16 for the 17 tiles of tileSet3.
                    tileId = tileSet3[randomHit].getTileId();
                    iconRes = tileSet3[randomHit].getIconRes();
                    exerciseTitle = resolveTileTitle(tileSet3[randomHit].getTileId(), tileSet3[randomHit].getTitleRes(), characterHsk.getId(), 2, characterHsk.getPinyin());
                }
                break;
            case 3:
                exerciseName = "Tablero";
                // The board has no repeat or mastery steps; after the two milestones it goes
                // straight to availability, lock and the random pick.
                if ((totalAttemps > 4) && (totalAttemps % 5 == 0)) {
                    tileId = 53;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase53_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(totalAttemps));
                } else if ((attemptMod > 4) && (attemptMod % 2 == 0)) {
                    tileId = 54;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase54_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(attemptMod));
                } else {
                    // Set only here, so milestone cards for the board appear at once, while the
                    // other board cards wait a second and show a blank title.
                    category = " ";
                    millisDelay = 1000;
                    if (ChineseRepository.Companion.getInstance().isAvailable(this, "Tablero", "Caracteres")) {
                        tileId = menuTile17.getTileId();
                        iconRes = IdRes.iconBoard;
                        exerciseTitle = resolveTileTitle(menuTile17.getTileId(), menuTile17.getTitleRes(), -1, -1, "");
                    } else if (ChineseRepository.Companion.getInstance().isLocked(this, "Tablero", "Caracteres")) {
                        tileId = menuTile18.getTileId();
                        iconRes = IdRes.iconBoard;
                        exerciseTitle = resolveTileTitle(menuTile18.getTileId(), menuTile18.getTitleRes(), -1, -1, "");
                    } else {
                        //Random tile
                        int randomHit = rand.nextInt(tileSet4.length);
                        // tileSet4 holds 10 tiles. Feature -1 with code 8 means tiles 13, 14 and 8
                        // format from counters that do not depend on a character.
                        tileId = tileSet4[randomHit].getTileId();
                        iconRes = tileSet4[randomHit].getIconRes();
                        exerciseTitle = resolveTileTitle(tileSet4[randomHit].getTileId(), tileSet4[randomHit].getTitleRes(), -1, 8, null);
                    }
                }
                break;
            case 4:
                exerciseName = "Tono";
                // The tone exercise is type 4, but its repository queries and its random-tile
                // title all use exercise code 5.
                if ((totalAttemps > 4) && (totalAttemps % 5 == 0)) {
                    tileId = 53;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase53_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(totalAttemps));
                } else if ((attemptMod > 4) && (attemptMod % 2 == 0)) {
                    tileId = 54;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase54_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(attemptMod));
                } else if (ChineseRepository.Companion.getInstance().getAttemptCount(this, characterHsk.getId(), 5) > 1) {
                    tileId = 21;
                    iconRes = IdRes.iconTone;
                    exerciseTitle = getString(StringRes.tileText21);
                } else if (ChineseRepository.Companion.getInstance().isMastered(this, characterHsk.getId())) {
                    tileId = 34;
                    iconRes = IdRes.iconTone;
                    exerciseTitle = getString(StringRes.tileText34);
                } else if (ChineseRepository.Companion.getInstance().isAvailable(this, "Tono", "Caracteres")) {
                    tileId = menuTile17.getTileId();
                    iconRes = IdRes.iconTone;
                    exerciseTitle = resolveTileTitle(menuTile17.getTileId(), menuTile17.getTitleRes(), -1, -1, "");
                } else if (ChineseRepository.Companion.getInstance().isLocked(this, "Tono", "Caracteres")) {
                    tileId = menuTile18.getTileId();
                    iconRes = IdRes.iconTone;
                    exerciseTitle = resolveTileTitle(menuTile18.getTileId(), menuTile18.getTitleRes(), -1, -1, "");
                } else {
                    //Random tile
                    int randomHit = rand.nextInt(tileSet5.length);
                    // randomHit lies between 0 and 16 for the 17 tiles of tileSet5.
                    tileId = tileSet5[randomHit].getTileId();
                    iconRes = tileSet5[randomHit].getIconRes();
                    exerciseTitle = resolveTileTitle(tileSet5[randomHit].getTileId(), tileSet5[randomHit].getTitleRes(), characterHsk.getId(), 5, null);
                }
                break;

            case 5:
                // Fill-gap and order-sentence read their counters by characterRecord's record id
                // rather than by characterHsk, under the "Frases" category.
                exerciseName = "Rellena_Hueco";
                if ((totalAttemps > 4) && (totalAttemps % 5 == 0)) {
                    tileId = 53;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase53_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(totalAttemps));
                } else if ((attemptMod > 4) && (attemptMod % 2 == 0)) {
                    tileId = 54;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase54_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(attemptMod));
                } else if (ChineseRepository.Companion.getInstance().getAttemptCount(this, characterRecord.getRecordId(), 3) > 1) {
                    tileId = 21;
                    iconRes = IdRes.iconFillGap;
                    exerciseTitle = getString(StringRes.tileText21);
                } else if (ChineseRepository.Companion.getInstance().isMastered(this, characterRecord.getRecordId())) {
                    tileId = 34;
                    iconRes = IdRes.iconFillGap;
                    exerciseTitle = getString(StringRes.tileText34);
                } else if (ChineseRepository.Companion.getInstance().isAvailable(this, "Rellena_Hueco", "Frases")) {
                    tileId = menuTile17.getTileId();
                    iconRes = IdRes.iconFillGap;
                    exerciseTitle = resolveTileTitle(menuTile17.getTileId(), menuTile17.getTitleRes(), -1, -1, "");
                } else if (ChineseRepository.Companion.getInstance().isLocked(this, "Rellena_Hueco", "Frases")) {
                    tileId = menuTile18.getTileId();
                    iconRes = IdRes.iconFillGap;
                    exerciseTitle = resolveTileTitle(menuTile18.getTileId(), menuTile18.getTitleRes(), -1, -1, "");
                } else if ((!AppConfig.values.isProVersion()) && (AchievementStats.Companion.getInstance().shouldShowSnackBar(this, 0, "Rellena_Hueco"))) {
                    tileId = menuTile59.getTileId();
                    iconRes = IdRes.iconFillGap;
                    exerciseTitle = resolveTileTitle(menuTile59.getTileId(), menuTile59.getTitleRes(), -1, -1, "");
                } else {
                    int randomHit = rand.nextInt(tileSet7.length);
                    // tileSet7 holds 12 tiles. The sentence is passed as the foreign text, so tile
                    // 7 counts tone digits in it.
                    tileId = tileSet7[randomHit].getTileId();
                    iconRes = tileSet7[randomHit].getIconRes();
                    exerciseTitle = resolveTileTitle(tileSet7[randomHit].getTileId(), tileSet7[randomHit].getTitleRes(), characterRecord.getRecordId(), 3, characterRecord.getSentence());
                }
                break;
            case 6:
                // Order-sentence uses exercise code 4, and its repeat tile uses the
                // sentence-specific tileText21Sentence.
                exerciseName = "Ordena_Frase";
                if ((totalAttemps > 4) && (totalAttemps % 5 == 0)) {
                    tileId = 53;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase53_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(totalAttemps));
                } else if ((attemptMod > 4) && (attemptMod % 2 == 0)) {
                    tileId = 54;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase54_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(attemptMod));
                } else if (ChineseRepository.Companion.getInstance().getAttemptCount(this, characterRecord.getRecordId(), 4) > 1) {
                    tileId = 21;
                    iconRes = IdRes.iconOrderSentence;
                    exerciseTitle = getString(StringRes.tileText21Sentence);
                } else if (ChineseRepository.Companion.getInstance().isMastered(this, characterRecord.getRecordId())) {
                    tileId = 34;
                    iconRes = IdRes.iconOrderSentence;
                    exerciseTitle = getString(StringRes.tileText34);
                } else if (ChineseRepository.Companion.getInstance().isAvailable(this, "Ordena_Frase", "Frases")) {
                    tileId = menuTile17.getTileId();
                    iconRes = IdRes.iconOrderSentence;
                    exerciseTitle = resolveTileTitle(menuTile17.getTileId(), menuTile17.getTitleRes(), -1, -1, "");
                } else if (ChineseRepository.Companion.getInstance().isLocked(this, "Ordena_Frase", "Frases")) {
                    tileId = menuTile18.getTileId();
                    iconRes = IdRes.iconOrderSentence;
                    exerciseTitle = resolveTileTitle(menuTile18.getTileId(), menuTile18.getTitleRes(), -1, -1, "");
                } else if ((!AppConfig.values.isProVersion()) && (AchievementStats.Companion.getInstance().shouldShowSnackBar(this, 0, "Ordena_Frase"))) {
                    tileId = menuTile59.getTileId();
                    iconRes = IdRes.iconOrderSentence;
                    exerciseTitle = resolveTileTitle(menuTile59.getTileId(), menuTile59.getTitleRes(), -1, -1, "");
                } else {
                    int randomHit = rand.nextInt(tileSet8.length);
                    // randomHit lies between 0 and 11 for the 12 tiles of tileSet8, including tile
                    // 9 with the order-sentence counters.
                    tileId = tileSet8[randomHit].getTileId();
                    iconRes = tileSet8[randomHit].getIconRes();
                    exerciseTitle = resolveTileTitle(tileSet8[randomHit].getTileId(), tileSet8[randomHit].getTitleRes(), characterRecord.getRecordId(), 4, characterRecord.getSentence());
                }
                break;
            case 7:
                // Write-pinyin uses exercise code 6 for its repeat check and random pick.
                exerciseName = "Escribe_Pinyin";
                if ((totalAttemps > 4) && (totalAttemps % 5 == 0)) {
                    tileId = 53;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase53_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(totalAttemps));
                } else if ((attemptMod > 4) && (attemptMod % 2 == 0)) {
                    tileId = 54;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase54_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(attemptMod));
                } else if (ChineseRepository.Companion.getInstance().getAttemptCount(this, characterHsk.getId(), 6) > 1) {
                    tileId = 21;
                    iconRes = IdRes.iconWritePinyin;
                    exerciseTitle = getString(StringRes.tileText21);
                } else if (ChineseRepository.Companion.getInstance().isMastered(this, characterHsk.getId())) {
                    tileId = 34;
                    iconRes = IdRes.iconWritePinyin;
                    exerciseTitle = getString(StringRes.tileText34);
                } else if (ChineseRepository.Companion.getInstance().isAvailable(this, "Escribe_Pinyin", "Caracteres")) {
                    tileId = menuTile17.getTileId();
                    iconRes = IdRes.iconWritePinyin;
                    exerciseTitle = resolveTileTitle(menuTile17.getTileId(), menuTile17.getTitleRes(), -1, -1, "");
                } else if (ChineseRepository.Companion.getInstance().isLocked(this, "Escribe_Pinyin", "Caracteres")) {
                    tileId = menuTile18.getTileId();
                    iconRes = IdRes.iconWritePinyin;
                    exerciseTitle = resolveTileTitle(menuTile18.getTileId(), menuTile18.getTitleRes(), -1, -1, "");
                } else {
                    int randomHit = rand.nextInt(tileSet9.length);
                    // randomHit lies between 0 and 11 for the 12 tiles of tileSet9.
                    tileId = tileSet9[randomHit].getTileId();
                    iconRes = tileSet9[randomHit].getIconRes();
                    exerciseTitle = resolveTileTitle(tileSet9[randomHit].getTileId(), tileSet9[randomHit].getTitleRes(), characterHsk.getId(), 6, null);
                }
                break;
            case 8:
                // Stroke writing has no milestone, repeat or mastery steps. Its availability
                // checks pass a null category, and characterHsk may be null only here, as the
                // guard below shows.
                exerciseName = "StrokeWriting";
                if (ChineseRepository.Companion.getInstance().isAvailable(this, "StrokeWriting", null)) {
                    tileId = menuTile17.getTileId();
                    iconRes = IdRes.iconStrokeWriting;
                    exerciseTitle = resolveTileTitle(menuTile17.getTileId(), menuTile17.getTitleRes(), -1, -1, "");
                } else if (ChineseRepository.Companion.getInstance().isLocked(this, "StrokeWriting", null)) {
                    tileId = menuTile18.getTileId();
                    iconRes = IdRes.iconStrokeWriting;
                    exerciseTitle = resolveTileTitle(menuTile18.getTileId(), menuTile18.getTitleRes(), -1, -1, "");
                } else {
                    int randomHit = rand.nextInt(tileSet6.length);
                    // tileSet6 holds 11 tiles. Features are -1 and the pinyin, or null when there
                    // is no character, is passed as the foreign text.
                    tileId = tileSet6[randomHit].getTileId();
                    iconRes = tileSet6[randomHit].getIconRes();
                    exerciseTitle = resolveTileTitle(tileSet6[randomHit].getTileId(), tileSet6[randomHit].getTitleRes(), -1, -1,
                            characterHsk != null ? characterHsk.getPinyin() : null);
                }
                break;
            case 9:
                // Stroke count uses exercise code 9 and a null category for its availability and
                // lock checks.
                exerciseName = "StrokeCount";
                if ((totalAttemps > 4) && (totalAttemps % 5 == 0)) {
                    tileId = 53;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase53_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(totalAttemps));
                } else if ((attemptMod > 4) && (attemptMod % 2 == 0)) {
                    tileId = 54;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase54_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(attemptMod));
                } else if (ChineseRepository.Companion.getInstance().getAttemptCount(this, characterHsk.getId(), 9) > 1) {
                    tileId = 21;
                    iconRes = IdRes.iconStrokeCount;
                    exerciseTitle = getString(StringRes.tileText21);
                } else if (ChineseRepository.Companion.getInstance().isMastered(this, characterHsk.getId())) {
                    tileId = 34;
                    iconRes = IdRes.iconStrokeCount;
                    exerciseTitle = getString(StringRes.tileText34);
                } else if (ChineseRepository.Companion.getInstance().isAvailable(this, "StrokeCount", null)) {
                    tileId = menuTile17.getTileId();
                    iconRes = IdRes.iconStrokeCount;
                    exerciseTitle = resolveTileTitle(menuTile17.getTileId(), menuTile17.getTitleRes(), -1, -1, "");
                } else if (ChineseRepository.Companion.getInstance().isLocked(this, "StrokeCount", null)) {
                    tileId = menuTile18.getTileId();
                    iconRes = IdRes.iconStrokeCount;
                    exerciseTitle = resolveTileTitle(menuTile18.getTileId(), menuTile18.getTitleRes(), -1, -1, "");
                } else {
                    //Random tile
                    int randomHit = rand.nextInt(tileSet10.length);
                    // randomHit lies between 0 and 14 for the 15 tiles of tileSet10.
                    tileId = tileSet10[randomHit].getTileId();
                    iconRes = tileSet10[randomHit].getIconRes();
                    exerciseTitle = resolveTileTitle(tileSet10[randomHit].getTileId(), tileSet10[randomHit].getTitleRes(), characterHsk.getId(), 9, null);
                }
                break;
            case 10:
                // Simplified versus traditional uses exercise code 11 throughout.
                exerciseName = "Simplificado_vs_Tradicional";
                if ((totalAttemps > 4) && (totalAttemps % 5 == 0)) {
                    tileId = 53;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase53_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(totalAttemps));
                } else if ((attemptMod > 4) && (attemptMod % 2 == 0)) {
                    tileId = 54;
                    iconRes = IdRes.iconGeneral;
                    exerciseTitle = getString(StringRes.frase54_1_2_3_4_5_6_7_9_10).replace("%1$s", String.valueOf(attemptMod));
                } else if (ChineseRepository.Companion.getInstance().getAttemptCount(this, characterHsk.getId(), 11) > 1) {
                    tileId = 21;
                    iconRes = IdRes.iconSimplifiedTraditional;
                    exerciseTitle = getString(StringRes.tileText21);
                } else if (ChineseRepository.Companion.getInstance().isMastered(this, characterHsk.getId())) {
                    tileId = 34;
                    iconRes = IdRes.iconSimplifiedTraditional;
                    exerciseTitle = getString(StringRes.tileText34);
                } else if (ChineseRepository.Companion.getInstance().isAvailable(this, "Simplificado_vs_Tradicional", "Caracteres")) {
                    tileId = menuTile17.getTileId();
                    iconRes = IdRes.iconSimplifiedTraditional;
                    exerciseTitle = resolveTileTitle(menuTile17.getTileId(), menuTile17.getTitleRes(), -1, -1, "");
                } else if (ChineseRepository.Companion.getInstance().isLocked(this, "Simplificado_vs_Tradicional", "Caracteres")) {
                    tileId = menuTile18.getTileId();
                    iconRes = IdRes.iconSimplifiedTraditional;
                    exerciseTitle = resolveTileTitle(menuTile18.getTileId(), menuTile18.getTitleRes(), -1, -1, "");
                } else {
                    //Random
                    int randomHit = rand.nextInt(tileSet11.length);
                    // randomHit lies between 0 and 15 for the 16 tiles of tileSet11.
                    tileId = tileSet11[randomHit].getTileId();
                    iconRes = tileSet11[randomHit].getIconRes();
                    exerciseTitle = resolveTileTitle(tileSet11[randomHit].getTileId(), tileSet11[randomHit].getTitleRes(), characterHsk.getId(), 11, null);
                }
                break;
            case 11:
                // Type 11 always shows the third entry of tileSet1, which is menuTile35. It binds
                // the words game menu, takes the missing-achievement count as its title, and uses
                // an empty lesson name.
                tileId = tileSet1[2].getTileId();
                exerciseName = "";
                iconRes = tileSet1[2].getIconRes();
                exerciseTitle = resolveTileTitle(tileSet1[2].getTileId(), tileSet1[2].getTitleRes(), -1, -1, "");
                break;
            default:
                // An unknown type shows nothing and leaves the current click listener untouched.
                return;
        }
        // Mask 128 forces the force flag to false, and 3500 is passed as the card's time. The
        // title may still be null here, and showSnackBar then skips the card.
        showSnackBarWithDefaults(this, tileId, exerciseName, iconRes, category, exerciseTitle, 3500, millisDelay, false, 128, null);

    }

    /*
     * Market link depending on the app level
     */

    private void bindMarketLink() {
        // Binds a tap that resolves the link from the app level at click time, not at bind time,
        // so a level change between binding and tapping is honoured.
        if (contentLayout != null) {
            contentLayout.setOnClickListener(v -> {
                int _AppConfig_Companion_values_level = AppConfig.values.getLevel();
                String marketLink;
                // Levels 1 to 5, 13 to 15 and 21 to 24 have links; every other level passes an
                // empty string to openMarketLink.
                switch (_AppConfig_Companion_values_level) {
                    case 1:
                        marketLink = "market://details?id=com.example.hsk2lite";
                        break;
                    case 2:
                        marketLink = "market://details?id=com.example.hsk3lite";
                        break;
                    case 3:
                        marketLink = "market://details?id=com.example.hsk4lite";
                        break;
                    case 4:
                        marketLink = "market://details?id=com.example.hsk5lite";
                        break;
                    case 5:
                        marketLink = "market://details?id=com.example.hskcllite";
                        break;
                    case 13:
                        marketLink = "market://details?id=com.example.hskfree";
                        break;
                    case 14:
                        marketLink = "market://details?id=com.example.hskdictionarylite";
                        break;
                    case 15:
                        marketLink = "market://details?id=com.example.hsknumberslite";
                        break;
                    case 21:
                        marketLink = "market://details?id=com.example.yct2lite";
                        break;
                    case 22:
                        marketLink = "market://details?id=com.example.yct3lite";
                        break;
                    case 23:
                        marketLink = "market://details?id=com.example.yct4lite";
                        break;
                    case 24:
                        marketLink = "market://details?id=com.example.hskdictionarylite";
                        break;
                    default:
                        marketLink = "";
                        break;
                }
                // A new HskLevelHelper is created on each tap and receives this activity together
                // with the chosen link.
                new HskLevelHelper().openMarketLink(HomeScreen.this, marketLink);
            });
        }
    }

    /**
     * Same click-time lookup and level keys as bindMarketLink, but with a separate link per level;
     * unknown levels pass an empty string.
     */
    private void bindProMarketLink() {
        if (contentLayout != null) {
            contentLayout.setOnClickListener(v -> {
                int _AppConfig_Companion_values_level = AppConfig.values.getLevel();
                String marketLink;
                switch (_AppConfig_Companion_values_level) {
                    case 1:
                        marketLink = "market://details?id=com.example.hskpro";
                        break;
                    case 2:
                        marketLink = "market://details?id=com.example.hsk2pro";
                        break;
                    case 3:
                        marketLink = "market://details?id=com.example.hsk3pro";
                        break;
                    case 4:
                        marketLink = "market://details?id=com.example.hsk4pro";
                        break;
                    case 5:
                        marketLink = "market://details?id=com.example.hsk5pro";
                        break;
                    case 13:
                        marketLink = "market://details?id=com.example.hskdictionarypro";
                        break;
                    case 14:
                        marketLink = "market://details?id=com.example.hsknumberspro";
                        break;
                    case 15:
                        marketLink = "market://details?id=com.example.hskclpro";
                        break;
                    case 21:
                        marketLink = "market://details?id=com.example.yct1pro";
                        break;
                    case 22:
                        marketLink = "market://details?id=com.example.yct2pro";
                        break;
                    case 23:
                        marketLink = "market://details?id=com.example.yct3pro";
                        break;
                    case 24:
                        marketLink = "market://details?id=com.example.yct4pro";
                        break;
                    default:
                        marketLink = "";
                        break;
                }
                // As in bindMarketLink, the link is opened through a fresh HskLevelHelper on each
                // tap.
                new HskLevelHelper().openMarketLink(HomeScreen.this, marketLink);
            });
        }
    }

    /** Shows the tile snackbar of an exercise, as showExercise does. */
    protected void showTutorial(ChineseCharacter characterHsk, CharacterRecord characterRecord, int exerciseType, int totalAttemps, int attemptMod) {
        // Delegates unchanged, so a subclass that overrides showExercise also changes what
        // showTutorial shows.
        showExercise(characterHsk, characterRecord, exerciseType, totalAttemps, attemptMod);
    }

    /**
     * The parent's loadColorsAndSettings is reached only through configureDefaults, so a subclass
     * overriding configureDefaults must call super to keep the parent's work.
     */
    @Override
    public void loadColorsAndSettings() {
        configureDefaults();
    }

    /** Loads the screen's colours and settings; a subclass adds its own after calling super. */
    public void configureDefaults() {
        super.loadColorsAndSettings();
    }

    /**
     * updatePromoBanner forwards to updatePremiumBanner, and the parent's version runs only if
     * that method calls super.
     */
    @Override
    public void updatePromoBanner() {
        updatePremiumBanner();
    }

    /** Shows or hides the promo banner for the purchase state; a subclass may replace it. */
    protected void updatePremiumBanner() {
        super.updatePromoBanner();
    }

    /** showSnackBarWithDefaults under the name the games show their tutorial card by. */
    public static void showTutorialOverlay(HomeScreen homeScreen, int tileToFavour, String lesson, int iconResId, String category, String messageToShow, int timeInMilis, int millisDelay, boolean force, int mask, Object marker) {
        // Passes every argument through, so the same marker and mask rules of
        // showSnackBarWithDefaults apply.
        showSnackBarWithDefaults(homeScreen, tileToFavour, lesson, iconResId, category, messageToShow, timeInMilis, millisDelay, force, mask, marker);
    }

    /** showSnackBarWithDefaults under the name the stroke writing game shows its statistics by. */
    public static void showInfoDialog(HomeScreen homeScreen, int tileToFavour, String lesson, int iconResId, String category, String messageToShow, int timeInMilis, int millisDelay, boolean force, int mask, Object marker) {
        // Same pass-through as showTutorialOverlay: a non-null marker throws, and bit 128 of mask
        // clears force.
        showSnackBarWithDefaults(homeScreen, tileToFavour, lesson, iconResId, category, messageToShow, timeInMilis, millisDelay, force, mask, marker);
    }
}
