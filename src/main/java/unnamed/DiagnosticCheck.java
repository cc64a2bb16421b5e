/*
 * Runs one of several one-shot checks or actions, selected by checkType, against the receiver
 * object held by the function reference. Two checks compare the current thread's name with fixed
 * prefixes. One sets up home-screen button animations, and the default branch shuts down a
 * connection-holding object. Checks 3 to 8 inspect app metadata, release flags, database row
 * counts, dictionary search results and a packaged font asset. Each of those builds a
 * DiagnosticResult made of a PASS or FAIL status, a message and an ordered map of string details.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import app.data.PreferenceStore;

import com.cyrodor.baselibrary.mvp.view.home.HomeView;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * A Kotlin function reference whose invoke() takes no arguments and dispatches on checkType. The
 * receiver must be of the type that branch casts to, or invoke() throws ClassCastException.
 */
public final class DiagnosticCheck extends FunctionReferenceImpl implements SettingsLoader {
    /**
     * Selects the switch branch in invoke(): 0 to 8 have their own cases, and every other value
     * runs the connection shutdown branch.
     */
    public final int checkType;

    /**
     * The first six arguments go unchanged to FunctionReferenceImpl, which keeps the receiver that
     * invoke() later casts. checkType is stored last and never changes.
     */
    public DiagnosticCheck(int arity, Object receiver, Class owner, String name, String signature, int flags, int checkType) {
        super(arity, receiver, owner, name, signature, flags);
        this.checkType = checkType;
    }

    /**
     * Checks 3 to 8 return a DiagnosticResult, 0 and 1 return a Boolean, and the others return
     * Unit. Callers must know which checkType they built before casting the result.
     */
    @Override
    public final Object invoke() {
        // status starts as PASS, and each check that finds a problem replaces it with failStatus
        // before building its result. fontPackaged starts true and is cleared only when the asset
        // cannot be opened.
        int type = this.checkType;
        String appBuild = "";
        Object obj = this.receiver;
        Unit unit = Unit.INSTANCE;
        DiagnosticResult diagnosticResult = null;
        boolean fontPackaged = true;
        CheckStatus status = CheckStatus.PASS;
        CheckStatus failStatus = CheckStatus.FAIL;
        ContentFlag completeFlag = ContentFlag.HSK_COMPLETE;
        switch (type) {
            // Returns true when the calling thread's name starts with the fixed background-thread
            // prefix. The receiver is only null-checked through getClass().
            case 0:
                ((ThreadNameHolder) obj).getClass();
                String backgroundName = Thread.currentThread().getName();
                backgroundName.getClass();
                return Boolean.valueOf(StringUtils.startsWith(backgroundName, "Firebase Background Thread #", false));
            // Same test as case 0, with the blocking-thread prefix.
            case 1:
                ((ThreadNameHolder) obj).getClass();
                String blockingName = Thread.currentThread().getName();
                blockingName.getClass();
                return Boolean.valueOf(StringUtils.startsWith(blockingName, "Firebase Blocking Thread #", false));
            // Calls setupButtonAnimations on the HomeView receiver and returns Unit; no result
            // object is built.
            case 2:
                HomeView homeView = (HomeView) obj;
                int defaultState = HomeView.DEFAULT_STATE;
                homeView.setupButtonAnimations();
                return unit;
            // Reads versionName and the version code from the package's own PackageInfo. Each
            // lookup is guarded separately, so one failing leaves the other usable.
            case 3:
                Context context = ((DiagnosticContext) obj).context;
                String versionName;
                try {
                    String packageVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    // A null versionName is stored as an empty string, which the isBlank test
                    // below treats as missing.
                    versionName = packageVersion == null ? "" : packageVersion;
                } catch (Exception e) {
                    e.printStackTrace();
                    versionName = "";
                }
                try {
                    // If this lookup throws, appBuild keeps its initial empty value, and the check
                    // then reports FAIL.
                    appBuild = String.valueOf(ReflectionUtils.versionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0)));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                IntPair[] metadataPairs = new IntPair[9];
                metadataPairs[0] = new IntPair("appVersion", versionName);
                metadataPairs[1] = new IntPair("appBuild", appBuild);
                metadataPairs[2] = new IntPair("appId", String.valueOf(Hsk2Application.appLevel));
                metadataPairs[3] = new IntPair("databaseVersion", "121100");
                metadataPairs[4] = new IntPair("databaseSyncVersion", "120600");
                metadataPairs[5] = new IntPair("strokesDatabaseVersion", "17");
                metadataPairs[6] = new IntPair("device", StringUtils.trim(Build.MANUFACTURER + " " + Build.MODEL).toString());
                metadataPairs[7] = new IntPair("osVersion", "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
                metadataPairs[8] = new IntPair("maxSearchLength", "6");
                // The LinkedHashMap keeps the nine pairs in the order they were written, so the
                // details list appVersion first and maxSearchLength last.
                LinkedHashMap metadata = new LinkedHashMap(MapUtils.mapCapacity(9));
                MapUtils.putAll(metadata, metadataPairs);
                // Both the version name and the build must be non-blank for PASS. For example, a
                // versionName of "2.1" with a failed build lookup yields FAIL and "Required
                // application metadata is missing.", while the map still holds all nine entries.
                boolean metadataAvailable = !StringUtils.isBlank(versionName) && !StringUtils.isBlank(appBuild);
                if (!metadataAvailable) {
                    status = failStatus;
                }
                return new DiagnosticResult(status, metadataAvailable ? "Application and database metadata are available." : "Required application metadata is missing.", metadata);
            case 4:
                // Collects release-sensitive flags as booleans in which true means the
                // production-safe value and false means unsafe. Most preference reads are negated,
                // so an enabled debug or QA option is stored as false.
                DiagnosticContext diagnosticContext = (DiagnosticContext) obj;
                diagnosticContext.getClass();
                LocaleManager localeManager = AppComponents.localeManager();
                Context moduleContext = diagnosticContext.context;
                localeManager.getClass();
                PreferencesProvider.get().getClass();
                IntPair debugStrokeDataStudio = new IntPair("debugStrokeDataStudio", Boolean.valueOf(!ProgressPreferences.isDebugStrokeDataStudio(moduleContext)));
                // This entry is hard-coded to true, so it never appears in the unsafe list.
                IntPair debugStrokeLevel = new IntPair("debugStrokeLevel", Boolean.TRUE);
                AppComponents.localeManager().getClass();
                PreferencesProvider.get().getClass();
                IntPair localReminder = new IntPair("localReminder30s", Boolean.valueOf(!ProgressPreferences.isLocalReminder30s(moduleContext)));
                AppComponents.localeManager().getClass();
                PreferencesProvider.get().getClass();
                IntPair courseNextTask = new IntPair("courseNextTask30s", Boolean.valueOf(!ProgressPreferences.isCourseNextTask30s(moduleContext)));
                AppComponents.localeManager().getClass();
                PreferencesProvider.get().getClass();
                IntPair promoQaMode = new IntPair("promoQaMode", Boolean.valueOf(!ProgressPreferences.isPromoQaMode(moduleContext)));
                AppComponents.localeManager().getClass();
                PreferencesProvider.get().getClass();
                IntPair promoQaDuration = new IntPair("promoQaDuration2m", Boolean.valueOf(!ProgressPreferences.isPromoQaDuration2m(moduleContext)));
                AppComponents.localeManager().getClass();
                // The test currency counts as safe only when LocaleManager returns an empty
                // string.
                IntPair paywallTestCurrency = new IntPair("paywallTestCurrency", Boolean.valueOf(LocaleManager.testCurrency(moduleContext).length() == 0));
                AppComponents.localeManager().getClass();
                // Unlike its neighbours this value is not negated: the production API being active
                // is the safe state.
                IntPair productionApi = new IntPair("productionApi", Boolean.valueOf(LocaleManager.isProductionApi(moduleContext)));
                AppComponents.localeManager().getClass();
                PreferencesProvider.get().getClass();
                IntPair invalidAccessToken = new IntPair("invalidAccessToken", Boolean.valueOf(!ProgressPreferences.isInvalidAccessToken(moduleContext)));
                AppComponents.localeManager().getClass();
                PreferencesProvider.get().getClass();
                IntPair invalidRefreshToken = new IntPair("invalidRefreshToken", Boolean.valueOf(!ProgressPreferences.isInvalidRefreshToken(moduleContext)));
                AppComponents.localeManager().getClass();
                IntPair refreshNetworkError = new IntPair("refreshNetworkError", Boolean.valueOf(!LocaleManager.isRefreshNetworkError(moduleContext)));
                AppComponents.localeManager().getClass();
                IntPair flashcardsUnlocked = new IntPair("flashcardsUnlocked", Boolean.valueOf(!LocaleManager.isFlashcardsUnlocked(moduleContext)));
                AppComponents.localeManager().getClass();
                IntPair flashcardGamesUnlocked = new IntPair("flashcardGamesUnlocked", Boolean.valueOf(!LocaleManager.isFlashcardGamesUnlocked(moduleContext)));
                AppComponents.localeManager().getClass();
                IntPair lessonTypeInfo = new IntPair("lessonTypeInfo", Boolean.valueOf(!LocaleManager.isLessonTypeInfo(moduleContext)));
                // True while the current time is before the fixed millisecond constant, and false
                // once that moment has passed, at which point it is reported as unsafe.
                boolean productionWindowOpen = 1789367602000L > System.currentTimeMillis();
                IntPair[] flagPairs = new IntPair[15];
                flagPairs[0] = debugStrokeDataStudio;
                flagPairs[1] = debugStrokeLevel;
                flagPairs[2] = localReminder;
                flagPairs[3] = courseNextTask;
                flagPairs[4] = promoQaMode;
                flagPairs[5] = promoQaDuration;
                flagPairs[6] = paywallTestCurrency;
                flagPairs[7] = productionApi;
                flagPairs[8] = invalidAccessToken;
                flagPairs[9] = invalidRefreshToken;
                flagPairs[10] = refreshNetworkError;
                flagPairs[11] = flashcardsUnlocked;
                flagPairs[12] = flashcardGamesUnlocked;
                flagPairs[13] = lessonTypeInfo;
                flagPairs[14] = new IntPair("productionWindow", Boolean.valueOf(productionWindowOpen));
                // Insertion order matters: the fifteen fixed flags come first, then the
                // contentTool entries, and both the details map and the unsafe list follow that
                // order.
                LinkedHashMap<String, Boolean> flags = new LinkedHashMap<>(MapUtils.mapCapacity(15));
                MapUtils.putAll(flags, flagPairs);
                IntPair[] contentToolPairs = new IntPair[22];
                contentToolPairs[0] = new IntPair("noAudioWords", "KEY_ADMIN_TOOL_CHECK_NO_AUDIO_FILE_WORDS");
                contentToolPairs[1] = new IntPair("noAudioSentences", "KEY_ADMIN_TOOL_CHECK_NO_AUDIO_FILE_SENTENCES");
                contentToolPairs[2] = new IntPair("duplicatedHanzi", "KEY_ADMIN_TOOL_CHECK_WORDS_WITH_DUPLICATED_HANZI");
                contentToolPairs[3] = new IntPair("duplicatedWords", "KEY_ADMIN_TOOL_CHECK_DUPLICATED_WORDS");
                contentToolPairs[4] = new IntPair("individualHanzi", "KEY_ADMIN_TOOL_CHECK_AVAILABLE_INDIVIDUAL_HANZI_WORDS");
                contentToolPairs[5] = new IntPair("contentWordCount", "KEY_ADMIN_TOOL_GET_CONTENT_WORDS_COUNT");
                contentToolPairs[6] = new IntPair("strokeData", "KEY_ADMIN_TOOL_CHECK_HANZI_STROKE_DATA_WORDS");
                contentToolPairs[7] = new IntPair("flashcardFile", "KEY_ADMIN_TOOL_CHECK_FLASHCARD_FILE_WORDS");
                contentToolPairs[8] = new IntPair("flashcardFileDuplicates", "KEY_ADMIN_TOOL_CHECK_FLASHCARD_FILE_WORDS_WITH_DUPLICATES");
                contentToolPairs[9] = new IntPair("duplicateFlashcardFiles", "KEY_ADMIN_TOOL_CHECK_FLASHCARD_DUPLICATE_FILE_WORDS");
                contentToolPairs[10] = new IntPair("animatedFlashcards", "KEY_ADMIN_TOOL_GET_ANIMATED_FLASHCARDS_WORDS_INFORMATION");
                contentToolPairs[11] = new IntPair("missingExamples", "KEY_ADMIN_TOOL_CHECK_NO_EXAMPLE_SENTENCE");
                contentToolPairs[12] = new IntPair("nonHskSentences", "KEY_ADMIN_TOOL_CHECK_NON_HSK_WORDS_ON_SENTENCES");
                contentToolPairs[13] = new IntPair("sentencePinyin", "KEY_ADMIN_TOOL_CHECK_SENTENCES_PINYIN_TONE_NUMBER_ERRORS");
                contentToolPairs[14] = new IntPair("nonHskStories", "KEY_ADMIN_TOOL_CHECK_NON_HSK_WORDS_ON_STORIES");
                contentToolPairs[15] = new IntPair("hsk6v2Words", "KEY_ADMIN_TOOL_CHECK_WORD_FROM_HSK6_V2");
                contentToolPairs[16] = new IntPair("nonHskDuplicates", "KEY_ADMIN_TOOL_CHECK_NON_HSK_DUPLICATED_WORDS");
                contentToolPairs[17] = new IntPair("dictionaryNonHsk", "KEY_ADMIN_TOOL_CHECK_NO_HSK_WORDS_FROM_DICTIONARY_APP");
                contentToolPairs[18] = new IntPair("exportWords", "KEY_ADMIN_TOOL_EXPORT_WORD_LIST");
                contentToolPairs[19] = new IntPair("exportSentences", "KEY_ADMIN_TOOL_EXPORT_SENTENCE_LIST");
                contentToolPairs[20] = new IntPair("exportExamples", "KEY_ADMIN_TOOL_EXPORT_WORDS_LEVEL_EXAMPLE_SENTENCE");
                contentToolPairs[21] = new IntPair("exportStories", "KEY_ADMIN_TOOL_EXPORT_ALL_STORIES");
                // An enabled admin content tool counts as an unsafe release flag
                for (IntPair contentTool : (List<IntPair>) ListUtils.listOf(contentToolPairs)) {
                    String toolName = contentTool.getText();
                    String preferenceKey = (String) contentTool.getValue();
                    // The flag key joins the "contentTool." prefix and the short tool name, while
                    // preferenceKey is the stored preference name that is actually read.
                    String flagKey = ArgumentChecks.concat("contentTool.", toolName);
                    AppComponents.localeManager().getClass();
                    PreferencesProvider.get().getClass();
                    boolean toolEnabled = false;
                    try {
                        // A new PreferenceStore is built for each tool. A read failure is
                        // printed and the tool is treated as disabled, which counts as safe.
                        toolEnabled = new PreferenceStore(diagnosticContext.context, "MODULE_PREFERENCES").getBoolean(preferenceKey, false);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    // Stored negated, in line with the other flags, so an enabled tool becomes
                    // false and is collected as unsafe below.
                    flags.put(flagKey, Boolean.valueOf(!toolEnabled));
                }
                // Collects the keys whose value is false, preserving order. If only promoQaMode
                // and contentTool.exportWords were enabled, unsafe would be exactly those two keys
                // in that order.
                LinkedHashMap<String, Boolean> unsafeFlags = new LinkedHashMap<>();
                for (Map.Entry<String, Boolean> entry : flags.entrySet()) {
                    if (!entry.getValue()) {
                        unsafeFlags.put(entry.getKey(), entry.getValue());
                    }
                }
                List unsafe = CollectionUtils.toList(unsafeFlags.keySet());
                // Every flag, safe or not, is copied as "true" or "false" text so the result map
                // holds only strings.
                Map<String, String> flagValues = new LinkedHashMap<>(MapUtils.mapCapacity(flags.size()));
                for (Map.Entry<String, Boolean> entry : flags.entrySet()) {
                    flagValues.put(entry.getKey(), String.valueOf(entry.getValue().booleanValue()));
                }
                Map<String, String> flagDetails = new LinkedHashMap<>(flagValues);
                // The unsafe keys are also added under "unsafeFlags" as one comma-joined string,
                // so callers see them without re-scanning the values.
                flagDetails.put("unsafeFlags", CollectionUtils.joinToString(unsafe, ",", null, null, null, 62));
                // PASS only when no flag is false. Otherwise the message lists the unsafe keys
                // separated by ", ".
                boolean allSafe = unsafe.isEmpty();
                if (!allSafe) {
                    status = failStatus;
                }
                String flagsMessage = allSafe ? "All release-sensitive flags use production-safe values." : "Unsafe release flags: ".concat(CollectionUtils.joinToString(unsafe, ", ", null, null, null, 62));
                return new DiagnosticResult(status, flagsMessage, flagDetails);
            // Counts rows in four tables of each supported profile's MAIN database.
            case 5:
                DiagnosticContext mainContext = (DiagnosticContext) obj;
                mainContext.getClass();
                ArrayList profiles = DiagnosticContext.supportedProfiles();
                // The check needs at least one supported profile; an empty list throws
                // IllegalStateException.
                if (!profiles.isEmpty()) {
                    Map<String, String> mainCounts = new LinkedHashMap<>();
                    ArrayList<String> emptyMainDatabases = new ArrayList<>();
                    Iterator it = profiles.iterator();
                    while (it.hasNext()) {
                        UserProfile userProfile = (UserProfile) it.next();
                        // Profiles are labelled only "v3" or "v2", so two profiles with the same
                        // label write to the same count keys and the later one's numbers remain.
                        String version = userProfile.isV3() ? "v3" : "v2";
                        ContentFlag contentFlag = ContentFlag.MAIN;
                        int wordCount = mainContext.countRows("Caracteres", userProfile, contentFlag);
                        int sentenceCount = mainContext.countRows("Frases", userProfile, contentFlag);
                        int storyCount = mainContext.countRows("Stories", userProfile, contentFlag);
                        int lessonCount = mainContext.countRows("Lessons", userProfile, contentFlag);
                        // Keys look like "v2.words" and "v3.lessons", with the counts stored as
                        // decimal strings.
                        mainCounts.put(version.concat(".words"), String.valueOf(wordCount));
                        mainCounts.put(version.concat(".sentences"), String.valueOf(sentenceCount));
                        mainCounts.put(version.concat(".stories"), String.valueOf(storyCount));
                        mainCounts.put(version.concat(".lessons"), String.valueOf(lessonCount));
                        // Which table must be non-empty depends on the app level: when appLevel is
                        // 13 only lessons are checked, otherwise only words. With appLevel 13, v2
                        // words 0 and lessons 40 still passes.
                        if (Hsk2Application.appLevel == 13 ? lessonCount <= 0 : wordCount <= 0) {
                            emptyMainDatabases.add(version);
                        }
                    }
                    boolean allMainFilled = emptyMainDatabases.isEmpty();
                    if (!allMainFilled) {
                        status = failStatus;
                    }
                    String mainMessage = allMainFilled ? "All supported main databases contain required content." : "Main databases without required content: ".concat(CollectionUtils.joinToString(emptyMainDatabases, ", ", null, null, null, 62));
                    diagnosticResult = new DiagnosticResult(status, mainMessage, mainCounts);
                } else {
                    throw new IllegalStateException("No supported vocabulary contexts are configured");
                }
                return diagnosticResult;
            // Checks only the profiles that have a HSK_COMPLETE database and requires each to
            // contain words.
            case 6:
                DiagnosticContext completeContext = (DiagnosticContext) obj;
                completeContext.getClass();
                ArrayList<UserProfile> allProfiles = DiagnosticContext.supportedProfiles();
                ArrayList<UserProfile> completeProfiles = new ArrayList<>();
                for (UserProfile candidate : allProfiles) {
                    // A profile whose databaseFor returns null for the complete flag is skipped
                    // entirely, not counted as empty.
                    if (candidate.databaseFor(completeFlag) != null) {
                        completeProfiles.add(candidate);
                    }
                }
                if (completeProfiles.isEmpty()) {
                    // When no profile has a complete database, the result comes from the
                    // message-only DiagnosticResult constructor, and no counts are reported.
                    return new DiagnosticResult("This application has no complete HSK content database.");
                }
                Map<String, String> completeCounts = new LinkedHashMap<>();
                ArrayList<String> emptyCompleteDatabases = new ArrayList<>();
                for (UserProfile completeProfile : completeProfiles) {
                    String completeVersion = completeProfile.isV3() ? "v3" : "v2";
                    int completeWords = completeContext.countRows("Caracteres", completeProfile, completeFlag);
                    int completeSentences = completeContext.countRows("Frases", completeProfile, completeFlag);
                    completeCounts.put(completeVersion.concat(".words"), String.valueOf(completeWords));
                    completeCounts.put(completeVersion.concat(".sentences"), String.valueOf(completeSentences));
                    // Sentences are counted and reported but do not affect the status: v3 with 500
                    // words and 0 sentences still passes.
                    if (completeWords <= 0) {
                        emptyCompleteDatabases.add(completeVersion);
                    }
                }
                boolean allCompleteFilled = emptyCompleteDatabases.isEmpty();
                if (!allCompleteFilled) {
                    status = failStatus;
                }
                String completeMessage = allCompleteFilled ? "All supported complete databases contain words." : "Complete databases without words: ".concat(CollectionUtils.joinToString(emptyCompleteDatabases, ", ", null, null, null, 62));
                return new DiagnosticResult(status, completeMessage, completeCounts);
            // Runs ten fixed search queries against the current vocabulary's complete dictionary
            // and fails if any query finds nothing.
            case 7:
                DiagnosticContext queryContext = (DiagnosticContext) obj;
                queryContext.getClass();
                Context searchContext = queryContext.context;
                String currentVersion = Hsk2Application.vocabularyV3 ? "v3" : "v2";
                int appId = Hsk2Application.appLevel;
                // currentVersion is always "v2" or "v3" here, so the profile is built from the app
                // level and the global vocabularyV3 setting.
                UserProfile currentProfile = (currentVersion.equals("v2") || currentVersion.equals("v3")) ? new UserProfile(appId, currentVersion) : null;
                // Without a complete database for the current profile, the check returns a
                // message-only result saying it does not apply.
                if ((currentProfile != null ? currentProfile.databaseFor(completeFlag) : null) == null) {
                    return new DiagnosticResult("Deterministic complete-dictionary queries do not apply to this application.");
                }
                // The list includes the same words in different forms, such as "nihao", "ni hao",
                // " ni hao " and "NIHAO", so spacing and case handling in search are exercised
                // too.
                Iterable queries = ListUtils.listOf(new String[]{"\u4f60", "\u5973\u513f", "zh\u014dnggu\u00f3", "zhongguo", "l\u00fc", "lvxing", "nihao", "ni hao", " ni hao ", "NIHAO"});
                Map<String, String> queryResults = new LinkedHashMap<>();
                ArrayList<String> emptyQueries = new ArrayList<>();
                int queryIndex = 0;
                for (Object item : queries) {
                    // Result keys are numbered from 1
                    queryIndex++;
                    String query = (String) item;
                    Pattern compile = Pattern.compile("[\\p{P}\\p{S}]");
                    compile.getClass();
                    // Punctuation and symbol characters are removed and the text is then trimmed.
                    // The normalized text and the raw query are both passed to each search.
                    String stripped = compile.matcher(query).replaceAll("");
                    stripped.getClass();
                    String normalized = StringUtils.trim(stripped).toString();
                    LazyValue wordIndex = WordRepository.instance;
                    WordSearchProvider.get().getClass();
                    int wordMatches = WordRepository.search(searchContext, normalized, query, false, true).size();
                    LazyValue searchIndex = SearchRepository.instance;
                    // The total is the sum of the word search and the second repository's search
                    // sizes, and a query passes if either one finds something.
                    int totalMatches = SearchRepositories.get().search(searchContext, normalized, query, false, false, true).size() + wordMatches;
                    // Each detail value has the form "raw query=total" under a key built from the
                    // 1-based index, so the leading and trailing spaces in " ni hao " stay visible
                    // here.
                    queryResults.put(StringFormatter.concat(queryIndex, "query."), query + "=" + totalMatches);
                    if (totalMatches == 0) {
                        // Failure names are trimmed, so the failure message lists " ni hao " as
                        // "ni hao".
                        emptyQueries.add(StringUtils.trim(query).toString());
                    }
                }
                boolean allQueriesFound = emptyQueries.isEmpty();
                if (!allQueriesFound) {
                    status = failStatus;
                }
                String queryMessage = allQueriesFound ? "All deterministic dictionary queries returned results." : "Dictionary queries without results: ".concat(CollectionUtils.joinToString(emptyQueries, ", ", null, null, null, 62));
                return new DiagnosticResult(status, queryMessage, queryResults);
            // Passes only when the legacy stroke font is absent from the APK assets. Opening the
            // asset succeeds only if it exists, and the stream is closed at once.
            case 8:
                DiagnosticContext fontContext = (DiagnosticContext) obj;
                fontContext.getClass();
                try {
                    fontContext.context.getAssets().open("fonts/CNstrokeorder.ttf").close();
                } catch (IOException e) {
                    fontPackaged = false;
                }
                // The status here is the reverse of the other checks: finding the file gives
                // failStatus, and an IOException on open gives PASS.
                CheckStatus fontStatus = fontPackaged ? failStatus : status;
                String fontMessage = fontPackaged ? "Legacy stroke font is still packaged." : "Legacy stroke font is not packaged.";
                IntPair[] fontPairs = new IntPair[2];
                fontPairs[0] = new IntPair("asset", "fonts/CNstrokeorder.ttf");
                fontPairs[1] = new IntPair("exists", String.valueOf(fontPackaged));
                return new DiagnosticResult(fontStatus, fontMessage, MapUtils.mapOf(fontPairs));
            // Any checkType outside 0 to 8 lands here. The receiver must be a
            // ConnectionSuspendState, and both of its lateinit fields must already be set.
            default:
                ConnectionSuspendState suspendState = (ConnectionSuspendState) obj;
                CoroutineScope coroutineScope = suspendState.coroutineScope;
                // An unset lateinit field throws UninitializedPropertyAccessException, and the
                // throw null after it is never reached.
                if (coroutineScope == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("coroutineScope");
                    throw null;
                }
                // The order is fixed: coroutines in the scope are cancelled first, then the state
                // is stopped, and the connection is closed last.
                CoroutineScopeKt.cancel(coroutineScope, null);
                suspendState.stop();
                ConnectionManager connectionManager = suspendState.connectionManager;
                if (connectionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                    throw null;
                }
                connectionManager.connection.close();
                return unit;
        }
    }
}
