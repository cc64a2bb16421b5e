/*
 * Speaks text in Chinese through one TextToSpeech engine kept in a static field. speak uses the
 * engine if one exists; when none exists and ready is true, it creates one. The asynchronous init
 * callback sets Locale.CHINESE and speaks the pending text again with ready false, so a second
 * failure cannot start another engine. If init fails or the language is missing or unsupported,
 * the engine is shut down and a dialog tells the user.
 */
package app.tutorial;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

import app.base.DialogManager;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TextToSpeechHelper {
    public static final TextToSpeechHelper INSTANCE = new TextToSpeechHelper();
    private static TextToSpeech tts;

    private TextToSpeechHelper() {
    }

    private final void initTts(Activity activity, String text) {
        if (activity != null) {
            tts = new TextToSpeech(activity, status -> onTtsInit(activity, text, status));
            activity.setVolumeControlStream(3);
        }
    }

    private static final void onTtsInit(Activity activity, String text, int status) {
        Intrinsics.checkNotNullParameter(activity, "$it");
        Intrinsics.checkNotNullParameter(text, "$text");
        if (status != TextToSpeech.SUCCESS) {
            INSTANCE.shutdownTts();
            DialogManager.Companion.getInstance().showTtsUnavailable(activity);
            return;
        }
        Integer resultTts = null;
        if (tts != null) {
            resultTts = tts.setLanguage(Locale.CHINESE);
        }
        // A null result means tts was cleared before the callback ran; that case goes to speak,
        // which then finds no engine and, with ready false, does nothing.
        if ((resultTts != null && resultTts == TextToSpeech.LANG_MISSING_DATA) || (resultTts != null && resultTts == TextToSpeech.LANG_NOT_SUPPORTED)) {
            INSTANCE.shutdownTts();
            DialogManager.Companion.getInstance().showTtsUnavailable(activity);
        } else {
            INSTANCE.speak(activity, text, false);
        }
    }

    // Default-argument bridge: the third argument becomes true when bit 4 of the mask is set
    public static void speakDefault(TextToSpeechHelper textToSpeechHelper, Activity activity, String text, boolean z, int i, Object obj) {
        if ((i & 4) != 0) {
            z = true;
        }
        textToSpeechHelper.speak(activity, text, z);
    }

    public final void shutdownTts() {
        if (tts != null) {
            tts.stop();
        }
        if (tts != null) {
            tts.shutdown();
        }
        // Clearing the field lets the next speak call with ready true build a fresh engine.
        tts = null;
    }

    public final void speak(Activity activity, String text, boolean ready) {

        Intrinsics.checkNotNullParameter(text, "text");
        Integer code;

        if (tts != null) {
            // API 21 and later use the Bundle overload and older versions the HashMap one; both
            // put the music stream under "streamType".
            if (Build.VERSION.SDK_INT >= 21) {
                Bundle ttsBundle = new Bundle();
                ttsBundle.putInt("streamType", AudioManager.STREAM_MUSIC);
                code = (tts == null) ? null : tts.speak(text, 0, ttsBundle, null);
            } else {
                HashMap<String, String> ttsMap = new HashMap<>();
                ttsMap.put("streamType", String.valueOf(AudioManager.STREAM_MUSIC));
                code = (tts == null) ? null : tts.speak(text, 0, ttsMap);
            }

        } else {
            code = null;
        }

        // code is null only when no engine exists; a non-null error code from speak never triggers
        // re-initialisation.
        if (code == null) {
            if (ready) {
                initTts(activity, text);
                return;
            }
        }
        Unit unit = Unit.INSTANCE;
    }

    /**
     * Always passes ready true, so a missing engine is created on demand.
     */
    public static void speak(Activity activity, String text) {
        INSTANCE.speak(activity, text, true);
    }
}
