/*
 * Shows, records and checks the app's trophies, picture-card unlocks and XP gains on a shared
 * popup RelativeLayout. The public check methods read progress from ChineseRepository and, when a
 * threshold is met for a trophy not yet held, call showTrophy. showTrophy saves the trophy, logs
 * it, fills the popup's image and labels from key lookups, plays a Lottie animation and a sound,
 * and writes a marker file. Each popup is dismissed by a click listener bound 250 ms after it
 * appears, and dismissing an ordinary trophy checks logroCopaJuegos and then logroRey, so unlocks
 * can chain. A single instance is reached through the Companion, a lazy value and InstanceHolder.
 */
package app.tutorial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import model.ChineseCharacter;
import config.AppConfig;
import app.data.ChineseRepository;
import res.ColorRes;
import res.IdRes;
import res.StringRes;
import res.ViewIds;
import html.HtmlTextFormatter;
import app.trophies.Trophy;
import utils.FontUtils;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

public final class TrophyManager {

    /**
     * companion and Companion hold the same object, so callers may use either name.
     */
    public static final Companion companion = new Companion();
    public static final Companion Companion = companion;
    /**
     * Must stay declared above the static instance field, which calls getInstance() during class
     * initialization and so reads this value.
     */
    private static final Lazy<TrophyManager> lazyInstance = LazyKt.lazy(TrophyManagerProvider.INSTANCE);

    // MARK: Properties
    private final String tag = TrophyManager.class.getSimpleName();

    /**
     * Creates an empty file named trophyKey in AppConfig's sub-folder of the app's external files
     * folder, but only when the storage state is "mounted"; otherwise it shows a toast and logs
     * ERROR_NO_SD. Any exception while writing is printed and logged as ERROR_WRITE_TO_SD instead
     * of being thrown.
     */
    private void writeToSdCard(Context context, String trophyKey) {
        File sdCard;

        // "mounted" is the value of Environment.MEDIA_MOUNTED, so every other state, read-only
        // included, goes to the toast branch.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            try {
                sdCard = new File(context.getExternalFilesDir((String) null), AppConfig.companion.getSdFolderName());

                if (!sdCard.exists()) {
                    sdCard.mkdir();
                }

                // The writer is opened and closed at once, so only the file's existence matters;
                // writing the same name again truncates it back to empty and leaves a single file.
                new FileWriter(sdCard + "/" + trophyKey).close();
            } catch (Exception e) {
                e.printStackTrace();

                AnalyticsHelper.companion.getInstance().logError(context, "ERROR_WRITE_TO_SD");
            }
        } else {
            Toast.makeText(context, context.getString(StringRes.error_no_sd_card), Toast.LENGTH_SHORT).show();

            AnalyticsHelper.companion.getInstance().logError(context, "ERROR_NO_SD");
        }
    }

    /**
     * Shows the Lottie view reset to frame 0 at normal speed, then starts it after 250 ms through
     * startTrophyAnimation. For a card (forCard true) the image scale-in starts right away
     * alongside the animation. Otherwise it starts only when the Lottie animation ends, through
     * ConfettiAnimationListener.
     */
    private void playTrophyAnimation(LottieAnimationView animation, final ImageView image, final TextView logo, final TextView logoDetail, boolean forCard) {
        animation.setVisibility(View.VISIBLE);
        animation.setProgress(0.0f);
        animation.setSpeed(1.0f);

        if (forCard) {
            animateTrophyScale(image, logo, logoDetail);
        }

        final TrophyManager manager = this;
        animation.postDelayed(() -> startTrophyAnimation(animation, forCard, manager, image, logo, logoDetail), 250L);
    }

    /**
     * Maps a trophy key to its drawable by case-insensitive comparison, testing keys in order and
     * returning the first match; a key matching none, or null, falls back to the logroRey image.
     * Example: "LOGROTONOS" matches logroTonos and gives trophy_tonos.
     */
    private int getTrophyImageRes(String trophyKey) {
        if (StringsKt.equals(trophyKey, "logroMultiOpcion", true)) {
            return IdRes.trophy_multi_opcion;
        }
        if (StringsKt.equals(trophyKey, "logroMultiOpcionPinyin", true)) {
            return IdRes.trophy_multi_opcion_pinyin;
        }

        if (StringsKt.equals(trophyKey, "logroOrdenaFrase", true)) {
            return IdRes.trophy_ordena_frase;
        }

        if (StringsKt.equals(trophyKey, "logroRellenaHueco", true)) {
            return IdRes.trophy_rellena_hueco;
        }

        if (StringsKt.equals(trophyKey, "logroTonos", true)) {
            return IdRes.trophy_tonos;
        }

        if (StringsKt.equals(trophyKey, "logroStrokeWriting", true)) {
            return IdRes.trophy_stroke_writing;
        }

        if (StringsKt.equals(trophyKey, "logroEscribePinyin", true)) {
            return IdRes.trophy_escribe_pinyin;
        }

        if (StringsKt.equals(trophyKey, "logroLecciones", true)) {
            return IdRes.trophy_lecciones;
        }

        if (StringsKt.equals(trophyKey, "logroLeccionesNovato", true)) {
            return IdRes.trophy_lecciones_novato;
        }


        if (StringsKt.equals(trophyKey, "logroSpeaking", true)) {
            return IdRes.trophy_speaking;
        }

        if (StringsKt.equals(trophyKey, "logroCopaJuegos", true)) {
            return IdRes.trophy_copa_juegos;
        }

        if (StringsKt.equals(trophyKey, "logroRey", true)) {
            return IdRes.trophy_rey;
        }

        if (StringsKt.equals(trophyKey, "logroTrueOrFalse", true)) {
            return IdRes.trophy_true_or_false;
        }

        if (StringsKt.equals(trophyKey, "logroListeningStories", true)) {
            return IdRes.trophy_listening_stories;
        }

        if (StringsKt.equals(trophyKey, "logroOrderTheStory", true)) {
            return IdRes.trophy_order_the_story;
        }

        if (StringsKt.equals(trophyKey, "logroWriteTheStory", true)) {
            return IdRes.trophy_write_the_story;
        }

        if (StringsKt.equals(trophyKey, "logroReadTheStory", true)) {
            return IdRes.trophy_read_the_story;
        }

        if (StringsKt.equals(trophyKey, "logroLevel1", true)) {
            return IdRes.trophy_level1;
        }

        if (StringsKt.equals(trophyKey, "logroLevel2", true)) {
            return IdRes.trophy_level2;
        }

        if (StringsKt.equals(trophyKey, "logroLevel3", true)) {
            return IdRes.trophy_level3;
        }

        if (StringsKt.equals(trophyKey, "logroLevel4", true)) {
            return IdRes.trophy_level4;
        }

        if (StringsKt.equals(trophyKey, "logroLevel5", true)) {
            return IdRes.trophy_level5;
        }

        if (StringsKt.equals(trophyKey, "logroLevel6", true)) {
            return IdRes.trophy_level6;
        }

        if (StringsKt.equals(trophyKey, "logroTablero", true)) {
            return IdRes.trophy_tablero;
        }

        if (StringsKt.equals(trophyKey, "logroStrokeCount", true)) {
            return IdRes.trophy_stroke_count;
        }

        if (StringsKt.equals(trophyKey, "logroSimplificadoVsTradicional", true)) {
            return IdRes.trophy_simplificado_vs_tradicional;
        }

        if (StringsKt.equals(trophyKey, "logroMultiCard", true)) {
            return IdRes.trophy_multi_card;
        }

        if (StringsKt.equals(trophyKey, "logroPairCard", true)) {
            return IdRes.trophy_pair_card;
        }

        if (StringsKt.equals(trophyKey, "logroPinyinCard", true)) {
            return IdRes.trophy_pinyin_card;
        }

        if (StringsKt.equals(trophyKey, "logroHanziCard", true)) {
            return IdRes.trophy_hanzi_card;
        }

        // logroDoTheCardMatch uses the same image as logroHanziCard.
        if (StringsKt.equals(trophyKey, "logroDoTheCardMatch", true)) {
            return IdRes.trophy_hanzi_card;
        }

        if (StringsKt.equals(trophyKey, "logrExams", true)) {
            return IdRes.trophy_exams;
        }

        return IdRes.trophy_rey;
    }

    /**
     * Same ordered, case-insensitive lookup as getTrophyImageRes, returning the description
     * string; keys matching none get the logroRey description. showTrophy calls this,
     * getTrophyImageRes and getTrophyKey with one key, so a new key needs an entry in each to get
     * its own text, image and marker name.
     */
    private int getTrophyTextRes(String trophyKey) {
        if (StringsKt.equals(trophyKey, "logroMultiOpcion", true)) {
            return StringRes.trophy_desc_multi_opcion;
        }

        if (StringsKt.equals(trophyKey, "logroMultiOpcionPinyin", true)) {
            return StringRes.trophy_desc_multi_opcion_pinyin;
        }

        if (StringsKt.equals(trophyKey, "logroOrdenaFrase", true)) {
            return StringRes.trophy_desc_ordena_frase;
        }

        if (StringsKt.equals(trophyKey, "logroRellenaHueco", true)) {
            return StringRes.trophy_desc_rellena_hueco;
        }

        if (StringsKt.equals(trophyKey, "logroTonos", true)) {
            return StringRes.trophy_desc_tonos;
        }

        if (StringsKt.equals(trophyKey, "logroStrokeWriting", true)) {
            return StringRes.trophy_desc_stroke_writing;
        }

        if (StringsKt.equals(trophyKey, "logroEscribePinyin", true)) {
            return StringRes.trophy_desc_escribe_pinyin;
        }

        if (StringsKt.equals(trophyKey, "logroLecciones", true)) {
            return StringRes.trophy_desc_lecciones;
        }

        if (StringsKt.equals(trophyKey, "logroLeccionesNovato", true)) {
            return StringRes.trophy_desc_lecciones_novato;
        }


        if (StringsKt.equals(trophyKey, "logroSpeaking", true)) {
            return StringRes.trophy_desc_speaking;
        }

        if (StringsKt.equals(trophyKey, "logroCopaJuegos", true)) {
            return StringRes.trophy_desc_copa_juegos;
        }

        if (StringsKt.equals(trophyKey, "logroRey", true)) {
            return StringRes.trophy_desc_rey;
        }

        if (StringsKt.equals(trophyKey, "logroTrueOrFalse", true)) {
            return StringRes.trophy_desc_true_or_false;
        }

        if (StringsKt.equals(trophyKey, "logroListeningStories", true)) {
            return StringRes.trophy_desc_listening_stories;
        }

        if (StringsKt.equals(trophyKey, "logroOrderTheStory", true)) {
            return StringRes.trophy_desc_order_the_story;
        }

        if (StringsKt.equals(trophyKey, "logroWriteTheStory", true)) {
            return StringRes.trophy_desc_write_the_story;
        }

        if (StringsKt.equals(trophyKey, "logroReadTheStory", true)) {
            return StringRes.trophy_desc_read_the_story;
        }

        if (StringsKt.equals(trophyKey, "logroLevel1", true)) {
            return StringRes.trophy_desc_level1;
        }

        if (StringsKt.equals(trophyKey, "logroLevel2", true)) {
            return StringRes.trophy_desc_level2;
        }

        if (StringsKt.equals(trophyKey, "logroLevel3", true)) {
            return StringRes.trophy_desc_level3;
        }

        if (StringsKt.equals(trophyKey, "logroLevel4", true)) {
            return StringRes.trophy_desc_level4;
        }

        if (StringsKt.equals(trophyKey, "logroLevel5", true)) {
            return StringRes.trophy_desc_level5;
        }

        if (StringsKt.equals(trophyKey, "logroLevel6", true)) {
            return StringRes.trophy_desc_level6;
        }

        if (StringsKt.equals(trophyKey, "logroStrokeCount", true)) {
            return StringRes.trophy_desc_stroke_count;
        }

        if (StringsKt.equals(trophyKey, "logroSimplificadoVsTradicional", true)) {
            return StringRes.trophy_desc_simplificado_vs_tradicional;
        }

        if (StringsKt.equals(trophyKey, "logroTablero", true)) {
            return StringRes.trophy_desc_tablero;
        }

        if (StringsKt.equals(trophyKey, "logroMultiCard", true)) {
            return StringRes.trophy_desc_multi_card;
        }

        if (StringsKt.equals(trophyKey, "logroPairCard", true)) {
            return StringRes.trophy_desc_pair_card;
        }

        if (StringsKt.equals(trophyKey, "logroPinyinCard", true)) {
            return StringRes.trophy_desc_pinyin_card;
        }

        if (StringsKt.equals(trophyKey, "logroHanziCard", true)) {
            return StringRes.trophy_desc_hanzi_card;
        }

        if (StringsKt.equals(trophyKey, "logroDoTheCardMatch", true)) {
            return StringRes.trophy_desc_do_the_card_match;
        }

        if (StringsKt.equals(trophyKey, "logrExams", true)) {
            return StringRes.trophy_desc_exams;
        }

        return StringRes.trophy_desc_rey;
    }

    /**
     * Does nothing when AppConfig disables trophy popups. Otherwise it stores the trophy, logs it
     * and re-saves the level before any UI work, so the award is kept even when layout is null.
     * With a layout it fills and animates the popup. An exception at any step is printed and
     * logged as ERROR_SHOW_TROPHY_ERROR, and the steps after it are skipped.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private final void showTrophy(Context context, final RelativeLayout layout, String trofeoKey) {
        if (AppConfig.companion.isTrophyPopupDisabled()) {
            return;
        }

        try {
            ChineseRepository.Companion repository = ChineseRepository.companion;

            // MARK: Save trophy
            repository.getInstance().saveTrophy(context, trofeoKey);

            AnalyticsHelper.companion.getInstance().logTrophyEarned(context, trofeoKey);

            repository.getInstance().saveLevel(context, repository.getInstance().getLevel(context));

            // MARK: Trofeo
            if (null != layout) {
                // The popup layout must contain these ids; if one is missing, findViewById returns
                // null, a later call throws, and control ends in the catch below.
                final ImageView imgTrofeo = (ImageView) layout.findViewById(ViewIds.img_trofeo);
                final TextView lblLogo = (TextView) layout.findViewById(ViewIds.lbl_logo);
                final TextView lblLogoDetalle = (TextView) layout.findViewById(ViewIds.lbl_logo_detalle);
                FontUtils.applyFont(new TextView[]{lblLogo, lblLogoDetalle}, AppConfig.Fonts.INSTANCE.getTypeface());

                // The image stays INVISIBLE (keeping its space) until ScaleInListener shows it
                // when the scale-in begins, which for this popup is after the Lottie animation
                // ends.
                imgTrofeo.setVisibility(View.INVISIBLE);
                layout.setVisibility(View.VISIBLE);

                // MARK: Animación
                final LottieAnimationView trofeoAnimation = (LottieAnimationView) layout.findViewById(ViewIds.trofeo_animation);
                // The same Lottie view is reused by picture-card popups with a different asset, so
                // the asset is set on every show.
                trofeoAnimation.setAnimation("animations/PET_ACHIEVEMENT.json");

                // MARK: Animación logo
                lblLogo.setVisibility(View.VISIBLE);
                lblLogoDetalle.setVisibility(View.VISIBLE);
                imgTrofeo.setImageResource(getTrophyImageRes(trofeoKey));

                // MARK: Logo
                String str1 = String.format("%s\n%s", context.getString(StringRes.trophy_new_title), context.getString(StringRes.trophy_unlocked));
                lblLogo.setText(str1);

                // MARK: Logo detalle
                lblLogoDetalle.setText(context.getString(getTrophyTextRes(trofeoKey)));

                // forCard false, so the image scale-in waits for the Lottie animation to end.
                playTrophyAnimation(trofeoAnimation, imgTrofeo, lblLogo, lblLogoDetalle, false);

                // MARK: Delay
                final TrophyManager that = this;
                // The dismiss listener is bound 250 ms later, so a tap before then does not close
                // the popup through it; 'that' carries this manager into the static helper so that
                // a dismissal can run the cup checks.
                new Handler(Looper.getMainLooper()).postDelayed(() -> bindTrophyDismiss(layout, imgTrofeo, lblLogo, lblLogoDetalle, that, context), 250L);
            }

            // Runs even when layout is null, so an award without a popup still plays the sound and
            // writes the marker file.
            SoundPoolPlayer.companion.getInstance().playSound(context, 2);

            // The file is named by getTrophyKey's value for the trophy, not by the trophy key
            // itself.
            writeToSdCard(context, getTrophyKey(trofeoKey));
        } catch (Exception e) {
            e.printStackTrace();

            AnalyticsHelper.companion.getInstance().logError(context, "ERROR_SHOW_TROPHY_ERROR");
        }

    }

    // Marker file name written to external storage for each trophy
    private final String getTrophyKey(String trophyKey) {
        // Case-insensitive match where the first hit wins; keys matching none return the literal
        // text "null", so all such trophies share one marker file of that name.
        if (StringsKt.equals(trophyKey, "logroMultiOpcion", true)) {
            return "yMbuniMf";
        }
        if (StringsKt.equals(trophyKey, "logroMultiOpcionPinyin", true)) {
            return "76CaBttP";
        }
        if (StringsKt.equals(trophyKey, "logroOrdenaFrase", true)) {
            return "pvI8BMxW";
        }
        if (StringsKt.equals(trophyKey, "logroRellenaHueco", true)) {
            return "PgNGrO9f";
        }

        if (StringsKt.equals(trophyKey, "logroTonos", true)) {
            return "DDjLkbKk";
        }

        if (StringsKt.equals(trophyKey, "logroStrokeWriting", true)) {
            return "2rAA360a";
        }

        if (StringsKt.equals(trophyKey, "logroEscribePinyin", true)) {
            return "Q3umaIKS";
        }

        if (StringsKt.equals(trophyKey, "logroLecciones", true)) {
            return "UD9vce0O";
        }

        if (StringsKt.equals(trophyKey, "logroLeccionesNovato", true)) {
            return "D1tsy40V";
        }


        if (StringsKt.equals(trophyKey, "logroSpeaking", true)) {
            return "xDEksqvU";
        }

        if (StringsKt.equals(trophyKey, "logroCopaJuegos", true)) {
            return "waXdUnWr";
        }

        if (StringsKt.equals(trophyKey, "logroRey", true)) {
            return "DLL52N5b";
        }

        if (StringsKt.equals(trophyKey, "logroTrueOrFalse", true)) {
            return "3kUbM13h";
        }

        if (StringsKt.equals(trophyKey, "logroListeningStories", true)) {
            return "98uVwQ23";
        }

        if (StringsKt.equals(trophyKey, "logroOrderTheStory", true)) {
            return "6kUWM13h";
        }

        if (StringsKt.equals(trophyKey, "logroWriteTheStory", true)) {
            return "8kzShK0r";
        }

        if (StringsKt.equals(trophyKey, "logroReadTheStory", true)) {
            return "7kU93rEc";
        }

        if (StringsKt.equals(trophyKey, "logroLevel1", true)) {
            return "pKo7L61i";
        }

        if (StringsKt.equals(trophyKey, "logroLevel2", true)) {
            return "dY7GDv1V";
        }

        if (StringsKt.equals(trophyKey, "logroLevel3", true)) {
            return "vOp5viO0";
        }

        if (StringsKt.equals(trophyKey, "logroLevel4", true)) {
            return "s7XGy0MA";
        }

        if (StringsKt.equals(trophyKey, "logroLevel5", true)) {
            return "PAScM8bY";
        }

        if (StringsKt.equals(trophyKey, "logroLevel6", true)) {
            return "ttQ601km";
        }

        if (StringsKt.equals(trophyKey, "logroTablero", true)) {
            return "rWoU328B";
        }

        if (StringsKt.equals(trophyKey, "logroStrokeCount", true)) {
            return "5gy89nSw";
        }

        if (StringsKt.equals(trophyKey, "logroSimplificadoVsTradicional", true)) {
            return "87h3vZs8";
        }

        if (StringsKt.equals(trophyKey, "logroMultiCard", true)) {
            return "m2z53qoQ";
        }

        if (StringsKt.equals(trophyKey, "logroPairCard", true)) {
            return "9375MmMm";
        }

        if (StringsKt.equals(trophyKey, "logroPinyinCard", true)) {
            return "023aXcQ6";
        }

        if (StringsKt.equals(trophyKey, "logroHanziCard", true)) {
            return "pRVm432K";
        }

        if (StringsKt.equals(trophyKey, "logrExams", true)) {
            return "teW54Hgd";
        }

        return "null";
    }

    /**
     * Popup for unlocking a character's picture card. Unlike showTrophy it writes to the
     * repository only when a layout is given: it re-saves the level, records the character id as
     * the last picture card and marks that card unlocked. It then shows the character's drawable
     * with the confetti asset, starts the image scale-in at once (forCard true), and 250 ms later
     * binds a dismiss click that runs no cup checks. The sound plays even without a layout, and
     * exceptions are logged as ERROR_SHOW_TROPHY_ERROR.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private final void showPictureCardTrophy(Context context, RelativeLayout layout, ChineseCharacter chineseCharacter) {
        if (AppConfig.companion.isTrophyPopupDisabled()) {
            return;
        }

        try {
            if (null != layout) {
                ChineseRepository.Companion repository = ChineseRepository.companion;
                repository.getInstance().saveLevel(context, repository.getInstance().getLevel(context));
                repository.getInstance().setLastPictureCard(context, String.valueOf(chineseCharacter.getId()));
                repository.getInstance().setPictureCardUnlocked(context, chineseCharacter.getId());

                // MARK: Trofeo
                LinearLayout linTrofeo = (LinearLayout) layout.findViewById(ViewIds.lin_trofeo);
                final ImageView imgTrofeo = (ImageView) layout.findViewById(ViewIds.img_trofeo);
                final TextView lblLogo = (TextView) layout.findViewById(ViewIds.lbl_logo);
                final TextView lblLogoDetalle = (TextView) layout.findViewById(ViewIds.lbl_logo_detalle);
                FontUtils.applyFont(new TextView[]{lblLogo, lblLogoDetalle}, AppConfig.Fonts.INSTANCE.getTypeface());

                imgTrofeo.setVisibility(View.INVISIBLE);
                layout.setVisibility(View.VISIBLE);

                // MARK: Animación
                final LottieAnimationView trofeoAnimation = (LottieAnimationView) layout.findViewById(ViewIds.trofeo_animation);
                trofeoAnimation.setAnimation("animations/confetti.json");

                // MARK: Animación logo
                lblLogo.setVisibility(View.VISIBLE);
                lblLogoDetalle.setVisibility(View.VISIBLE);

                // MARK: Set image
                ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
                Resources resources = context.getResources();
                String packageName = context.getPackageName();
                // The drawable is found by name at runtime: CharacterHelper builds the image name
                // for the character, and ResourceHelper turns it into a drawable id within this
                // package.
                String resourceId = CharacterHelper.companion.getInstance().getImageName(context, chineseCharacter, ImageHelper.INSTANCE.getDuplicatePictureCards(), false);
                imgTrofeo.setImageResource(resourceHelper.getDrawableId(resources, packageName, resourceId));

                // MARK: Logo
                String format = "%s\n\n%s (%s)\n%s";
                Object[] args = new Object[]{context.getString(StringRes.picture_card_unlocked), chineseCharacter.hanzi(), chineseCharacter.getPinyin(),
                        chineseCharacter.getMeaning()};
                String equalsLogo = String.format(format, args);
                lblLogo.setText(equalsLogo);

                // MARK: Logo detalle
                lblLogoDetalle.setText("");

                playTrophyAnimation(trofeoAnimation, imgTrofeo, lblLogo, lblLogoDetalle, true);

                // MARK: Delay
                new Handler(Looper.getMainLooper()).postDelayed(() -> bindPictureCardDismiss(layout, imgTrofeo, lblLogo, lblLogoDetalle), 250L);
            }

            SoundPoolPlayer.companion.getInstance().playSound(context, 2);
        } catch (Exception e) {
            e.printStackTrace();

            AnalyticsHelper.companion.getInstance().logError(context, "ERROR_SHOW_TROPHY_ERROR");
        }

    }

    /**
     * Shows a Trophy entry, as built by getTrophies, on the popup without storing the trophy. The
     * detail text is its description, and the image and title follow its unlocked flag. Nothing
     * happens when layout is null. The layout itself is made visible only by ScaleInCardListener
     * when the card scale-in begins, and that dismissal runs no cup checks.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public final void showCharacterTrophy(Context context, RelativeLayout layout, Trophy characterTrophy) {
        if (layout != null) {
            try {
                ChineseRepository.Companion repository = ChineseRepository.companion;
                repository.getInstance().saveLevel(context, repository.getInstance().getLevel(context));

                // MARK: Trofeo
                LinearLayout linTrofeo = (LinearLayout) layout.findViewById(ViewIds.lin_trofeo);
                final ImageView imgTrofeo = (ImageView) layout.findViewById(ViewIds.img_trofeo);
                final TextView lblLogo = (TextView) layout.findViewById(ViewIds.lbl_logo);
                final TextView lblLogoDetalle = (TextView) layout.findViewById(ViewIds.lbl_logo_detalle);
                FontUtils.applyFont(new TextView[]{lblLogo, lblLogoDetalle}, AppConfig.Fonts.INSTANCE.getTypeface());

                if (lblLogoDetalle != null) {
                    Integer descriptionRes;
                    if (characterTrophy != null) {
                        descriptionRes = characterTrophy.getDescriptionRes();
                    } else {
                        descriptionRes = null;
                    }
                    lblLogoDetalle.setText(context.getString(descriptionRes.intValue()));
                }

                String str;
                // The choice uses the Trophy's own flag as it was when the Trophy was built, since
                // getTrophies reads isTrophyUnlocked at build time; the repository is not read
                // again here.
                if (!characterTrophy.isUnlocked()) {
                    if (imgTrofeo != null) {
                        Integer lockedImage = characterTrophy.getLockedImageRes();
                        imgTrofeo.setImageResource(lockedImage);
                    }
                    if (lblLogo != null) {
                        str = context.getString(StringRes.trophy_locked);
                        lblLogo.setText(str);
                    }
                } else {
                    if (imgTrofeo != null) {
                        Integer unlockedImage = characterTrophy.getUnlockedImageRes();
                        imgTrofeo.setImageResource(unlockedImage);
                    }
                    if (lblLogo != null) {
                        str = context.getString(StringRes.trophy_unlocked);
                        lblLogo.setText(str);
                    }
                }

                // Both posts use 250 ms on the main looper, so they run in posting order: the
                // animation first, then the dismiss binding. Since animateTrophyCard adds its own
                // 250 ms start delay, the image begins growing about 500 ms after this call.
                new Handler(Looper.getMainLooper()).postDelayed(() -> animateTrophyCard(imgTrofeo, layout, lblLogo, lblLogoDetalle), 250L);
                // MARK: Delay
                new Handler(Looper.getMainLooper()).postDelayed(() -> bindDismissClick(layout, imgTrofeo, lblLogo, lblLogoDetalle, layout), 250L);
            } catch (Exception exception) {
                exception.printStackTrace();

                AnalyticsHelper.companion.getInstance().logError(context, "ERROR_SHOW_TROPHY_ERROR");
            }
        }
    }

    /**
     * Receives the progress messages from the check methods and does nothing with them, so it has
     * no effect on their results.
     */
    private final void logDebug(String message) {
    }

    /**
     * For a gain above zero, shows a bold "+NXP" label in the positive colour; for zero or a
     * negative gain it shows "0XP" in the zero colour and treats the gain as 0. Example: 15 shows
     * "+15XP"; -3 shows "0XP" and adds nothing. XP is stored through addXp only when saveXP is
     * true and the gain is positive, and this happens even when textView is null.
     */
    public final void showXp(Context context, TextView textView, int gainedXP, boolean saveXP) {
        if (textView != null) {
            if (gainedXP > 0) {
                int color = ContextCompat.getColor(context, ColorRes.xp_positive);

                textView.setTextColor(color);
                String str = "<b>+" + gainedXP + "XP</b>";
                textView.setText(HtmlTextFormatter.fromHtml(str));
            } else {
                gainedXP = 0;
                int color = ContextCompat.getColor(context, ColorRes.xp_zero);
                String str2 = "<b>" + 0 + "XP</b>";
                textView.setTextColor(color);
                textView.setText(HtmlTextFormatter.fromHtml(str2));
            }
            textView.setVisibility(View.VISIBLE);
        }
        if (saveXP && gainedXP > 0) {
            ChineseRepository.companion.getInstance().addXp(context, gainedXP);
        }
    }

    /**
     * Unlike the check methods, it does not first test whether the trophy is already held, so the
     * caller decides whether showing it is due.
     */
    public final void unlockTrophy(Context context, RelativeLayout layout, String trophyKey) {
        logDebug("---- Desbloqueamos trofeo " + trophyKey + " ----");
        showTrophy(context, layout, trophyKey);
    }

    /**
     * Considers only the lowest level trophy not yet held: the else-if chain stops at the first
     * missing one and shows it only when total XP is strictly above that level's threshold. So at
     * most one level trophy appears per call. Example: holding Level1 and Level2 with XP above the
     * Level3 and Level4 thresholds shows only Level3, and Level4 waits for a later call.
     */
    public final void checkLevelTrophies(Context context, RelativeLayout layout) {
        int totalXp = ChineseRepository.companion.getInstance().getTotalXp(context);

        if (!isTrophyUnlocked(context, "logroLevel1")) {
            if (totalXp > AppConfig.companion.getLevel1Xp()) {
                logDebug("---- Desbloqueamos trofeo Level 1 ----");
                showTrophy(context, layout, "logroLevel1");
            }
        } else if (!isTrophyUnlocked(context, "logroLevel2")) {
            if (totalXp > AppConfig.companion.getLevel2Xp()) {
                logDebug("---- Desbloqueamos trofeo Level 2 ----");
                showTrophy(context, layout, "logroLevel2");
            }
        } else if (!isTrophyUnlocked(context, "logroLevel3")) {
            if (totalXp > AppConfig.companion.getLevel3Xp()) {
                logDebug("---- Desbloqueamos trofeo Level 3 ----");
                showTrophy(context, layout, "logroLevel3");
            }
        } else if (!isTrophyUnlocked(context, "logroLevel4")) {
            if (totalXp > AppConfig.companion.getLevel4Xp()) {
                logDebug("---- Desbloqueamos trofeo Level 4 ----");
                showTrophy(context, layout, "logroLevel4");
            }
        } else if (!isTrophyUnlocked(context, "logroLevel5")) {
            if (totalXp > AppConfig.companion.getLevel5Xp()) {
                logDebug("---- Desbloqueamos trofeo Level 5 ----");
                showTrophy(context, layout, "logroLevel5");
            }
        } else if (!isTrophyUnlocked(context, "logroLevel6")) {
            if (totalXp > AppConfig.companion.getLevel6Xp()) {
                logDebug("---- Desbloqueamos trofeo Level 6 ----");
                showTrophy(context, layout, "logroLevel6");
            }
        }
    }

    /**
     * True only when the trophy is not yet held and the stored count for gameTableName is at least
     * count; for example, count 10 with 10 recorded games gives true. It shows nothing itself.
     */
    public final boolean isGameTrophyReached(Context context, String trophyKey, String gameTableName, int count) {
        return !isTrophyUnlocked(context, trophyKey) && ChineseRepository.companion.getInstance().getGameCount(context, gameTableName) >= count;
    }

    /**
     * Besides returning a result, this shows logroCopaJuegos when it is not yet held and every
     * listed game trophy is. It returns true only in that case. The && chain stops at the first
     * missing trophy, so later keys are not read.
     */
    private final boolean canUnlockGameTrophy(Context context, RelativeLayout layout) {

        if (!isTrophyUnlocked(context, "logroCopaJuegos") &&
                isTrophyUnlocked(context, "logroMultiOpcion") &&
                isTrophyUnlocked(context, "logroMultiOpcionPinyin") &&
                isTrophyUnlocked(context, "logroEscribePinyin") &&
                isTrophyUnlocked(context, "logroRellenaHueco") &&
                isTrophyUnlocked(context, "logroOrdenaFrase") &&
                isTrophyUnlocked(context, "logroSpeaking") &&
                isTrophyUnlocked(context, "logroTrueOrFalse") &&
                isTrophyUnlocked(context, "logroOrderTheStory") &&
                isTrophyUnlocked(context, "logroListeningStories") &&
                isTrophyUnlocked(context, "logroWriteTheStory") &&
                isTrophyUnlocked(context, "logroTonos") &&
                isTrophyUnlocked(context, "logroStrokeWriting") &&
                isTrophyUnlocked(context, "logroTablero") &&
                isTrophyUnlocked(context, "logroStrokeCount") &&
                isTrophyUnlocked(context, "logroSimplificadoVsTradicional") &&
                isTrophyUnlocked(context, "logroMultiCard") &&
                isTrophyUnlocked(context, "logroPairCard") &&
                isTrophyUnlocked(context, "logroPinyinCard") &&
                isTrophyUnlocked(context, "logroHanziCard")) {
            logDebug("---- Desbloqueamos trofeo Copa Juegos ----");

            showTrophy(context, layout, "logroCopaJuegos");
            return true;
        }
        return false;
    }

    /**
     * Shows logroRey when it is not yet held and every listed trophy is. The list covers the game,
     * lesson, story and exam trophies, but not logroCopaJuegos or the level trophies.
     */
    private final void checkCopaTrophy(Context context, RelativeLayout layout) {
        if (!isTrophyUnlocked(context, "logroRey") &&
                isTrophyUnlocked(context, "logroEscribePinyin") &&
                isTrophyUnlocked(context, "logroMultiOpcion") &&
                isTrophyUnlocked(context, "logroMultiOpcionPinyin") &&
                isTrophyUnlocked(context, "logroOrdenaFrase") &&
                isTrophyUnlocked(context, "logroRellenaHueco") &&
                isTrophyUnlocked(context, "logroTonos") &&
                isTrophyUnlocked(context, "logroStrokeWriting") &&
                isTrophyUnlocked(context, "logroTablero") &&
                isTrophyUnlocked(context, "logroStrokeCount") &&
                isTrophyUnlocked(context, "logroSimplificadoVsTradicional") &&
                isTrophyUnlocked(context, "logroMultiCard") &&
                isTrophyUnlocked(context, "logroPairCard") &&
                isTrophyUnlocked(context, "logroPinyinCard") &&
                isTrophyUnlocked(context, "logroHanziCard") &&
                isTrophyUnlocked(context, "logroLecciones") &&
                isTrophyUnlocked(context, "logroLeccionesNovato") &&
                isTrophyUnlocked(context, "logroTrueOrFalse") &&
                isTrophyUnlocked(context, "logroListeningStories") &&
                isTrophyUnlocked(context, "logroOrderTheStory") &&
                isTrophyUnlocked(context, "logroWriteTheStory") &&
                isTrophyUnlocked(context, "logroSpeaking") &&
                isTrophyUnlocked(context, "logrExams")) {
            logDebug("---- Desbloqueamos trofeo Rey ----");

            showTrophy(context, layout, "logroRey");
        }
    }

    /**
     * Read-only twin of checkLevelTrophies: the same lowest-missing-level chain and strict
     * comparison, returning true instead of showing the trophy. Example: with no level trophies,
     * XP equal to the Level1 threshold gives false, and one point more gives true.
     */
    public final boolean canUnlockLevelTrophy(Context context) {
        if (!isTrophyUnlocked(context, "logroLevel1")) {
            if (ChineseRepository.companion.getInstance().getTotalXp(context) > AppConfig.companion.getLevel1Xp()) {
                return true;
            }
        } else if (!isTrophyUnlocked(context, "logroLevel2")) {
            if (ChineseRepository.companion.getInstance().getTotalXp(context) > AppConfig.companion.getLevel2Xp()) {
                return true;
            }
        } else if (!isTrophyUnlocked(context, "logroLevel3")) {
            if (ChineseRepository.companion.getInstance().getTotalXp(context) > AppConfig.companion.getLevel3Xp()) {
                return true;
            }
        } else if (!isTrophyUnlocked(context, "logroLevel4")) {
            if (ChineseRepository.companion.getInstance().getTotalXp(context) > AppConfig.companion.getLevel4Xp()) {
                return true;
            }
        } else if (!isTrophyUnlocked(context, "logroLevel5")) {
            if (ChineseRepository.companion.getInstance().getTotalXp(context) > AppConfig.companion.getLevel5Xp()) {
                return true;
            }
        } else if (!isTrophyUnlocked(context, "logroLevel6")) {
            if (ChineseRepository.companion.getInstance().getTotalXp(context) > AppConfig.companion.getLevel6Xp()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows logrExams only when it is not held and exams 1, 2 and 3 are all reported as passed.
     */
    public final void checkExamsTrophy(Context context, RelativeLayout layout) {
        if (!isTrophyUnlocked(context, "logrExams")) {
            if (ChineseRepository.companion.getInstance().isExamPassed(context, 1) && ChineseRepository.companion.getInstance().isExamPassed(context,
                    2) && ChineseRepository.companion.getInstance().isExamPassed(context, 3)) {
                logDebug("---- Desbloqueamos trofeo Ex\u00e1menes ----");
                showTrophy(context, layout, "logrExams");
            }
        }
    }

    /**
     * The read-lesson count is fetched once for the log and again for the test. The trophy needs a
     * count at or above AppConfig's lessons count, using >= unlike the strict level tests.
     */
    public final void checkLessonsTrophy(Context context, RelativeLayout trophy) {
        ChineseRepository.Companion chineseRepository = ChineseRepository.companion;
        int readLessons = chineseRepository.getInstance().getReadLessonsCount(context);
        logDebug("-> Readed lessons = " + readLessons);
        if (!isTrophyUnlocked(context, "logroLecciones") && chineseRepository.getInstance().getReadLessonsCount(context) >= AppConfig.companion.getLessonsTrophyCount()) {
            logDebug("---- Desbloqueamos trofeo Lecciones ----");
            showTrophy(context, trophy, "logroLecciones");
        }
    }

    /**
     * Shows logroLeccionesNovato once the repository reports the newbie lessons completed and the
     * trophy is not yet held.
     */
    public final void checkNewbieLessonsTrophy(Context context, RelativeLayout layout) {
        if (!isTrophyUnlocked(context, "logroLeccionesNovato") && ChineseRepository.companion.getInstance().isNewbieLessonsCompleted(context)) {
            logDebug("---- Desbloqueamos trofeo Lecciones Novato ----");
            showTrophy(context, layout, "logroLeccionesNovato");
        }
    }

    /**
     * Returns true, after calling the popup method, only for a card that is not yet unlocked and
     * that the repository allows. The unlock itself is stored inside showPictureCardTrophy, and
     * only when l is non-null and popups are enabled, so a true result does not by itself mean the
     * card was saved.
     */
    public final boolean unlockPictureCard(Context context, RelativeLayout l, ChineseCharacter chineseCharacter) {
        ChineseRepository.Companion chineseRepository = ChineseRepository.companion;
        if (!chineseRepository.getInstance().isPictureCardUnlocked(context, chineseCharacter.getId()) && chineseRepository.getInstance().canUnlockPictureCard(context, chineseCharacter.getId())) {
            logDebug("---- Desbloqueamos PictureCard ----");
            showPictureCardTrophy(context, l, chineseCharacter);
            return true;
        }
        return false;
    }

    /**
     * Every trophy test in this class goes through here, reading ChineseRepository's stored
     * trophies.
     */
    public final boolean isTrophyUnlocked(Context context, String keyTrofeo) {
        return ChineseRepository.companion.getInstance().hasTrophy(context, keyTrofeo);
    }

    /**
     * Alias of isTrophyUnlocked with the same result.
     */
    public final boolean hasAchievement(Context context, String keyTrofeo) {
        return isTrophyUnlocked(context, keyTrofeo);
    }

    /**
     * INVISIBLE keeps the label's space; its text is cleared 350 ms later through the view's own
     * message queue. A null view is ignored.
     */
    public final void hideWithDelay(TextView textView) {
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }
        if (textView != null) {
            textView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    textView.setText("");
                }
            }, 350L);
        }
    }

    /**
     * Builds one Trophy per index of TrophyData.LOCKED_IMAGES, taking name, key, description and
     * images from the other TrophyData arrays at the same index, plus the current unlocked state.
     * Each array must be at least as long as LOCKED_IMAGES; otherwise the exception is printed and
     * the returned list holds only the entries built so far.
     */
    public final ArrayList<Trophy> getTrophies(Context context) {
        ArrayList<Trophy> arrayList = new ArrayList<>();
        try {
            int length = TrophyData.LOCKED_IMAGES.length;
            for (int i = 0; i < length; i++) {
                // Index i also serves as the trophy's id, so ids follow the TrophyData array
                // order.
                arrayList.add(new Trophy(Integer.valueOf(i), TrophyData.NAMES[i], TrophyData.KEYS[i], Integer.valueOf(TrophyData.DESCRIPTIONS[i]),
                        Integer.valueOf(TrophyData.LOCKED_IMAGES[i]), Integer.valueOf(TrophyData.UNLOCKED_IMAGES[i]),
                        isTrophyUnlocked(context, TrophyData.KEYS[i])));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Listeners are cleared first because the same Lottie view is reused across popups; without
     * this, an earlier popup's confetti listener would also run its scale-in on end. Only non-card
     * popups get ConfettiAnimationListener, since card popups already started the scale-in in
     * playTrophyAnimation.
     */
    private static final void startTrophyAnimation(LottieAnimationView trophyAnimation, boolean forCard, TrophyManager trophyManager, ImageView imgTrofeo, TextView lblLogo, TextView lblLogoDetalle) {
        trophyAnimation.removeAllAnimatorListeners();
        if (!forCard) {
            trophyAnimation.addAnimatorListener(new ConfettiAnimationListener(trophyManager, imgTrofeo, lblLogo, lblLogoDetalle, trophyAnimation));
        }
        trophyAnimation.playAnimation();
    }

    /**
     * Scales the image from 0 up to 1.2 and back to 1.0 on both axes over 500 ms, after a 250 ms
     * start delay. ScaleInCardListener makes the popup and its views visible when the scale-in
     * starts.
     */
    private static final void animateTrophyCard(ImageView imgTrofeo, RelativeLayout layout, TextView lblLogo, TextView lblLogoDetalle) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imgTrofeo, "scaleX", 0.0f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imgTrofeo, "scaleY", 0.0f, 1.2f, 1.0f);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(500L);
        animatorSet.addListener(new ScaleInCardListener(imgTrofeo, layout, lblLogo, lblLogoDetalle));
        animatorSet.setStartDelay(250L);
        animatorSet.start();
    }

    /**
     * vl gets the listener; on a tap, hideTrophyCard hides the tapped view and clears layout's
     * listener, which in the one call here is the same view.
     */
    private static final void bindDismissClick(RelativeLayout vl, ImageView imgTrofeo, TextView lblLogo, TextView lblLogoDetalle, RelativeLayout layout) {
        vl.setOnClickListener(view -> hideTrophyCard(imgTrofeo, lblLogo, lblLogoDetalle, layout, view));
    }

    /**
     * GONE removes the tapped popup from the layout, while the image and labels are only set
     * INVISIBLE so the next show starts from hidden views. Clearing the listener keeps a further
     * tap from running this again.
     */
    private static final void hideTrophyCard(ImageView imgTrofeo, TextView lblLogo, TextView lblLogoDetalle, RelativeLayout layout, View clicked) {
        clicked.setVisibility(View.GONE);
        if (imgTrofeo != null) {
            imgTrofeo.setVisibility(View.INVISIBLE);
        }
        if (lblLogo != null) {
            lblLogo.setVisibility(View.INVISIBLE);
        }
        if (lblLogoDetalle != null) {
            lblLogoDetalle.setVisibility(View.INVISIBLE);
        }
        layout.setOnClickListener(null);
    }

    private static final void bindPictureCardDismiss(RelativeLayout layout, ImageView imgTrofeo, TextView lblLogo, TextView lblLogoDetalle) {
        layout.setOnClickListener(view -> hidePictureCard(layout, imgTrofeo, lblLogo, lblLogoDetalle, view));
    }

    /**
     * Hides the picture-card popup and its views, then clears the listener; unlike hideTrophy it
     * runs no cup checks.
     */
    private static final void hidePictureCard(RelativeLayout layout, ImageView imgTrofeo, TextView lblLogo, TextView lblLogoDetalle, View clicked) {
        layout.setVisibility(View.GONE);
        imgTrofeo.setVisibility(View.INVISIBLE);
        lblLogo.setVisibility(View.INVISIBLE);
        lblLogoDetalle.setVisibility(View.INVISIBLE);
        layout.setOnClickListener(null);
    }

    private static final void bindTrophyDismiss(RelativeLayout layout, ImageView imgTrofeo, TextView lblLogo, TextView lblLogoDetalle, TrophyManager trophyManager, Context context) {
        layout.setOnClickListener(view -> hideTrophy(layout, imgTrofeo, lblLogo, lblLogoDetalle, trophyManager, context, view));
    }

    /**
     * Hides the popup, then checks logroCopaJuegos and checks logroRey only when the cup was not
     * shown, so one dismissal shows at most one of them. A shown cup popup leads to the logroRey
     * check when it is dismissed in turn. showTrophy reuses this layout and binds its new listener
     * 250 ms later, so the setOnClickListener(null) below runs first and does not remove the new
     * binding.
     */
    private static final void hideTrophy(RelativeLayout layout, ImageView imgTrofeo, TextView lblLogo, TextView lblLogoDetalle, TrophyManager trophyManager, Context context, View clicked) {
        layout.setVisibility(View.GONE);
        imgTrofeo.setVisibility(View.INVISIBLE);
        lblLogo.setVisibility(View.INVISIBLE);
        lblLogoDetalle.setVisibility(View.INVISIBLE);
        // After closing a trophy, check whether a cup trophy has been earned as well
        if (!trophyManager.canUnlockGameTrophy(context, layout)) {
            trophyManager.checkCopaTrophy(context, layout);
        }
        layout.setOnClickListener(null);
    }

    /**
     * Static bridge that lets ConfettiAnimationListener reach the private scale-in method.
     */
    public static final void runTrophyScale(TrophyManager trophyManager, ImageView image, TextView logo, TextView logoDetail) {
        trophyManager.animateTrophyScale(image, logo, logoDetail);
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public static TrophyManager getInstance() {
        return companion.getInstance();
    }

    /**
     * Same 0 → 1.2 → 1.0 scale on both axes over 500 ms with a 250 ms start delay as
     * animateTrophyCard, but ScaleInListener shows only the image and labels, not the layout.
     */
    private final void animateTrophyScale(ImageView image, TextView logo, TextView logoDetail) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(image, "scaleX", 0.0f, 1.2f, 1.0f), ObjectAnimator.ofFloat(image, "scaleY", 0.0f, 1.2f, 1.0f));
        animatorSet.setDuration(500L);
        animatorSet.addListener(new ScaleInListener(image, logo, logoDetail));
        animatorSet.setStartDelay(250L);
        animatorSet.start();
    }

    /**
     * getInstance reads the lazy value, which TrophyManagerProvider fills from InstanceHolder, so
     * every route returns the same object.
     */
    public static final class Companion {
        private Companion() {
        }

        public final TrophyManager getInstance() {
            return (TrophyManager) TrophyManager.getLazyInstance().getValue();
        }
    }

    /**
     * Holds one TrophyManager, created when this class is first initialized, which happens on the
     * first lazy read.
     */
    static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();
        private static final TrophyManager instance = new TrophyManager();

        private InstanceHolder() {
        }

        public final TrophyManager getInstance() {
            return instance;
        }
    }

    /** The one trophy manager, as getInstance() gives it. */
    public static final TrophyManager instance = getInstance();

    /**
     * Clears an XP label the same way as hideWithDelay: it turns invisible now, and its text is
     * emptied 350 ms later.
     */
    public final void resetXp(TextView textView) {
        hideWithDelay(textView);
    }
}
