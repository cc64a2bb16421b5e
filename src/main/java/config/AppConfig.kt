package config

import android.content.res.Resources
import android.graphics.Typeface
import es.cyrodor.hsk2lite.Hsk2Application
import es.cyrodor.hsk2lite.R

/**
 * App-wide configuration. The level, the vocabulary standard and the Pro state are not kept here:
 * each getter reads Hsk2Application when it is called. What is kept here are the point targets
 * that DatabaseSelector.updateCounts works out from the table sizes.
 *
 * Java reaches the values through AppConfig.Companion, AppConfig.companion, AppConfig.values and
 * AppConfig.settings, which are all the same object; Kotlin reads them on AppConfig directly.
 */
class AppConfig {

    abstract class AppConfigValues {

        /**
         * The HSK level of this edition (2 here). The other editions use 1..6, 13, 14, 15,
         * 21..24 and 101 and up. Setting it sets Hsk2Application.appLevel.
         */
        var level: Int
            get() = Hsk2Application.appLevel
            set(value) {
                Hsk2Application.appLevel = value
            }

        /** True only once a verified purchase or an active subscription has been reported. */
        val isProVersion: Boolean
            get() = Hsk2Application.isProVersion

        /** True when the HSK 3.0 vocabulary is selected instead of HSK 2.0. */
        fun useV3Database(): Boolean = Hsk2Application.vocabularyV3

        /** The application id of this edition, the package that holds Hsk2Application. */
        val packageName: String
            get() = Hsk2Application::class.java.`package`!!.name

        /** Store prices are never loaded in this edition, so the purchase labels use the default. */
        fun hasPrices(): Boolean = false

        /** The content version installDatabase and checkDatabase work against. */
        val databaseVersion: Int = 121100

        /** This edition always syncs. */
        val isSyncDisabled: Boolean = false

        // The editions below are other apps of the series; this one is none of them.
        val isSpecialEdition: Boolean = false
        val isClassroomEdition: Boolean = false
        val isBeginnerEdition: Boolean = false
        val isAdvancedEdition: Boolean = false
        val isGameMode: Boolean = false

        /** True for the dictionary edition, whose home screen is DictionaryAppActivity. */
        val isDictionaryMode: Boolean = false

        /** Words keep one meaning each here; "|" separated senses belong to other editions. */
        fun isMultiMeaning(): Boolean = false

        /** Sentences are counted without their tag. */
        fun isSentenceTagged(): Boolean = false

        /** Multi-meaning games store a hit only while fewer than this many were counted. */
        val maxHits: Int = 3

        val screenWidth: Int
            get() = Resources.getSystem().displayMetrics.widthPixels

        val screenHeight: Int
            get() = Resources.getSystem().displayMetrics.heightPixels

        /** The translation a reset view is left at before it is hidden. */
        val hiddenTranslationX: Float = 0.0f
        val hiddenTranslationY: Float = 0.0f

        /** The folder under the external files directory that holds the trophy marker files. */
        val sdFolderName: String
            get() = "HSK$level"

        val isTrophyPopupDisabled: Boolean = false

        /** The number of read lessons that unlocks logroLecciones. */
        val lessonsTrophyCount: Int = 10

        // The ad units are the ad network's public test units.
        /** The ad unit of the interstitial. */
        fun adKey(): String = "ca-app-pub-3940256099942544/1033173712"

        /** The ad unit of the rewarded ad that unlocks a lesson. */
        val rewardedAdUnitId: String = "ca-app-pub-3940256099942544/5224354917"

        // Point targets. DatabaseSelector.updateCounts fills them from the table sizes; each game
        // trophy is reached once the game's table holds its target.
        var characterCount: Int = 0
        var maxMultipleChoicePoints: Int = 0
        var maxMultipleChoicePinyinPoints: Int = 0
        var maxTonesPoints: Int = 0
        var maxFillGapPoints: Int = 0
        var maxOrderPhrasePoints: Int = 0
        var maxWritePinyinPoints: Int = 0
        var maxBoardPoints: Int = 0
        var maxStrokeWritingPoints: Int = 0
        var maxStrokeCountPoints: Int = 0
        var maxSimplifiedTraditionalPoints: Int = 0
        var maxFlashcardPoints: Int = 0
        var maxMemoryPoints: Int = 0
        var maxMatchingPoints: Int = 0
        var maxCharacterListeningPoints: Int = 0
        var maxCharacterReviewPoints: Int = 0
        var maxTrueOrFalsePoints: Int = 0
        var maxSpeakingPoints: Int = 0
        var maxListeningStoriesPoints: Int = 0
        var maxOrderStoryPoints: Int = 0
        var maxWriteStoryPoints: Int = 0
        var maxStoryReviewPoints: Int = 0
        var totalPoints: Int = 0

        // XP thresholds of the level trophies, fractions of totalPoints.
        var level1Points: Int = 0
        var level2Points: Int = 0
        var level3Points: Int = 0
        var level4Points: Int = 0
        var level5Points: Int = 0
        var level6Points: Int = 0

        val level1Xp: Int get() = level1Points
        val level2Xp: Int get() = level2Points
        val level3Xp: Int get() = level3Points
        val level4Xp: Int get() = level4Points
        val level5Xp: Int get() = level5Points
        val level6Xp: Int get() = level6Points
        val maxCount: Int get() = characterCount
    }

    companion object : AppConfigValues() {
        @JvmField
        val companion: Companion = this

        @JvmField
        val values: AppConfigValues = this

        @JvmField
        val settings: AppConfigValues = this

        @JvmField
        val VALUES: AppConfigValues = this
    }

    /** The typefaces of the texts. No text font ships in assets/fonts, so these are the system's. */
    object Fonts {
        val regular: Typeface
            get() = Typeface.DEFAULT

        val bold: Typeface
            get() = Typeface.DEFAULT_BOLD

        val typeface: Typeface
            get() = regular

        val light: Typeface by lazy { Typeface.create("sans-serif-light", Typeface.NORMAL) }

        val medium: Typeface by lazy { Typeface.create("sans-serif-medium", Typeface.NORMAL) }

        /** Sets the typeface of the label; a missing label is skipped. */
        @JvmStatic
        fun applyTypeface(view: android.widget.TextView?, typeface: Typeface?) {
            view?.typeface = typeface
        }
    }

    /** The typefaces under the names the speaking game asks for them by. */
    object Typefaces {
        fun getPrimaryFont() = Fonts.regular

        fun getSecondaryFont() = Fonts.bold
    }

    /** The theme colours, as colour resource ids. */
    object AppConfigCompanion {
        val themeColor: Int
            get() = R.color.primary

        val secondaryColor: Int
            get() = R.color.primaryDarkColor

        val textColor: Int
            get() = R.color.almost_black

        val backgroundColor: Int
            get() = R.color.window_background_color
    }
}
