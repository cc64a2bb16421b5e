/*
 * Shows one-time tutorial overlays on a caller-supplied RelativeLayout, choosing the text and a
 * looping Lottie animation from a string key. showTutorialForKey sends the HSK onboarding key and
 * the main-screen key to their own flows, and every other key it recognises to
 * showAnimatedTutorial with two texts. Taps on the overlay advance the static tutorialStep
 * counter, which each tap-driven flow sets back to 1 when it starts; the HSK onboarding flow uses
 * buttons instead. Completing a flow calls finishTutorial, which detaches the overlay from
 * ClickTracker, records the key as seen in ChineseRepository and then notifies the listener.
 */
package app.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.R;
import config.AppConfig;
import app.data.ChineseRepository;
import html.HtmlTextFormatter;
import app.listener.TutorialListener;
import kotlin.jvm.internal.Intrinsics;
import listeners.ClickTracker;
import utils.FontUtils;
import kotlin.text.StringsKt;

/**
 * Its only state is the static step counter, so the single INSTANCE and all the static click
 * handlers read and write the same tutorialStep. Only one tap-driven tutorial can track its
 * progress at a time.
 */
public final class TutorialOverlay {

    /**
     * Shared instance used by callers and by the static click handlers, which reach instance
     * methods such as finishTutorial and showTextDelayed through it.
     */
    public static final TutorialOverlay INSTANCE = new TutorialOverlay();

    // Current step of the tutorial on screen; advanced on every tap.
    private static int tutorialStep;

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private TutorialOverlay() {
    }

    /**
     * Matches key against a fixed list, ignoring case, so "tutorial_logros" selects the same
     * branch as "TUTORIAL_LOGROS". A key that matches no branch shows nothing and leaves
     * tutorialStep untouched. Each branch passes its own upper-case literal on as the key, so the
     * caller's spelling is never the one recorded as seen. A null overlay is passed through, and
     * each show method then returns without doing anything.
     */
    public final void showTutorialForKey(final Context context, final RelativeLayout tutorialOverlay, final String key, final TutorialListener listener) {
        // Only context is checked here. Key and listener may be null: a null key matches no
        // branch, and listener is null-checked before every call made on it.
        Intrinsics.checkNotNullParameter(context, "context");
        // The two flows with their own layouts come first. Every later branch differs only in the
        // texts and animation file it hands to showAnimatedTutorial, which shows the first text at
        // once and the second text after the first tap.
        if (StringsKt.equals(key, "TUTORIAL_HSK_V3_ONBOARDING", true)) {
            showHskOnboarding(context, tutorialOverlay, listener);
        } else if (StringsKt.equals(key, "TUTORIAL_MAIN_ACTIVITY", true)) {
            showMainActivityTutorial(context, tutorialOverlay, listener);
        } else if (StringsKt.equals(key, "TUTORIAL_JUEGOS", true)) {
            String tutorialTextStep1 = context.getString(R.string.tutorialJuegos1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep1, "context.getString(R.string.tutorialJuegos1)");
            // The second text is an intro line, a line break and then the game names joined by
            // commas, for example "intro\nA, B, C" for three names. It is built fresh on each call
            // from localized strings.
            StringBuilder tutorialTmp = new StringBuilder();
            tutorialTmp.append(context.getString(R.string.tutorialJuegos2));
            tutorialTmp.append("\n");
            tutorialTmp.append(context.getString(R.string.flashCards));
            tutorialTmp.append(", ");
            tutorialTmp.append(context.getString(R.string.gamesStructure));
            tutorialTmp.append(", ");
            tutorialTmp.append(context.getString(R.string.hanzi));
            tutorialTmp.append(", ");
            tutorialTmp.append(context.getString(R.string.language));
            tutorialTmp.append(", ");
            tutorialTmp.append(context.getString(R.string.pinyin));
            tutorialTmp.append(", ");
            tutorialTmp.append(context.getString(R.string.strokeDrawing));
            tutorialTmp.append(", ");
            tutorialTmp.append(context.getString(R.string.strokeMotor));
            tutorialTmp.append(", ");
            tutorialTmp.append(context.getString(R.string.strokePronunciation));
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_JOYSTICK.json", tutorialTextStep1, tutorialTmp.toString(), "TUTORIAL_JUEGOS", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_JUEGOS_PICTURECARDS", true)) {
            String tutorialTextStep12 = context.getString(R.string.picturecard_games_tutorial1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep12, "context.getString(R.stri…turecard_games_tutorial1)");
            // Unlike most branches, the second string is passed without a null check here. It is
            // checked only later, on the first tap, by onTutorialStepClicked.
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_CARDS.json", tutorialTextStep12, context.getString(R.string.picturecard_games_tutorial2), "TUTORIAL_JUEGOS_PICTURECARDS", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_LECCIONES", true)) {
            // Both texts start with a line break, so each begins with an empty first line.
            String tutorialTextStep13 = '\n' + context.getString(R.string.tutorialLecciones1);
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_BLACKBOARD.json", tutorialTextStep13, '\n' + context.getString(R.string.tutorialLecciones2), "TUTORIAL_LECCIONES", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_CARACTERES", true)) {
            String tutorialTextStep14 = context.getString(R.string.tutorialCaracteres1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep14, "context.getString(R.string.tutorialCaracteres1)");
            AppConfig.AppConfigValues values = AppConfig.values;
            // Variants 21 to 24 show the YCT name where the text says HSK.
            if (values.getLevel() == 21 || values.getLevel() == 22 || values.getLevel() == 23 || values.getLevel() == 24) {
                String strHSK = context.getString(R.string.hsk);
                Intrinsics.checkNotNullExpressionValue(strHSK, "context.getString(R.string.hsk)");
                String strYCT = context.getString(R.string.yct);
                Intrinsics.checkNotNullExpressionValue(strYCT, "context.getString(R.string.yct)");
                // Replaces every case-sensitive occurrence of the HSK string with the YCT string,
                // and only in the first text. The second text is built the same way on both paths
                // and is not altered.
                String tutorialTextStep15 = StringsKt.replace(tutorialTextStep14, strHSK, strYCT, false);
                // Joins two resources with a period and a space to form a single second-step text.
                String tutorialTextStep2 = context.getString(R.string.tutorialCaracteres2) + ". " + context.getString(R.string.tutorialCaracteres3);
                showAnimatedTutorial(context, tutorialOverlay, "animations/PET_FIND.json", tutorialTextStep15, tutorialTextStep2, "TUTORIAL_CARACTERES", listener);
                // Returns so that the default call below, which uses the first text without the
                // replacement, does not also run.
                return;
            }
            // Levels other than 21 to 24 show the first text exactly as stored.
            String tutorialTextStep22 = context.getString(R.string.tutorialCaracteres2) + ". " + context.getString(R.string.tutorialCaracteres3);
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_FIND.json", tutorialTextStep14, tutorialTextStep22, "TUTORIAL_CARACTERES", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_EXPRESATE", true)) {
            String tutorialTextStep16 = context.getString(R.string.tutorialExpresate1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep16, "context.getString(R.string.tutorialExpresate1)");
            String tutorialTextStep23 = context.getString(R.string.tutorialExpresate2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep23, "context.getString(R.string.tutorialExpresate2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_TEXTING.json", tutorialTextStep16, tutorialTextStep23, "TUTORIAL_EXPRESATE", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_PROGRESO", true)) {
            String tutorialTextStep17 = context.getString(R.string.tutorialProgresos1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep17, "context.getString(R.string.tutorialProgresos1)");
            String tutorialTextStep24 = context.getString(R.string.tutorialProgresos2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep24, "context.getString(R.string.tutorialProgresos2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_EXAM.json", tutorialTextStep17, tutorialTextStep24, "TUTORIAL_PROGRESO", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_LOGROS", true)) {
            String tutorialTextStep18 = context.getString(R.string.tutorialLogros1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep18, "context.getString(R.string.tutorialLogros1)");
            String tutorialTextStep25 = context.getString(R.string.tutorialLogros2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep25, "context.getString(R.string.tutorialLogros2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_ACHIEVEMENT.json", tutorialTextStep18, tutorialTextStep25, "TUTORIAL_LOGROS", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_MULTI_OPCION", true)) {
            // The animation depends on the game-mode flag read at call time; the texts are the
            // same either way.
            String stringRes = AppConfig.values.isGameMode() ? "animations/PET_JOYSTICK.json" : "animations/PET_MAHJONG.json";
            String tutorialTextStep19 = context.getString(R.string.tutorialMultiOpcion1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep19, "context.getString(R.string.tutorialMultiOpcion1)");
            String tutorialTextStep26 = context.getString(R.string.tutorialMultiOpcion2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep26, "context.getString(R.string.tutorialMultiOpcion2)");
            showAnimatedTutorial(context, tutorialOverlay, stringRes, tutorialTextStep19, tutorialTextStep26, "TUTORIAL_MULTI_OPCION", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_MULTI_OPCION_PINYIN", true)) {
            String tutorialTextStep110 = context.getString(R.string.tutorialMultiOpcionPinyin1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep110, "context.getString(R.stri…torialMultiOpcionPinyin1)");
            String tutorialTextStep27 = context.getString(R.string.tutorialMultiOpcionPinyin2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep27, "context.getString(R.stri…torialMultiOpcionPinyin2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_JOYSTICK.json", tutorialTextStep110, tutorialTextStep27, "TUTORIAL_MULTI_OPCION_PINYIN", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_RELLENA_HUECO", true)) {
            String tutorialTextStep111 = context.getString(R.string.tutorialRellenaHueco1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep111, "context.getString(R.string.tutorialRellenaHueco1)");
            String tutorialTextStep28 = context.getString(R.string.tutorialRellenaHueco2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep28, "context.getString(R.string.tutorialRellenaHueco2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_MAHJONG.json", tutorialTextStep111, tutorialTextStep28, "TUTORIAL_RELLENA_HUECO", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_ORDENA_FRASE", true)) {
            String tutorialTextStep112 = context.getString(R.string.tutorialOrdenaFrase1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep112, "context.getString(R.string.tutorialOrdenaFrase1)");
            String tutorialTextStep29 = context.getString(R.string.tutorialOrdenaFrase2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep29, "context.getString(R.string.tutorialOrdenaFrase2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_TEXTING.json", tutorialTextStep112, tutorialTextStep29, "TUTORIAL_ORDENA_FRASE", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_TRAZOS", true)) {
            String tutorialTextStep113 = context.getString(R.string.tutorialTrazos1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep113, "context.getString(R.string.tutorialTrazos1)");
            String tutorialTextStep210 = context.getString(R.string.tutorialTrazos2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep210, "context.getString(R.string.tutorialTrazos2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_BRUSH_WHITE.json", tutorialTextStep113, tutorialTextStep210, "TUTORIAL_TRAZOS", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_CONTADOR_TRAZOS", true)) {
            String tutorialTextStep114 = context.getString(R.string.tutorialContadorTrazos1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep114, "context.getString(R.stri….tutorialContadorTrazos1)");
            String tutorialTextStep211 = context.getString(R.string.tutorialContadorTrazos2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep211, "context.getString(R.stri….tutorialContadorTrazos2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_BRUSH_WHITE.json", tutorialTextStep114, tutorialTextStep211, "TUTORIAL_CONTADOR_TRAZOS", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_SIMPLIFICADO_VS_TRADICIONAL", true)) {
            String tutorialTextStep115 = context.getString(R.string.tutorialSimplificadoVsTradicional1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep115, "context.getString(R.stri…mplificadoVsTradicional1)");
            String tutorialTextStep212 = context.getString(R.string.tutorialSimplificadoVsTradicional2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep212, "context.getString(R.stri…mplificadoVsTradicional2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_MAHJONG.json", tutorialTextStep115, tutorialTextStep212, "TUTORIAL_SIMPLIFICADO_VS_TRADICIONAL", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_TONOS", true)) {
            String tutorialTextStep116 = context.getString(R.string.tutorialTonos1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep116, "context.getString(R.string.tutorialTonos1)");
            String tutorialTextStep213 = context.getString(R.string.tutorialTonos2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep213, "context.getString(R.string.tutorialTonos2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_EARPHONES.json", tutorialTextStep116, tutorialTextStep213, "TUTORIAL_TONOS", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_ESCRIBE_PINYIN", true)) {
            String tutorialTextStep117 = context.getString(R.string.tutorialEscribePinyin1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep117, "context.getString(R.string.tutorialEscribePinyin1)");
            String tutorialTextStep214 = context.getString(R.string.tutorialEscribePinyin2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep214, "context.getString(R.string.tutorialEscribePinyin2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_TEXTING.json", tutorialTextStep117, tutorialTextStep214, "TUTORIAL_ESCRIBE_PINYIN", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_TABLERO", true)) {
            String tutorialTextStep118 = context.getString(R.string.tutorialTablero1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep118, "context.getString(R.string.tutorialTablero1)");
            String tutorialTextStep215 = context.getString(R.string.tutorialTablero2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep215, "context.getString(R.string.tutorialTablero2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_3_IN_A_ROW.json", tutorialTextStep118, tutorialTextStep215, "TUTORIAL_TABLERO", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_HISTORIAL_TRAZOS", true)) {
            String tutorialTextStep119 = context.getString(R.string.tutorialHistorialTrazos1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep119, "context.getString(R.stri…tutorialHistorialTrazos1)");
            String tutorialTextStep216 = context.getString(R.string.tutorialHistorialTrazos2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep216, "context.getString(R.stri…tutorialHistorialTrazos2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_BRUSH_WHITE.json", tutorialTextStep119, tutorialTextStep216, "TUTORIAL_HISTORIAL_TRAZOS", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_PICTURE_CARDS", true)) {
            String tutorialTextStep120 = context.getString(R.string.tutorialPictureCards1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep120, "context.getString(R.string.tutorialPictureCards1)");
            String tutorialTextStep217 = context.getString(R.string.tutorialPictureCards2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep217, "context.getString(R.string.tutorialPictureCards2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_CARDS.json", tutorialTextStep120, tutorialTextStep217, "TUTORIAL_PICTURE_CARDS", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_MULTICARD", true)) {
            String tutorialTextStep121 = context.getString(R.string.tutorialMulticard1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep121, "context.getString(R.string.tutorialMulticard1)");
            String tutorialTextStep218 = context.getString(R.string.tutorialMulticard2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep218, "context.getString(R.string.tutorialMulticard2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_CARDS.json", tutorialTextStep121, tutorialTextStep218, "TUTORIAL_MULTICARD", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_PAIR_CARD", true)) {
            String tutorialTextStep122 = context.getString(R.string.tutorialPairCard1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep122, "context.getString(R.string.tutorialPairCard1)");
            String tutorialTextStep219 = context.getString(R.string.tutorialPairCard2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep219, "context.getString(R.string.tutorialPairCard2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_CARDS.json", tutorialTextStep122, tutorialTextStep219, "TUTORIAL_PAIR_CARD", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_PINYIN_CARD", true)) {
            String tutorialTextStep123 = context.getString(R.string.tutorialPinyinCard1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep123, "context.getString(R.string.tutorialPinyinCard1)");
            String tutorialTextStep220 = context.getString(R.string.tutorialPinyinCard2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep220, "context.getString(R.string.tutorialPinyinCard2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_CARDS.json", tutorialTextStep123, tutorialTextStep220, "TUTORIAL_PINYIN_CARD", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_HANZI_CARD", true)) {
            String tutorialTextStep124 = context.getString(R.string.tutorialHanziCard1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep124, "context.getString(R.string.tutorialHanziCard1)");
            String tutorialTextStep221 = context.getString(R.string.tutorialHanziCard2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep221, "context.getString(R.string.tutorialHanziCard2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_CARDS.json", tutorialTextStep124, tutorialTextStep221, "TUTORIAL_HANZI_CARD", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_SPEAKING", true)) {
            String tutorialTextStep125 = context.getString(R.string.tutorial1Speaking);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep125, "context.getString(R.string.tutorial1Speaking)");
            String tutorialTextStep222 = context.getString(R.string.tutoial2Speaking);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep222, "context.getString(R.string.tutoial2Speaking)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_MEGAPHONE.json", tutorialTextStep125, tutorialTextStep222, "TUTORIAL_SPEAKING", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_GAMES_SENTENCES", true)) {
            String tutorialTextStep126 = context.getString(R.string.tutorialSentenceGames1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep126, "context.getString(R.string.tutorialSentenceGames1)");
            // Same layout as the games list above: an intro, a line break, then four category
            // names joined by commas.
            StringBuilder tutorialTmp2 = new StringBuilder();
            tutorialTmp2.append(context.getString(R.string.tutorialSentenceGames2));
            tutorialTmp2.append("\n");
            tutorialTmp2.append(context.getString(R.string.grammar));
            tutorialTmp2.append(", ");
            tutorialTmp2.append(context.getString(R.string.media));
            tutorialTmp2.append(", ");
            tutorialTmp2.append(context.getString(R.string.readingComprehension));
            tutorialTmp2.append(", ");
            tutorialTmp2.append(context.getString(R.string.sentenceArrange));
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_MAHJONG.json", tutorialTextStep126, tutorialTmp2.toString(), "TUTORIAL_GAMES_SENTENCES", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_TRUE_OR_FALSE", true)) {
            String tutorialTextStep127 = context.getString(R.string.trueOrFalseTutorial1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep127, "context.getString(R.string.trueOrFalseTutorial1)");
            String tutorialTextStep223 = context.getString(R.string.trueOrFalseTutorial2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep223, "context.getString(R.string.trueOrFalseTutorial2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_EARPHONES.json", tutorialTextStep127, tutorialTextStep223, "TUTORIAL_TRUE_OR_FALSE", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_STORIES", true)) {
            String tutorialTextStep128 = context.getString(R.string.storiesTutorial1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep128, "context.getString(R.string.storiesTutorial1)");
            String tutorialTextStep224 = context.getString(R.string.storiesTutorial2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep224, "context.getString(R.string.storiesTutorial2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_READING.json", tutorialTextStep128, tutorialTextStep224, "TUTORIAL_STORIES", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_STORY_GAMES", true)) {
            String tutorialTextStep129 = context.getString(R.string.storyGamesTutorial1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep129, "context.getString(R.string.storyGamesTutorial1)");
            String tutorialTextStep225 = context.getString(R.string.storyGamesTutorial2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep225, "context.getString(R.string.storyGamesTutorial2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_MEGAPHONE.json", tutorialTextStep129, tutorialTextStep225, "TUTORIAL_STORY_GAMES", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_LISTENING_STORIES", true)) {
            String tutorialTextStep130 = context.getString(R.string.listeningStoriesTutorial1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep130, "context.getString(R.stri…isteningStoriesTutorial1)");
            String tutorialTextStep226 = context.getString(R.string.listeningStoriesTutorial2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep226, "context.getString(R.stri…isteningStoriesTutorial2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_EARPHONES.json", tutorialTextStep130, tutorialTextStep226, "TUTORIAL_LISTENING_STORIES", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_ORDER_THE_STORY", true)) {
            String tutorialTextStep131 = context.getString(R.string.orderTheStoryTutorial1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep131, "context.getString(R.string.orderTheStoryTutorial1)");
            // The two story strings end up on separate lines of the second step.
            StringBuilder tutorialTmp3 = new StringBuilder();
            tutorialTmp3.append(context.getString(R.string.orderTheStoryTutorial2));
            tutorialTmp3.append("\n");
            tutorialTmp3.append(context.getString(R.string.orderTheStoryTutorial3));
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_3_IN_A_ROW.json", tutorialTextStep131, tutorialTmp3.toString(), "TUTORIAL_ORDER_THE_STORY", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_WRITE_THE_STORY", true)) {
            String tutorialTextStep132 = context.getString(R.string.writeTheStoryTutorial1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep132, "context.getString(R.string.writeTheStoryTutorial1)");
            String tutorialTextStep227 = context.getString(R.string.writeTheStoryTutorial2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep227, "context.getString(R.string.writeTheStoryTutorial2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_TEXTING.json", tutorialTextStep132, tutorialTextStep227, "TUTORIAL_WRITE_THE_STORY", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_READ_THE_STORY", true)) {
            String tutorialTextStep133 = context.getString(R.string.tutoriaReadTheStory1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep133, "context.getString(R.string.tutoriaReadTheStory1)");
            String tutorialTextStep228 = context.getString(R.string.tutoriaReadTheStory2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep228, "context.getString(R.string.tutoriaReadTheStory2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_MEGAPHONE.json", tutorialTextStep133, tutorialTextStep228, "TUTORIAL_READ_THE_STORY", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_COURSE_MENU", true)) {
            // As in the lessons branch, both texts start with a line break.
            String tutorialTextStep134 = '\n' + context.getString(R.string.courseMenuTutorial1);
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_STUDY.json", tutorialTextStep134, '\n' + context.getString(R.string.courseMenuTutorial2), "TUTORIAL_COURSE_MENU", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_STORY_DETAIL", true)) {
            // The first step joins two resources on separate lines, while the second step uses the
            // third resource on its own.
            String tutorialTextStep135 = context.getString(R.string.storyDetailTutorial1) + '\n' + context.getString(R.string.storyDetailTutorial2);
            String tutorialTextStep229 = context.getString(R.string.storyDetailTutorial3);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep229, "context.getString(R.string.storyDetailTutorial3)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_MEGAPHONE.json", tutorialTextStep135, tutorialTextStep229, "TUTORIAL_STORY_DETAIL", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_COMMON_MISTAKES", true)) {
            String tutorialTextStep136 = context.getString(R.string.commonMistakesTutorial1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep136, "context.getString(R.stri….commonMistakesTutorial1)");
            String tutorialTextStep230 = context.getString(R.string.commonMistakesTutorial2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep230, "context.getString(R.stri….commonMistakesTutorial2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_WARNING.json", tutorialTextStep136, tutorialTextStep230, "TUTORIAL_COMMON_MISTAKES", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_HSK_PROGRESS", true)) {
            String tutorialTextStep137 = context.getString(R.string.hskProgressTutorial1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep137, "context.getString(R.string.hskProgressTutorial1)");
            String tutorialTextStep231 = context.getString(R.string.hskProgressTutorial2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep231, "context.getString(R.string.hskProgressTutorial2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_BAG.json", tutorialTextStep137, tutorialTextStep231, "TUTORIAL_HSK_PROGRESS", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_EXAMS", true)) {
            String tutorialTextStep138 = context.getString(R.string.examsTutorial1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep138, "context.getString(R.string.examsTutorial1)");
            String tutorialTextStep232 = context.getString(R.string.examsTutorial3);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep232, "context.getString(R.string.examsTutorial3)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_EXAM.json", tutorialTextStep138, tutorialTextStep232, "TUTORIAL_EXAMS", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_DO_THE_CARD_MATCH", true)) {
            String tutorialTextStep139 = context.getString(R.string.tutorial1doTheCardMatch);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep139, "context.getString(R.stri….tutorial1doTheCardMatch)");
            String tutorialTextStep233 = context.getString(R.string.tutorial2doTheCardMatch);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep233, "context.getString(R.stri….tutorial2doTheCardMatch)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_CARDS.json", tutorialTextStep139, tutorialTextStep233, "TUTORIAL_DO_THE_CARD_MATCH", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_STARRED_LIST", true)) {
            String tutorialTextStep140 = context.getString(R.string.myWordsTutorial1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep140, "context.getString(R.string.myWordsTutorial1)");
            String tutorialTextStep234 = context.getString(R.string.myWordsTutorial2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep234, "context.getString(R.string.myWordsTutorial2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_FIND.json", tutorialTextStep140, tutorialTextStep234, "TUTORIAL_STARRED_LIST", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_DICTIONARY_WORD", true)) {
            String tutorialTextStep141 = context.getString(R.string.dictionaryWordTutorial1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep141, "context.getString(R.stri….dictionaryWordTutorial1)");
            String tutorialTextStep235 = context.getString(R.string.dictionaryWordTutorial2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep235, "context.getString(R.stri….dictionaryWordTutorial2)");
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_READING.json", tutorialTextStep141, tutorialTextStep235, "TUTORIAL_DICTIONARY_WORD", listener);
        } else if (StringsKt.equals(key, "TUTORIAL_EXPRESATE_WORD_VOCABULARY", true)) {
            String tutorialTextStep142 = context.getString(R.string.expresateWorldVocabularyListTutorial1);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep142, "context.getString(R.stri…dVocabularyListTutorial1)");
            String tutorialTextStep236 = context.getString(R.string.expresateWorldVocabularyListTutorial2);
            Intrinsics.checkNotNullExpressionValue(tutorialTextStep236, "context.getString(R.stri…dVocabularyListTutorial2)");
            // This is the last recognised key. Any other key falls out of the chain with no
            // overlay shown and no error logged.
            showAnimatedTutorial(context, tutorialOverlay, "animations/PET_TEXTING.json", tutorialTextStep142, tutorialTextStep236, "TUTORIAL_EXPRESATE_WORD_VOCABULARY", listener);
        }
    }

    /**
     * Hides the label at once and shows the new text 300 ms later, the same length as the 300 ms
     * dim animation started by the tap handlers. The text swap and the dim therefore end at about
     * the same time. GONE also frees the label's layout space during the gap.
     */
    private final void showTextDelayed(final TextView textView, final String text) {
        textView.setVisibility(View.GONE);
        // The runnable goes on the view's own message queue, so it runs on the UI thread. Two taps
        // within 300 ms queue two reveals, and the later one's text is what stays.
        textView.postDelayed(() -> showText(textView, text), 300L);
    }

    /**
     * Sets the text before making the label visible, so the old text does not reappear when the
     * label returns.
     */
    private static final void showText(TextView $textView, String $text) {
        Intrinsics.checkNotNullParameter($textView, "$textView");
        Intrinsics.checkNotNullParameter($text, "$text");
        $textView.setText($text);
        $textView.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: the overlay is removed from ClickTracker first, then the key is stored as
     * seen, then the listener gets onTutorialFinished. An exception at any point skips the steps
     * after it. For example, a failed markTutorialSeen leaves the key unrecorded and the listener
     * is not told.
     */
    private final void finishTutorial(final Context context, final String key, final RelativeLayout tutorialOverlay, final TutorialListener listener) {
        try {
            ClickTracker.ClickTrackerHolder.getInstance().removeOverlay(tutorialOverlay);
            ChineseRepository.companion.getInstance().markTutorialSeen(context, key);
            // A null listener is allowed; the key is still recorded.
            if (listener != null) {
                listener.onTutorialFinished();
            }
        } catch (Exception e) {
            // Failures are logged under one generic error name, with only the context passed
            // along, and are not rethrown to the caller.
            AnalyticsHelper.Companion.getInstance().logError(context, "ERROR_TUTORIAL");
        }
    }

    /**
     * Button-driven rather than tap-driven: it never reads or changes tutorialStep and sets no
     * click listener on the overlay itself. Continue and skip both end in finishTutorial with the
     * HSK onboarding key. It does nothing when the overlay is null, and any lookup or cast failure
     * is caught and logged.
     */
    private final void showHskOnboarding(final Context context, final RelativeLayout tutorialOverlay, final TutorialListener listener) {
        if (tutorialOverlay != null) {
            try {
                TextView lblTutorialTextTitle = (TextView) tutorialOverlay.findViewById(R.id.lblTutorialTextTitle);
                TextView lblTutorialText = (TextView) tutorialOverlay.findViewById(R.id.lblTutorialText);
                final LottieAnimationView lottieAnimationView = (LottieAnimationView) tutorialOverlay.findViewById(R.id.lottieAnimationView);
                FontUtils.setTypeface(lblTutorialText, AppConfig.Fonts.INSTANCE.getRegular());
                FontUtils.setTypeface(lblTutorialTextTitle, AppConfig.Fonts.INSTANCE.getBold());
                ((ImageView) tutorialOverlay.findViewById(R.id.head)).setImageResource(LevelResources.INSTANCE.getLevelLabel());
                Resources resources = context.getResources();
                // getDimension returns pixels for the current screen. If getResources returned
                // null, the value stays null and the check below throws, which the surrounding
                // catch logs.
                Float titleSize = resources != null ? Float.valueOf(resources.getDimension(R.dimen.tutorialTitleSizeHsk)) : null;
                Intrinsics.checkNotNull(titleSize);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel value from getDimension is
                // applied as is and not scaled a second time as an sp value would be.
                lblTutorialTextTitle.setTextSize(0, titleSize.floatValue());
                lblTutorialTextTitle.setText(context.getString(R.string.welcomeNewHSK));
                lblTutorialText.setText(context.getString(R.string.hsk_before));
                lblTutorialTextTitle.setVisibility(View.VISIBLE);
                lblTutorialText.setVisibility(View.VISIBLE);
                // Only level 4 recolors the continue button, with themed color index 2 from
                // ThemeColors, and only when the button exists in this layout.
                if (AppConfig.values.getLevel() == 4 && tutorialOverlay.findViewById(R.id.hsk_continue) != null) {
                    ((Button) tutorialOverlay.findViewById(R.id.hsk_continue)).setBackgroundColor(ThemeColors.INSTANCE.getThemedColor(context, 2));
                }
                // The animation view is optional in this layout; without it the texts and buttons
                // still show.
                if (lottieAnimationView != null) {
                    Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "lottieAnimationView");
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    lottieAnimationView.setAnimation("animations/PET_LOADING.json");
                    // A repeat count of -1 is Lottie's infinite repeat, so the animation loops
                    // until the overlay goes away.
                    lottieAnimationView.setRepeatCount(-1);
                    lottieAnimationView.playAnimation();
                }
                // Shows the container holding the continue and skip buttons before the overlay
                // itself is made visible.
                tutorialOverlay.findViewById(R.id.tutorialOverlayHskButtons).setVisibility(View.VISIBLE);
                tutorialOverlay.setVisibility(View.VISIBLE);
                final Button hskContinueButton = (Button) tutorialOverlay.findViewById(R.id.hsk_continue);
                if (hskContinueButton != null) {
                    // Re-enables the button because onContinueClicked disables it on tap. Without
                    // this, a button used earlier on the same overlay would stay disabled.
                    hskContinueButton.setEnabled(true);
                    hskContinueButton.setOnClickListener(v -> {
                        onContinueClicked(listener, context, tutorialOverlay, v);
                    });
                }
                // Wired only when the layout has a skip button; a layout without one leaves
                // continue as the only way out.
                final Button hskSkipButton = (Button) tutorialOverlay.findViewById(R.id.hsk_skip);
                if (hskSkipButton != null) {
                    hskSkipButton.setOnClickListener(v -> {
                        onSkipClicked(context, tutorialOverlay, listener, v);
                    });
                }
            } catch (Exception e) {
                // Views configured before a failure keep their state, since nothing is rolled
                // back. Only the generic error name is logged.
                AnalyticsHelper.Companion.getInstance().logError(context, "ERROR_TUTORIAL");
            }
        }
    }

    /**
     * The continue button tells the listener to continue right away. Removing the overlay and
     * recording the key as seen happen 500 ms later on the main thread. The button is disabled on
     * the first tap, so only one delayed finish is posted.
     */
    private static final void onContinueClicked(TutorialListener $listener, Context $context, RelativeLayout $tutorialOverlay, View it) {
        Intrinsics.checkNotNullParameter($context, "$context");
        it.setEnabled(false);
        if ($listener != null) {
            // The listener gets both callbacks: onTutorialContinue now, and onTutorialFinished
            // from finishTutorial once the delay ends, unless that finish throws first.
            $listener.onTutorialContinue();
        }
        // The posted runnable holds the context, overlay and listener until it runs, and it runs
        // on the main thread because it must touch views.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            finishHskOnboarding($context, $tutorialOverlay, $listener);
        }, 500L);
    }

    /**
     * Passes the fixed onboarding key so the stored record does not depend on the case the caller
     * used to open this flow.
     */
    private static final void finishHskOnboarding(Context $context, RelativeLayout $tutorialOverlay, TutorialListener $listener) {
        Intrinsics.checkNotNullParameter($context, "$context");
        INSTANCE.finishTutorial($context, "TUTORIAL_HSK_V3_ONBOARDING", $tutorialOverlay, $listener);
    }

    /**
     * The clicked view is ignored. Unlike continue, this path does not disable the button, does
     * not call onTutorialContinue and does not delay the finish.
     */
    private static final void onSkipClicked(Context $context, RelativeLayout $tutorialOverlay, TutorialListener $listener, View it) {
        Intrinsics.checkNotNullParameter($context, "$context");
        INSTANCE.finishTutorial($context, "TUTORIAL_HSK_V3_ONBOARDING", $tutorialOverlay, $listener);
    }

    /**
     * A four-tap flow: the welcome text shows first, taps one to three each show a further text,
     * and tap four finishes. It sets tutorialStep to 1 and puts a click listener on the whole
     * overlay, so a tap anywhere on it advances the flow. It returns quietly for a null overlay
     * and logs any exception from lookups or casts.
     */
    private final void showMainActivityTutorial(final Context context, final RelativeLayout tutorialOverlay, final TutorialListener listener) {
        if (tutorialOverlay != null) {
            try {
                // The arrow, label and animation are looked up once and captured by the click
                // lambda, so every later tap works on these same view objects.
                final ImageView imgTutorialArrow = (ImageView) tutorialOverlay.findViewById(R.id.imgTutorialArrow);
                final TextView lblTutorialText = (TextView) tutorialOverlay.findViewById(R.id.lblTutorialText);
                final LottieAnimationView lottieAnimationView = (LottieAnimationView) tutorialOverlay.findViewById(R.id.lottieAnimationView);
                FontUtils.setTypeface(lblTutorialText, AppConfig.Fonts.INSTANCE.getRegular());
                ((ImageView) tutorialOverlay.findViewById(R.id.head)).setImageResource(LevelResources.INSTANCE.getLevelLabel());
                // The arrow is shown only while the welcome text is up; the first tap hides it
                // again.
                imgTutorialArrow.setImageResource(R.drawable.tutorialMainArrow);
                imgTutorialArrow.setVisibility(View.VISIBLE);
                if (lottieAnimationView != null) {
                    Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "lottieAnimationView");
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    lottieAnimationView.setAnimation("animations/PET_HELLO.json");
                    lottieAnimationView.setRepeatCount(-1);
                    lottieAnimationView.playAnimation();
                }
                // If the text label is missing, the overlay is not made visible and no click
                // listener is set. The flow never starts, even though the arrow and animation were
                // already set up.
                if (lblTutorialText != null) {
                    Intrinsics.checkNotNullExpressionValue(lblTutorialText, "lblTutorialText");
                    // Wrapped in bold tags so that the welcome line and the app name render bold
                    // after fromHtml.
                    String newAppName = "<b>" + context.getString(R.string.tutorialMainActivityWelcome) + "\n" + context.getString(R.string.app_name) + "</b>";
                    AppConfig.AppConfigValues values = AppConfig.values;
                    // Variants 21 to 24 show the YCT name where the app name says HSK.
                    if (values.getLevel() == 21 || values.getLevel() == 22 || values.getLevel() == 23 || values.getLevel() == 24) {
                        String strCurrLang = context.getString(R.string.tutorialMainActivityWelcome);
                        String appName = context.getString(R.string.app_name);
                        Intrinsics.checkNotNullExpressionValue(appName, "context.getString(R.string.app_name)");
                        String strHSK = context.getString(R.string.hsk);
                        Intrinsics.checkNotNullExpressionValue(strHSK, "context.getString(R.string.hsk)");
                        String strYCT = context.getString(R.string.yct);
                        Intrinsics.checkNotNullExpressionValue(strYCT, "context.getString(R.string.yct)");
                        // Only the app-name part goes through the HSK-to-YCT replacement; the
                        // welcome string is kept as is.
                        newAppName = "<b>" + strCurrLang + "\n" + StringsKt.replace(appName, strHSK, strYCT, false) + "</b>";
                    }
                    lblTutorialText.setText(HtmlTextFormatter.fromHtml(newAppName));
                    tutorialOverlay.setVisibility(View.VISIBLE);
                    lblTutorialText.setVisibility(View.VISIBLE);
                    // Resets the shared counter so the first tap on this overlay is handled as
                    // step 1, whatever an earlier tutorial left in it.
                    tutorialStep = 1;
                    // The hint text is set now, but the label stays as the layout defines it until
                    // the delayed showView runs.
                    final TextView lblTutorialMainTap = (TextView) tutorialOverlay.findViewById(R.id.lblTutorialMainTap);
                    lblTutorialMainTap.setText(context.getString(R.string.Tap_to_continue));
                    // The tap hint appears after 500 ms only if tutorialStep is still 1. A tap
                    // within that time hides the hint and moves the counter to 2, so the delayed
                    // show is skipped.
                    lblTutorialMainTap.postDelayed(() -> showView(lblTutorialMainTap), 500L);
                    tutorialOverlay.setOnClickListener(v -> {
                        onMainTutorialClicked(lblTutorialMainTap, imgTutorialArrow, lblTutorialText, context, tutorialOverlay, listener, v);
                    });
                }
            } catch (Exception e) {
                AnalyticsHelper.Companion.getInstance().logError(context, "ERROR_TUTORIAL");
            }
        }
    }

    /**
     * Reads the shared counter when the delayed runnable fires, not when it was posted.
     */
    private static final void showView(TextView lblTutorialMainTap) {
        if (tutorialStep == 1) {
            lblTutorialMainTap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts on tutorialStep, then increments it. For example, the counter starts at 1; taps one to
     * three show the bingo text and the two main-activity texts and leave it at 4; tap four
     * finishes and leaves it at 5. Any later tap matches no case and only increments it.
     */
    private static final void onMainTutorialClicked(TextView finalLblTutorialMainTap, ImageView finalImgTutorialArrow, TextView finalLblTutorialText, Context $context, RelativeLayout $tutorialOverlay, TutorialListener $listener, View it) {
        Intrinsics.checkNotNullParameter($context, "$context");
        int i = tutorialStep;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    // Step 4 ends the flow under the fixed main-activity key.
                    if (i == 4) {
                        INSTANCE.finishTutorial($context, "TUTORIAL_MAIN_ACTIVITY", $tutorialOverlay, $listener);
                    }
                } else {
                    // Step 3 swaps in the second main-activity text without dimming again; the
                    // center view keeps the 0.8 alpha set at step 2.
                    Intrinsics.checkNotNullExpressionValue(finalLblTutorialText, "lblTutorialText");
                    String string = $context.getString(R.string.tutorialMainActivity2);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.tutorialMainActivity2)");
                    INSTANCE.showTextDelayed(finalLblTutorialText, string);
                }
            } else {
                // Step 2 fades the center view from fully opaque to 0.8 alpha over 300 ms, while
                // the text is swapped after the same delay.
                android.animation.ObjectAnimator.ofFloat($tutorialOverlay.findViewById(R.id.centerView), "alpha", 1.0f, 0.8f).setDuration(300L).start();
                Intrinsics.checkNotNullExpressionValue(finalLblTutorialText, "lblTutorialText");
                String string2 = $context.getString(R.string.tutorialMainActivity1);
                Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.tutorialMainActivity1)");
                INSTANCE.showTextDelayed(finalLblTutorialText, string2);
            }
        } else {
            // Step 1 hides the tap hint and the arrow with INVISIBLE, which keeps their layout
            // space, and then shows the bingo presentation text.
            finalLblTutorialMainTap.setVisibility(View.INVISIBLE);
            finalImgTutorialArrow.setVisibility(View.INVISIBLE);
            Intrinsics.checkNotNullExpressionValue(finalLblTutorialText, "lblTutorialText");
            String string3 = $context.getString(R.string.tutorialBingoPresentation);
            Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.stri…utorialBingoPresentation)");
            INSTANCE.showTextDelayed(finalLblTutorialText, string3);
        }
        // Incremented after every tap, including taps past step 4, so the counter keeps growing
        // until another tutorial resets it.
        tutorialStep++;
    }

    /**
     * A generic two-text flow: the first text shows at once, the first tap dims the center view
     * and swaps in the second text, and the second tap finishes under key. The texts, key and
     * listener are captured by the click lambda, so a later call replaces them together with the
     * overlay's click listener.
     */
    private final void showAnimatedTutorial(final Context context, final RelativeLayout tutorialOverlay, final String animationFile, final String tutorialTextStep1, final String tutorialTextStep2, final String key, final TutorialListener listener) {
        if (tutorialOverlay != null) {
            try {
                final TextView lblTutorialText = (TextView) tutorialOverlay.findViewById(R.id.lblTutorialText);
                final LottieAnimationView lottieAnimationView = (LottieAnimationView) tutorialOverlay.findViewById(R.id.lottieAnimationView);
                FontUtils.setTypeface(lblTutorialText, AppConfig.Fonts.INSTANCE.getRegular());
                ((ImageView) tutorialOverlay.findViewById(R.id.head)).setImageResource(LevelResources.INSTANCE.getLevelLabel());
                // The first text is set directly with no delay; only the second text goes through
                // showTextDelayed.
                lblTutorialText.setText(tutorialTextStep1);
                // Every caller in this class passes a non-null file name, so the animation always
                // starts here. A null would leave the animation view as it was.
                if (animationFile != null) {
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    lottieAnimationView.setAnimation(animationFile);
                    lottieAnimationView.setRepeatCount(-1);
                    lottieAnimationView.playAnimation();
                }
                tutorialOverlay.setVisibility(View.VISIBLE);
                lblTutorialText.setVisibility(View.VISIBLE);
                // Resets the shared counter so the step 1 branch of the click handler runs on the
                // first tap, even if the main-activity flow left the counter at 5 or more.
                tutorialStep = 1;
                // Replaces any earlier click listener on the overlay, including the one set by the
                // main-activity flow.
                tutorialOverlay.setOnClickListener(v -> {
                    onTutorialStepClicked(tutorialOverlay, lblTutorialText, tutorialTextStep2, context, key, listener, v);
                });
            } catch (Exception e) {
                AnalyticsHelper.Companion.getInstance().logError(context, "ERROR_TUTORIAL");
            }
        }
    }

    /**
     * For example: after showAnimatedTutorial the counter is 1. The first tap dims the view, shows
     * the second text and raises the counter to 2. The second tap calls finishTutorial and raises
     * it to 3. Later taps match no branch and only raise the counter.
     */
    private static final void onTutorialStepClicked(RelativeLayout finalTutorialOverlay, TextView finalLblTutorialText, String $tutorialTextStep2, Context $context, String $key, TutorialListener $listener, View it) {
        Intrinsics.checkNotNullParameter($tutorialTextStep2, "$tutorialTextStep2");
        Intrinsics.checkNotNullParameter($context, "$context");
        // The key is always one of the literals passed in by showTutorialForKey, so it is never
        // null on the paths in this class.
        Intrinsics.checkNotNullParameter($key, "$tutorialKey");
        int tmp = tutorialStep;
        if (tmp != 1) {
            if (tmp == 2) {
                // Finishes under the key captured when the tutorial started, which is the
                // upper-case literal from showTutorialForKey.
                INSTANCE.finishTutorial($context, $key, finalTutorialOverlay, $listener);
            }
        } else {
            // The same dim-and-swap as step 2 of the main flow: the center view fades to 0.8 alpha
            // over 300 ms, while the label is hidden and refilled after 300 ms.
            android.animation.ObjectAnimator.ofFloat(finalTutorialOverlay.findViewById(R.id.centerView), "alpha", 1.0f, 0.8f).setDuration(300L).start();
            Intrinsics.checkNotNullExpressionValue(finalLblTutorialText, "lblTutorialText");
            INSTANCE.showTextDelayed(finalLblTutorialText, $tutorialTextStep2);
        }
        // Always increments, so a quick third tap cannot call finishTutorial a second time.
        tutorialStep++;
    }
}
