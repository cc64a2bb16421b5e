package es.cyrodor.hsk2lite;

import android.app.Application;

import app.data.ChineseRepository;
import app.data.PreferenceStore;
import pinyin.PinyinTools;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.ImportState;
import unnamed.PendingActionStore;
import unnamed.SettingReady;
import unnamed.SettingValue;

/**
 * The application of the HSK 2 edition. It holds the app-wide flags that the screens read: which
 * HSK level this edition teaches, whether the Pro version is unlocked, and which vocabulary
 * standard (HSK 2.0 or 3.0) is selected.
 */
public class Hsk2Application extends Application {

    /** The HSK level of this edition; the other editions use 1..6, 13, 14, 15, 21, 22, 24, 101. */
    public static int appLevel = 2;

    /** True only once a verified purchase or an active subscription has been reported. */
    public static boolean isProVersion = false;

    /** True when the HSK 3.0 vocabulary is selected instead of HSK 2.0. */
    public static boolean vocabularyV3 = false;

    /** True for the lite edition, which always syncs and skips the checksum. */
    public static boolean isLite = true;

    /** The version code of the installed app, read when the app starts. */
    public static int versionCode = 0;

    /** True when the journey dialogs must never be shown. */
    public static boolean journeyPromptsDisabled = false;

    /** Actions waiting for their course to be shown again, keyed by course id. */
    public final PendingActionStore appCache = new PendingActionStore();

    /** Where the import of downloaded content stands. */
    public final MutableStateFlow<ImportState> importStateFlow = StateFlowKt.MutableStateFlow(ImportState.IDLE);

    @Override
    public void onCreate() {
        super.onCreate();
        vocabularyV3 = PreferenceStore.INSTANCE.get().getHskVersion(this) == 3;
        versionCode = PreferenceStore.INSTANCE.get().getAppVersionCode(this);
        // The tone colours chosen in the settings colour the pinyin from the start.
        ChineseRepository repository = ChineseRepository.companion.getInstance();
        PinyinTools.Companion.getInstance().saveColors(new String[]{repository.getColorHex1(this), repository.getColorHex2(this),
                repository.getColorHex3(this), repository.getColorHex4(this), repository.getColorHex5(this)});
    }

    public boolean isLite() {
        return isLite;
    }

    /**
     * Selects the vocabulary of the given version ("3.0" or "2.0") and keeps the choice. Both
     * vocabularies ship with the app, so the selection is ready at once.
     */
    public SettingValue selectVocabulary(String version) {
        boolean v3 = version != null && version.contains("3");
        if (v3 != (PreferenceStore.INSTANCE.get().getHskVersion(this) == 3)) {
            PreferenceStore.INSTANCE.get().switchHskVersion(this);
        }
        return SettingReady.INSTANCE;
    }
}
