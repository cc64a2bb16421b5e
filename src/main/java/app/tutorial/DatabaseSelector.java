/*
 * Chooses the database file name for the configured level and fills AppConfig with the content
 * counts that scoring depends on. updateCounts reads table counts and HSK figures from
 * ChineseRepository and writes every per-game maximum. It then overwrites the configured level
 * with the repository's HSK level and derives the total and six level thresholds. Because
 * getDbName reads that level, it answers for the new level only after updateCounts has run.
 */
package app.tutorial;

import android.content.Context;
import android.util.Log;

import app.data.ChineseRepository;
import config.AppConfig;

public final class DatabaseSelector {
    public static final DatabaseSelector INSTANCE = new DatabaseSelector();

    private DatabaseSelector() {
    }

    /**
     * Row count for the named table, as reported by the repository.
     */
    private final int readCount(Context context, String key) {
        return ChineseRepository.companion.getInstance().getTableCount(context, key);
    }

    /**
     * Levels 1 to 6 each have a plain and a V3 name chosen by useV3Database, e.g. level 3 with V3
     * on gives "Hanyu3DB_V3". Levels 14, 15 and 21 to 24 have one fixed name, 101 to 105 all share
     * "jlpt", and 201 to 206 all share "topik". Any other level falls back to "HanyuDB" whatever
     * the V3 flag.
     */
    public final String getDbName() {
        AppConfig.AppConfigValues config = AppConfig.Companion;
        switch (config.getLevel()) {
            case 1:
                return config.useV3Database() ? "HanyuDB_V3" : "HanyuDB";

            case 2:
                return config.useV3Database() ? "Hanyu2DB_V3" : "Hanyu2DB";

            case 3:
                return config.useV3Database() ? "Hanyu3DB_V3" : "Hanyu3DB";

            case 4:
                return config.useV3Database() ? "Hanyu4DB_V3" : "Hanyu4DB";

            case 5:
                return config.useV3Database() ? "Hanyu5DB_V3" : "Hanyu5DB";

            case 6:
                return config.useV3Database() ? "Hanyu6DB_V3" : "Hanyu6DB";

            case 14:
                return "HanyuNumbersDB";

            case 15:
                return "HanyuClassifiersDB";

            case 21:
                return "HanyuYct1DB";

            case 22:
                return "HanyuYct2DB";

            case 23:
                return "HanyuYct3DB";

            case 24:
                return "HanyuYct4DB";

            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                return "jlpt";

            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
                return "topik";

            default:
                return "HanyuDB";
        }
    }

    public final String getHskDbName() {
        return AppConfig.Companion.useV3Database() ? "HskDB_V3" : "HskDB";
    }

    public final void updateCounts(Context context) {

        AppConfig.AppConfigValues config = AppConfig.Companion;
        config.setCharacterCount(readCount(context, "Caracteres"));

        // Read back through the getter so every maximum below uses the value as stored in the
        // config.
        int characterCount = config.getCharacterCount();

        int phraseCount = readCount(context, "Frases");
        ChineseRepository.Companion companion = ChineseRepository.companion;
        int hskCount = companion.getInstance().getHskWordCount(context);
        int hskLevel = companion.getInstance().getHskLevel(context);

        // Character-based games take characterCount, phrase-based ones phraseCount, and story
        // games hskCount.
        config.setMaxMultipleChoicePoints(characterCount);
        config.setMaxMultipleChoicePinyinPoints(characterCount);
        config.setMaxTonesPoints(characterCount);
        config.setMaxFillGapPoints(phraseCount);
        config.setMaxOrderPhrasePoints(phraseCount);
        config.setMaxWritePinyinPoints(characterCount);
        config.setMaxBoardPoints(characterCount);
        config.setMaxStrokeWritingPoints(characterCount);
        config.setMaxStrokeCountPoints(characterCount);
        config.setMaxSimplifiedTraditionalPoints(characterCount);
        config.setMaxFlashcardPoints(characterCount);
        config.setMaxMemoryPoints(characterCount);
        config.setMaxMatchingPoints(characterCount);
        config.setMaxCharacterListeningPoints(characterCount);
        config.setMaxCharacterReviewPoints(characterCount);
        config.setMaxTrueOrFalsePoints(phraseCount);
        config.setMaxSpeakingPoints(phraseCount);
        config.setMaxListeningStoriesPoints(hskCount);
        config.setMaxOrderStoryPoints(hskCount);
        config.setMaxWriteStoryPoints(hskCount);
        config.setMaxStoryReviewPoints(hskCount);
        config.setLevel(hskLevel);
        // Level thresholds below are fractions of this total
        config.setTotalPoints(characterCount * 12 * 5 + phraseCount * 4 * 10 + hskCount * 3 * 50);
        // With a total of 9500, integer division sets levels 1 to 4 at 950, 1357, 2375 and 4750.
        config.setLevel1Points(config.getTotalPoints() / 10);
        config.setLevel2Points(config.getTotalPoints() / 7);
        config.setLevel3Points(config.getTotalPoints() / 4);
        config.setLevel4Points(config.getTotalPoints() / 2);
        double dTotalContent = (double) config.getTotalPoints();
        Double.isNaN(dTotalContent);
        // Level 5 divides as a double and truncates, so 9500 / 1.5 = 6333.33 becomes 6333; level 6
        // is the full total.
        config.setLevel5Points((int) (dTotalContent / 1.5d));
        config.setLevel6Points(config.getTotalPoints());
    }

    /**
     * Switches the HSK version through the repository, then logs the version read back after the
     * switch, e.g. "-> SWITCHING TO HSK v3.0" when it reports 3.
     */
    public final void switchToHsk(Context context) {
        ChineseRepository.Companion companion = ChineseRepository.companion;
        companion.getInstance().switchHskVersion(context);
        Log.i(DatabaseSelector.class.getSimpleName(), "-> SWITCHING TO HSK v" + companion.getInstance().getHskVersion(context) + ".0");
    }

    /**
     * Preparing only recomputes the counts and thresholds.
     */
    public final void prepare(Context context) {
        updateCounts(context);
    }
}
