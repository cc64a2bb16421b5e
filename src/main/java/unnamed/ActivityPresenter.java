package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import api.ApiClient;

import app.data.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import m2.a_2;
import o2.e_2;

import org.json.JSONObject;

/**
 * Presenter of a lesson screen. It keeps the screen's tutorial settings, runs the screen's
 * background work in its own scope and sends purchases for verification. Screens with data of
 * their own extend it and load that data in loadData.
 */
public class ActivityPresenter {

    /** How often a failed purchase upload is sent again before the screen is told. */
    private static final int MAX_ATTEMPTS = 3;
    private static final long RETRY_DELAY_MS = 1500L;

    public final BaseLessonActivity activity;
    public final CoroutineScope coroutineScope;
    public String screenName;
    public String tutorialKey;
    public boolean tutorialEnabled;
    public boolean promptVisible;
    /** Set while a login redirect is due; cleared once the screen redirects. */
    public boolean redirectPending;
    /** The number of items the running import still has to load. */
    public int pendingCount;
    public Job importJob;

    public VerificationStatus verificationStatus;
    public String verifiedSku;
    public boolean verifiedSubscription;
    public int statusCode;

    /**
     * The tutorial key of each game screen, whose card BaseLessonActivity.showTutorial shows on
     * the game's first start. Order the sentence shows its own tutorial instead.
     */
    private static final Map<String, String> GAME_TUTORIALS = Map.ofEntries(
            Map.entry("MultiOptionGameView", "TUTORIAL_MULTI_OPCION"),
            Map.entry("MultiOptionPinyinGameView", "TUTORIAL_MULTI_OPCION_PINYIN"),
            Map.entry("ToneGameView", "TUTORIAL_TONOS"),
            Map.entry("WritePinyinGameView", "TUTORIAL_ESCRIBE_PINYIN"),
            Map.entry("StrokeWritingGameView", "TUTORIAL_TRAZOS"),
            Map.entry("BoardGameView", "TUTORIAL_TABLERO"),
            Map.entry("MultiCardGameView", "TUTORIAL_MULTICARD"),
            Map.entry("PairCardGameView", "TUTORIAL_PAIR_CARD"),
            Map.entry("HanziCardGameView", "TUTORIAL_HANZI_CARD"),
            Map.entry("PinyinCardGameView", "TUTORIAL_PINYIN_CARD"),
            Map.entry("DoTheCardMatchGameView", "TUTORIAL_DO_THE_CARD_MATCH"),
            Map.entry("FillTheGapGameView", "TUTORIAL_RELLENA_HUECO"),
            Map.entry("TrueOrFalseGameView", "TUTORIAL_TRUE_OR_FALSE"),
            Map.entry("SpeakingGameView", "TUTORIAL_SPEAKING"),
            Map.entry("ListeningStoriesGameView", "TUTORIAL_LISTENING_STORIES"),
            Map.entry("OrderTheStoryGameView", "TUTORIAL_ORDER_THE_STORY"),
            Map.entry("WriteTheStoryGameView", "TUTORIAL_WRITE_THE_STORY"));

    public ActivityPresenter(BaseLessonActivity activity) {
        this.activity = activity;
        this.tutorialKey = GAME_TUTORIALS.get(activity.getClass().getSimpleName());
        this.coroutineScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    }

    public Context getContext() {
        return activity;
    }

    /** Loads the screen's data. This presenter has none; screens with data override it. */
    public void loadData() {
    }

    /** Called as the screen resumes. */
    public void resume() {
    }

    /** Stops the background work of the screen, the running import included. */
    public void destroy() {
        CoroutineScopeKt.cancel(coroutineScope, null);
        importJob = null;
    }

    /**
     * Logs an event of the screen. Null values are left out; withScreen adds the screen name as
     * source_id.
     */
    public void trackEvent(String name, String category, String action, String label, int value, boolean withScreen, String extra) {
        if (name == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        values.put("category", category);
        values.put("action", action);
        values.put("label", label);
        values.put("value", value);
        values.put("extra", extra);
        if (withScreen) {
            values.put("source_id", screenName);
        }
        AnalyticsEvents.logEvent(getContext(), name, values);
    }

    /** Records the outcome of a purchase check on the presenter. */
    public static void updateStatus(ActivityPresenter presenter, VerificationStatus status, String sku, boolean subscription, int code) {
        presenter.verificationStatus = status;
        presenter.verifiedSku = sku;
        presenter.verifiedSubscription = subscription;
        presenter.statusCode = code;
    }

    /** Forgets the purchase of the last check; its status stays. */
    public void clearStatus() {
        verifiedSku = null;
        verifiedSubscription = false;
    }

    /** The id of the signed-in account, or null. */
    public String accountId() {
        return PreferenceStore.INSTANCE.get().getUserId(getContext());
    }

    /** Registers a purchase found by the store with the token of the account. */
    public void registerPurchase(String sku, String token) {
        sendRequest(sku, null, null, null, 0, false, token);
    }

    /** A signed result from the store's verifier goes on to the server like a submitted one. */
    public void handleVerification(String packageName, String uuid, String signature, JSONObject originalJson, String extra) {
        sendVerification(packageName, uuid, signature, originalJson, extra);
    }

    public void sendVerification(String id, String token, String signature, JSONObject purchaseJson, String extra) {
        sendRequest(id, token, signature, purchaseJson != null ? purchaseJson.toString() : null, 0, true, extra);
    }

    /**
     * Uploads a purchase for verification. A failed upload is sent again up to MAX_ATTEMPTS
     * times; after that, notify tells the screen that the purchase cannot be verified now. The
     * server's verdict reaches the app through the entitlement updates, not through this reply.
     */
    public void sendRequest(final String id, final String token, final String signature, final String data, final int attempt, final boolean notify, final String extra) {
        Context context = getContext();
        String accessToken = PreferenceStore.INSTANCE.get().getAccessToken(context);
        ApiClient.INSTANCE.get().uploadPurchase(context.getPackageName(), id, "", data, accessToken, new e_2() {
            @Override
            public void a(a_2 error) {
                if (attempt + 1 < MAX_ATTEMPTS) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendRequest(id, token, signature, data, attempt + 1, notify, extra);
                        }
                    }, RETRY_DELAY_MS);
                    return;
                }
                AnalyticsEvents.logApiError(activity, "uploadPurchase", error.getMessage());
                if (notify && activity.isAlive()) {
                    activity.onCannotVerify("server");
                }
            }

            @Override
            public void b(String response) {
            }
        });
    }
}
