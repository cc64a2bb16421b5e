/*
 * Runs a typing exercise in which the player spells the pinyin of a Chinese character on an
 * on-screen keyboard, choosing a tone before a vowel to get its marked form. startRound picks the
 * character and derives currentPinyin, the target string. Each key press in onTouch appends to
 * typedText and redraws the underscore mask. Once both strings are equally long, checkAnswer
 * routes to onAnswerCorrect or onAnswerWrong. The pending tone, typedText, currentPinyin and the
 * key text color are shared by the input, masking and highlighting helpers, and they are saved and
 * restored through the bundle keys in onSaveInstanceState and restoreState.
 */
package com.cyrodor.baselibrary.mvp.view.games.words;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.HomeScreen;
import config.AppConfig;
import app.data.ChineseRepository;
import app.delegate.GameDelegate;
import model.ChineseCharacter;
import app.res.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import app.tutorial.AnalyticsHelper;
import app.tutorial.AnimationHelper;
import app.tutorial.IconTheme;
import app.tutorial.SoundPoolPlayer;
import app.tutorial.TrophyManager;
import app.tutorial.WordListManager;
import app.ui.ViewColors;

import game.BaseGameView;
import game.ChineseGameActivity;

import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Implements View.OnTouchListener itself, so every letter, tone and symbol button shares one
 * onTouch that dispatches on the view id. Input reacts to ACTION_DOWN rather than to clicks.
 */
public class WritePinyinGameView extends BaseGameView implements View.OnTouchListener {
    /**
     * Lowercase key letters in the same order as the keyButtons array built in bindViews: index i
     * of one names the button at index i of the other, and updateKeyAvailability relies on that
     * pairing when it dims keys. Both hold 26 entries, so reordering either one without the other
     * dims the wrong keys.
     */
    private final String[] keyLetters = {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m"};
    private ImageView soundImage;
    private LinearLayout containerLayout;
    /**
     * Pending tone for the next vowel: 0 means none, and 1 to 4 match the four tone buttons. Tone
     * buttons toggle it in onTouch, and applyTone and deleteLastLetter set it back to 0. It is
     * saved under the "tono" key so restoreState can re-highlight the matching button.
     */
    private int tone;
    /**
     * Text color of the vowel keys when they are not highlighted. It is set in loadTextColor and
     * restored from the bundle, and resetButtonColors uses it to undo the white text drawn by
     * highlightKeysForPinyin.
     */
    private int textColor;
    private String typedText; // simbolo que escribe el usuario
    /**
     * Built in startRound from the character's pinyin code with spaces and the digit 5 removed.
     * Its length fixes how many underscores the mask shows and how many presses onTouch accepts.
     */
    private String currentPinyin; // simbolo pinyin del caracter actual
    /**
     * Holds all 26 letter buttons, including the five vowel fields, in keyLetters order.
     * enableAllKeys and updateKeyAvailability change only their alpha.
     */
    private Button[] keyButtons;
    /**
     * Buttons kept in their own fields because onTouch, the highlight helpers and
     * resetButtonColors address them directly. Each use is guarded by a null check, except for the
     * five vowels, which bindViews asserts non-null.
     */
    private Button btnE, btnU, btnI, btnO, btnA, btnTone1, btnTone2, btnTone3, btnTone4, btnUmlaut, btnApostrophe;


    /**
     * Fills the round's views when startRound runs it after a 500 ms delay: character text and
     * meaning, a fresh underscore mask, then the visibility choice. Outside review mode, and
     * unless the repository reports the answer as visible, the character stays hidden and the hint
     * image is shown. Otherwise the character is shown and the hint is removed. onRoundDisplayed
     * is called last, after the views are in place.
     */
    private void refreshRoundUi(final WritePinyinGameView gameView) {
        if (gameView.getCharacterView() != null) {
            ChineseCharacter character = gameView.getCurrentCharacter();
            // A character is expected once a round has started; if it is null, this assertion
            // throws instead of the view showing empty text.
            Intrinsics.checkNotNull(character);
            gameView.getCharacterView().setText(gameView.getWordText(character));
        }
        if (gameView.getMeaningView() != null) {
            gameView.getMeaningView().setText(gameView.getCurrentCharacter() != null ? gameView.getCurrentCharacter().getMeaning() : null);
        }
        gameView.resetMaskedAnswer();

        if (gameView.getAnswerView() != null) {
            gameView.getAnswerView().setVisibility(View.VISIBLE);
        }

        if (!gameView.isReviewMode() && !ChineseRepository.Companion.getInstance().isAnswerVisible(gameView)) {
            if (gameView.getCharacterView() != null) {
                gameView.getCharacterView().setVisibility(View.INVISIBLE);
            }
            if (gameView.getHintImageView() != null) {
                gameView.getHintImageView().setVisibility(View.VISIBLE);
            }
        } else {
            if (gameView.getCharacterView() != null) {
                gameView.getCharacterView().setVisibility(View.VISIBLE);
            }
            if (gameView.getHintImageView() != null) {
                gameView.getHintImageView().setVisibility(View.GONE);
            }
        }

        gameView.onRoundDisplayed();
    }

    /**
     * Posted 500 ms after round start when this game's tutorial is pending. It only triggers the
     * shared game audio through ChineseGameActivity.playGameAudio with the default-argument form
     * also used on pause and resume.
     */
    private void showTutorialHint(final WritePinyinGameView gameView) {
        ChineseGameActivity.playGameAudio(gameView, false, 1, null);
    }

    // comprueba si el texto escrito coincide con el pinyin del caracter
    private void checkAnswer() {
        // Evaluates only once typedText is as long as currentPinyin; shorter input just waits.
        // Example: with a target of length 4, a typed length of 3 does nothing, and the fourth
        // press makes the lengths equal and triggers the comparison. Because onTouch refuses
        // presses once the lengths match, each filled mask is judged once, and deleting a letter
        // reopens input. Both sides are lowercased with Locale.ROOT and then compared ignoring
        // case.
        if (Intrinsics.areEqual(this.typedText != null ? Integer.valueOf(this.typedText.length()) : null, this.currentPinyin != null ? Integer.valueOf(this.currentPinyin.length()) : null)) {
            String strO = this.typedText;
            if (strO != null) {
                strO = strO.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(strO, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            }
            String strO2 = this.currentPinyin;
            Intrinsics.checkNotNull(strO2);
            String strO3 = strO2.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(strO3, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            // A match passes a null view and the current character, which onAnswerCorrect stores
            // again through setCharacter before calling super.
            if (StringsKt.equals(strO, strO3, true)) {
                onAnswerCorrect(null, getCurrentCharacter());
            } else {
                onAnswerWrong(null);
            }
        }
    }

    // aplica el tono seleccionado a una vocal
    private String applyTone(String vowel, int tone) {
        // Returns the tone-marked form of the given vowel. Tone 0 gives the unmarked entry, and
        // tones 1 to 4 each give one escaped character. Every result is a single char, so a vowel
        // press adds exactly one character and keeps checkAnswer's length comparison aligned with
        // the mask. A vowel outside the six handled, or a tone outside 0 to 4, leaves the result
        // as the empty string, so nothing is appended.
        String toneVowel = "";
        // Vowel matching ignores case, so "A" and "a" select the same table.
        if (StringsKt.equals(vowel,"a",true)){
            switch (tone) {
                case 0:
                    toneVowel = "a";
                    break;
                case 1:
                    toneVowel = "\u0101";
                    break;
                case 2:
                    toneVowel = "\u00e1";
                    break;
                case 3:
                    toneVowel = "\u01ce";
                    break;
                case 4:
                    toneVowel = "\u00e0";
                    break;
            }
        }else if (StringsKt.equals(vowel,"e",true)){
            switch (tone) {
                case 0:
                    toneVowel = "e";
                    break;
                case 1:
                    toneVowel = "\u0113";
                    break;
                case 2:
                    toneVowel = "\u00e9";
                    break;
                case 3:
                    toneVowel = "\u011b";
                    break;
                case 4:
                    toneVowel = "\u00e8";
                    break;
            }
        }else if (StringsKt.equals(vowel,"i",true)){
            switch (tone) {
                case 0:
                    toneVowel = "i";
                    break;
                case 1:
                    toneVowel = "\u012b";
                    break;
                case 2:
                    toneVowel = "\u00ed";
                    break;
                case 3:
                    toneVowel = "\u01d0";
                    break;
                case 4:
                    toneVowel = "\u00ec";
                    break;
            }
        }else if (StringsKt.equals(vowel,"o",true)){
            switch (tone) {
                case 0:
                    toneVowel = "o";
                    break;
                case 1:
                    toneVowel = "\u014d";
                    break;
                case 2:
                    toneVowel = "\u00f3";
                    break;
                case 3:
                    toneVowel = "\u01d2";
                    break;
                case 4:
                    toneVowel = "\u00f2";
                    break;
            }
        }else if (StringsKt.equals(vowel,"u",true)){
            switch (tone) {
                case 0:
                    toneVowel = "u";
                    break;
                case 1:
                    toneVowel = "\u016b";
                    break;
                case 2:
                    toneVowel = "\u00fa";
                    break;
                case 3:
                    toneVowel = "\u01d4";
                    break;
                case 4:
                    toneVowel = "\u00f9";
                    break;
            }
        }else if (StringsKt.equals(vowel,"ü",true)){
            switch (tone) {
                case 0:
                    toneVowel = "\u00fc";
                    break;
                case 1:
                    toneVowel = "\u01d6";
                    break;
                case 2:
                    toneVowel = "\u01d8";
                    break;
                case 3:
                    toneVowel = "\u01da";
                    break;
                case 4:
                    toneVowel = "\u01dc";
                    break;
            }
        }
        // Resetting the tone here makes a chosen tone apply to exactly one vowel. After the marked
        // vowel is produced, the tone returns to 0 and all highlighted buttons go back to normal,
        // so the next vowel is plain unless a tone is chosen again.
        this.tone = 0;
        resetButtonColors();
        return toneVowel;
    }

    // borra la ultima letra del texto del usuario
    private void deleteLastLetter() {
        // Deleting also drops any pending tone and its highlight, so after a correction the player
        // has to choose the tone again.
        this.tone = 0;
        resetButtonColors();
        // A single remaining letter goes through resetMaskedAnswer because updateMaskedAnswer
        // draws nothing for empty input; without this branch the deleted letter would stay visible
        // in the mask. Example: typed "m" with a target of length 3 becomes "", and the mask reads
        // "_ _ _".
        if (this.typedText != null && this.typedText.length() == 1) {
            this.typedText = "";
            resetMaskedAnswer();
        } else {
            // Longer input loses its final char. For example, "mam" becomes "ma", and with a
            // target of length 3 the mask reads "m a _". When typedText is already empty, nothing
            // changes; when it is null, the assertion throws.
            Integer length = this.typedText != null ? Integer.valueOf(this.typedText.length()) : null;
            Intrinsics.checkNotNull(length);
            if (length.intValue() > 1) {
                String strO = this.typedText;
                this.typedText = strO != null ? strO.substring(0, strO.length() - 1) : null;
                updateMaskedAnswer();
            }
        }
    }

    // ajusta la opacidad de las teclas segun las letras del caracter actual
    private void updateKeyAvailability() {
        // Called from startRound outside review mode, after enableAllKeys has set every letter key
        // to full opacity. The umlaut key is judged by whether getPinyin contains "v", the
        // apostrophe key by whether getPinyinCode contains "'", and the letter keys by getLetters.
        // All checks are case-sensitive. A missing character or a missing string makes the
        // assertions throw.
        ChineseCharacter currentCharacter = getCurrentCharacter();
        String pinyin;
        Boolean matchesUmlaut = (currentCharacter == null || (pinyin = currentCharacter.getPinyin()) == null) ? null : Boolean.valueOf(kotlin.text.StringsKt.contains(pinyin, "v", false));
        Intrinsics.checkNotNull(matchesUmlaut);
        if (matchesUmlaut.booleanValue()) {
            if (btnUmlaut != null) {
                btnUmlaut.setAlpha(1.0f);
            }
        } else if (btnUmlaut != null) {
            btnUmlaut.setAlpha(0.25f);
        }
        ChineseCharacter currentCharacter2 = getCurrentCharacter();
        String pinyinCode;
        Boolean matchesApostrophe = (currentCharacter2 == null || (pinyinCode = currentCharacter2.getPinyinCode()) == null) ? null : Boolean.valueOf(kotlin.text.StringsKt.contains(pinyinCode, "'", false));
        Intrinsics.checkNotNull(matchesApostrophe);
        if (matchesApostrophe.booleanValue()) {
            if (btnApostrophe != null) {
                btnApostrophe.setAlpha(1.0f);
            }
        } else if (btnApostrophe != null) {
            btnApostrophe.setAlpha(0.25f);
        }
        ChineseCharacter currentCharacter3 = getCurrentCharacter();
        String strO = currentCharacter3 != null ? currentCharacter3.getLetters() : null;
        // Walks the index range of keyButtons and looks up the letter at the same index in
        // keyLetters. For example, index 10 is btnA paired with "a", and it keeps full opacity
        // only if the letters string contains "a". Absent letters are only dimmed to 0.25 and
        // never raised here. The alpha only signals availability: dimmed keys still receive
        // touches and append their letter.
        IntRange indices = keyButtons != null ? ArraysKt.getIndices(keyButtons) : null;
        Intrinsics.checkNotNull(indices);
        int first = indices.getFirst();
        int last = indices.getLast();
        if (first <= last) {
            while (true) {
                Boolean matchesLetter;
                if (strO != null) {
                    matchesLetter = Boolean.valueOf(kotlin.text.StringsKt.contains(strO, keyLetters[first], false));
                } else {
                    matchesLetter = null;
                }
                Intrinsics.checkNotNull(matchesLetter);
                if (!matchesLetter.booleanValue()) {
                    Button[] buttons = keyButtons;
                    Intrinsics.checkNotNull(buttons);
                    buttons[first].setAlpha(0.25f);
                }
                if (first == last) {
                    break;
                } else {
                    first++;
                }
            }
        }
    }

    // atenua los demas botones de tono y despues resalta solo el de su tono
    private void highlightToneButton(Button btn, int color) {
        // Used when a tone is chosen in onTouch or restored in restoreState. All four tone buttons
        // go to 0.25, and the chosen one goes back to 0.85, the opacity resetButtonColors gives
        // all of them, so the selection shows as the others fading. A null btn leaves all four
        // dimmed. The vowel keys are then painted with the tone's color.
        if (btnTone1 != null) {
            btnTone1.setAlpha(0.25f);
        }
        if (btnTone2 != null) {
            btnTone2.setAlpha(0.25f);
        }
        if (btnTone3 != null) {
            btnTone3.setAlpha(0.25f);
        }
        if (btnTone4 != null) {
            btnTone4.setAlpha(0.25f);
        }
        if (btn != null) {
            btn.setAlpha(0.85f);
        }
        highlightKeysForPinyin(color);
    }

    // muestro las letras escritas separadas por espacios y completo con _ las que faltan
    private void updateMaskedAnswer() {
        // Builds the mask from typedText: each typed char separated by a space, then " _" for
        // every position still missing up to the length of currentPinyin. Example: typed "ma" with
        // a target of length 4 gives "m a _ _". Nothing is drawn when typedText is empty, which is
        // why callers reset the mask for that case. A null typedText throws, and so does a null
        // currentPinyin with non-empty input.
        Integer numValueOf = this.typedText != null ? Integer.valueOf(this.typedText.length()) : null;
        Intrinsics.checkNotNull(numValueOf);
        int iIntValue = numValueOf.intValue();
        if (iIntValue > 0) {
            StringBuilder sb = new StringBuilder();
            String strO = this.typedText;
            sb.append(strO != null ? strO.substring(0, 1) : null);
            String strO2 = this.typedText;
            Integer numValueOf2 = strO2 != null ? Integer.valueOf(strO2.length()) : null;
            Intrinsics.checkNotNull(numValueOf2);
            int iIntValue2 = numValueOf2.intValue();
            // Characters are taken one at a time with substring, so a tone-marked vowel, being one
            // char, fills one slot like any letter.
            for (int i = 1; i < iIntValue2; i++) {
                sb.append(" ");
                String strO3 = this.typedText;
                sb.append(strO3 != null ? strO3.substring(i, i + 1) : null);
            }
            String strO4 = this.typedText;
            Integer numValueOf3 = strO4 != null ? Integer.valueOf(strO4.length()) : null;
            Intrinsics.checkNotNull(numValueOf3);
            int iIntValue3 = numValueOf3.intValue();
            String strO5 = this.currentPinyin;
            Integer numValueOf4 = strO5 != null ? Integer.valueOf(strO5.length()) : null;
            Intrinsics.checkNotNull(numValueOf4);
            int iIntValue4 = numValueOf4.intValue();
            // If typedText were longer than the target, nothing would be appended; onTouch
            // prevents that by refusing presses at full length.
            while (iIntValue3 < iIntValue4) {
                sb.append(" _");
                iIntValue3++;
            }
            if (getAnswerView() != null) {
                getAnswerView().setText(sb);
            }
        }
    }

    // muestro como _ _ _ _ lo que hay que escribir segun la cantidad de letras del pinyin
    private void resetMaskedAnswer() {
        // Draws one underscore per target character, separated by spaces: a target of length 3
        // gives "_ _ _". The first underscore is added before the length check, so an empty target
        // still shows "_", and a null currentPinyin throws. It also restores the default text
        // color and makes the view visible, undoing the colors set by onAnswerCorrect and
        // onAnswerWrong.
        StringBuilder sb = new StringBuilder();
        sb.append("_");
        String strO = this.currentPinyin;
        Integer numValueOf = strO != null ? Integer.valueOf(strO.length()) : null;
        Intrinsics.checkNotNull(numValueOf);
        if (numValueOf.intValue() > 0) {
            String strO2 = this.currentPinyin;
            Integer numValueOf2 = strO2 != null ? Integer.valueOf(strO2.length()) : null;
            Intrinsics.checkNotNull(numValueOf2);
            int iIntValue = numValueOf2.intValue() - 1;
            for (int i = 0; i < iIntValue; i++) {
                sb.append(" _");
            }
        }
        if (getAnswerView() != null) {
            getAnswerView().setText(sb);
        }
        if (getAnswerView() != null) {
            getAnswerView().setTextColor(getDefaultTextColor());
        }
        if (getAnswerView() != null) {
            getAnswerView().setVisibility(View.VISIBLE);
        }
    }

    // pinta con el color del tono las teclas de las vocales segun las letras del caracter actual
    private void highlightKeysForPinyin(int color) {
        // Paints the vowel keys that appear in getLetters with the tone color and white text (-1
        // as a color int is opaque white). Only the "a" check goes through the assertion; the e to
        // u checks pass strO directly, which that assertion has already proven non-null. The
        // umlaut key follows whether getPinyin contains "v", as in updateKeyAvailability, and is
        // also brought back to full opacity.
        ChineseCharacter currentCharacter = getCurrentCharacter();
        String strO = currentCharacter != null ? currentCharacter.getLetters() : null;
        Boolean matchesA = strO != null ? Boolean.valueOf(kotlin.text.StringsKt.contains(strO, "a", false)) : null;
        Intrinsics.checkNotNull(matchesA);

        if (matchesA.booleanValue()) {
            if (btnA != null) {
                btnA.setBackgroundColor(color);
            }
            if (btnA != null) {
                btnA.setTextColor(-1);
            }
        }
        if (kotlin.text.StringsKt.contains(strO, "e", false)) {
            if (btnE != null) {
                btnE.setBackgroundColor(color);
            }
            if (btnE != null) {
                btnE.setTextColor(-1);
            }
        }
        if (kotlin.text.StringsKt.contains(strO, "i", false)) {
            if (btnI != null) {
                btnI.setBackgroundColor(color);
            }
            if (btnI != null) {
                btnI.setTextColor(-1);
            }
        }
        if (kotlin.text.StringsKt.contains(strO, "o", false)) {
            if (btnO != null) {
                btnO.setBackgroundColor(color);
            }
            if (btnO != null) {
                btnO.setTextColor(-1);
            }
        }
        if (kotlin.text.StringsKt.contains(strO, "u", false)) {
            if (btnU != null) {
                btnU.setBackgroundColor(color);
            }
            if (btnU != null) {
                btnU.setTextColor(-1);
            }
        }
        ChineseCharacter currentCharacter2 = getCurrentCharacter();
        String pinyin;
        Boolean matchesUmlaut = (currentCharacter2 == null || (pinyin = currentCharacter2.getPinyin()) == null) ? null : Boolean.valueOf(kotlin.text.StringsKt.contains(pinyin, "v", false));
        Intrinsics.checkNotNull(matchesUmlaut);
        if (matchesUmlaut.booleanValue()) {
            if (btnUmlaut != null) {
                btnUmlaut.setBackgroundColor(color);
            }
            if (btnUmlaut != null) {
                btnUmlaut.setTextColor(-1);
            }
            if (btnUmlaut != null) {
                btnUmlaut.setAlpha(1.0f);
            }
        }
    }

    // deja todas las teclas a su color original y devuelve los botones de tono a su opacidad normal
    private void resetButtonColors() {
        // Undoes highlightKeysForPinyin and highlightToneButton. Vowel keys get the key color and
        // textColor, the umlaut key gets its own color resource, and the four tone buttons return
        // to 0.85 opacity. The alpha of letter keys is not touched, so the dimming from
        // updateKeyAvailability survives every reset. Called on each consonant or apostrophe
        // press, on tone toggles, and whenever the tone is cleared.
        if (btnA != null) {
            btnA.setBackgroundColor(this.getKeyColor());
        }
        if (btnE != null) {
            btnE.setBackgroundColor(this.getKeyColor());
        }
        if (btnI != null) {
            btnI.setBackgroundColor(this.getKeyColor());
        }
        if (btnO != null) {
            btnO.setBackgroundColor(this.getKeyColor());
        }
        if (btnU != null) {
            btnU.setBackgroundColor(this.getKeyColor());
        }
        if (btnUmlaut != null) {
            btnUmlaut.setBackgroundColor(ContextCompat.getColor(this, ColorIds.umlautKeyBackground));
        }
        if (btnA != null) {
            btnA.setTextColor(this.textColor);
        }
        if (btnE != null) {
            btnE.setTextColor(this.textColor);
        }
        if (btnI != null) {
            btnI.setTextColor(this.textColor);
        }
        if (btnO != null) {
            btnO.setTextColor(this.textColor);
        }
        if (btnU != null) {
            btnU.setTextColor(this.textColor);
        }
        if (btnTone1 != null) {
            btnTone1.setAlpha(0.85f);
        }
        if (btnTone2 != null) {
            btnTone2.setAlpha(0.85f);
        }
        if (btnTone3 != null) {
            btnTone3.setAlpha(0.85f);
        }
        if (btnTone4 != null) {
            btnTone4.setAlpha(0.85f);
        }
    }

    // habilita todas las letras para que se pueda escribir
    private void enableAllKeys() {
        // Restores full opacity to every letter key at the start of a round, before
        // updateKeyAvailability dims the letters missing from the new character; without it, a key
        // dimmed in an earlier round would stay dimmed. The assertion throws if bindViews never
        // built keyButtons.
        Button[] buttons = this.keyButtons;
        Intrinsics.checkNotNull(buttons);
        for (Button button : buttons) {
            button.setAlpha(1.0f);
        }
    }

    // muestra el caracter como ayuda y se le quita un punto al marcador
    private void onHintClicked(final WritePinyinGameView gameView, View v) {
        // Acts only while input is enabled and isKeyLocked$default reports this view's id as not
        // locked. Revealing the character costs one point: the score drops by 1 and is shown with
        // the false flag, as in onAnswerWrong, and the use is logged. The hint is then tinted,
        // made unclickable and set to 0.8 alpha, so it works once per round until startRound makes
        // it clickable again.
        if (gameView.isInputEnabled() && !ChineseGameActivity.isKeyLocked$default(gameView, v.getId(), false, 2, null)) {
            Context context = v.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "v.context");
            AnimationHelper.companion.getInstance().playAnimation(context, v);
            if (gameView.getHintImageView() != null) {
                gameView.getHintImageView().setColorFilter(gameView.getFeedbackColor());
            }
            if (gameView.getCharacterView() != null) {
                gameView.getCharacterView().setVisibility(View.VISIBLE);
            }
            if (gameView.getHintImageView() != null) {
                gameView.getHintImageView().setClickable(false);
            }
            if (gameView.getHintImageView() != null) {
                gameView.getHintImageView().setAlpha(0.8f);
            }
            gameView.setScoreValue(gameView.getScoreValue() - 1);
            TrophyManager.Companion.getInstance().showXp(gameView, gameView.getResultLabel(), gameView.getScoreValue(), false);
            AnalyticsHelper.Companion.getInstance().logHelpGameClick(gameView);
        }
    }

    private void onSpeakerClicked(final WritePinyinGameView gameView, View v) {
        // Animates and tints the left image, which bindViews gives the delete-key drawable, then
        // deletes the last typed letter. Does nothing while input is disabled.
        if (gameView.isInputEnabled()) {
            Context context = v.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "v.context");
            AnimationHelper.companion.getInstance().playAnimation(context, gameView.getLeftImageView());
            AnimationHelper.companion.getInstance().tintImageView(gameView.getLeftImageView(), gameView.getFeedbackColor(), gameView.getIconTint());
            gameView.deleteLastLetter();
        }
    }

    private void onSoundButtonClicked(final WritePinyinGameView gameView, View v) {
        // Performs the same deletion as the left image but animates soundImage. Both routes end in
        // deleteLastLetter, so either one also clears the pending tone.
        if (gameView.isInputEnabled()) {
            Context context = v.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "v.context");
            AnimationHelper.companion.getInstance().playAnimation(context, gameView.soundImage);
            AnimationHelper.companion.getInstance().tintImageView(gameView.soundImage, gameView.getFeedbackColor(), gameView.getIconTint());
            gameView.deleteLastLetter();
        }
    }
    @Override
    public void bindClickListeners() {

        super.bindClickListeners();

        // When hints are unavailable, the hint image gets the disabled drawable, 0.5 alpha and no
        // clicks, and it never receives a listener. Otherwise a click goes to onHintClicked.
        if (isHintAvailable()) {
            if (getHintImageView() != null) {
                getHintImageView().setOnClickListener((v) -> {onHintClicked(WritePinyinGameView.this, v);});
            }
        } else if (getHintImageView() != null) {
            getHintImageView().setImageResource(DrawableIds.hintDisabled);

            if (getHintImageView() != null) {
                getHintImageView().setAlpha(0.5f);
            }
            if (getHintImageView() != null) {
                getHintImageView().setClickable(false);
            }
        }

        // ambos botones borran la ultima letra escrita
        if (getLeftImageView() != null) {
            getLeftImageView().setOnClickListener((v) -> {
                onSpeakerClicked(WritePinyinGameView.this, v);
            });
        }

        if (soundImage != null) {
            soundImage.setOnClickListener((v) -> {
                        onSoundButtonClicked(WritePinyinGameView.this, v);
                    }
            );
        }
    }


    @Override
    protected void playCurrentAudio(boolean after) {

        // Plays the audio for the current character's getPinyin string, not the stripped target,
        // and passes null when there is no character. The after flag is not used.
        WordListManager.playPinyinAudio(WordListManager.Companion.getInstance(), this, getCurrentCharacter() != null ? getCurrentCharacter().getPinyin() : null, null, 4, null);
    }

    @Override
    public void onPauseGame() {
        super.onPauseGame();
        // Pausing and resuming both make this same playGameAudio call with its default-argument
        // form.
        ChineseGameActivity.playGameAudio(this, false, 1, null);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindViews() {
        // Every view is looked up and configured before super.bindViews() runs, and the title,
        // overlay, tip and header are set up after it. The left image becomes the delete key, and
        // the meaning view starts invisible until an answer reveals it.
        setRootLayout(findViewById(ViewIds.rootLayout));
        setPrimaryLabel(findViewById( ViewIds.primaryLabel));
        setSecondaryLabel(findViewById( ViewIds.secondaryLabel));
        setCounterLabel(findViewById( ViewIds.counterLabel));
        setHeaderImage(findViewById( ViewIds.headerImage));
        setBackButton(findViewById( ViewIds.backButton));
        setMenuButton(findViewById( ViewIds.menuButton));
        setIconView(findViewById( ViewIds.iconView));
        setTimerLabel(findViewById( ViewIds.timerLabel));
        setRightImageView(findViewById( ViewIds.rightImage));
        setLeftImageView(findViewById( ViewIds.leftImage));
        setSubtitleLabel(findViewById( ViewIds.subtitleLabel));
        setSideImage(findViewById( ViewIds.sideImage));
        // soundImage and containerLayout live in this class's own fields. containerLayout is
        // dimmed to 0.5 after any answer and restored to 1 on reset or at the next round.
        soundImage = findViewById( ViewIds.soundImage);
        setProgressView(findViewById( ViewIds.progressView));
        containerLayout = findViewById( ViewIds.container);

        if (getLeftImageView() != null) {
            getLeftImageView().setImageResource(DrawableIds.deleteKey);
        }
        if (getMeaningView() != null) {
            getMeaningView().setVisibility(View.INVISIBLE);
        }

        btnE = findViewById( ViewIds.btnE);
        btnU = findViewById( ViewIds.btnU);
        btnI = findViewById( ViewIds.btnI);
        btnO = findViewById( ViewIds.btnO);
        btnA = findViewById( ViewIds.btnA);
        btnTone1 = findViewById( ViewIds.btnTone1);
        btnTone2 = findViewById( ViewIds.btnTone2);
        btnTone3 = findViewById( ViewIds.btnTone3);
        btnTone4 = findViewById( ViewIds.btnTone4);
        btnUmlaut = findViewById( ViewIds.btnUmlaut);
        btnApostrophe = findViewById( ViewIds.btnApostrophe);
        // The tone, umlaut and apostrophe buttons share onTouch with the letter keys. Each
        // registration is skipped when its lookup returned null.
        if (btnUmlaut != null) {
            btnUmlaut.setOnTouchListener(this);
        }
        if (btnApostrophe != null) {
            btnApostrophe.setOnTouchListener(this);
        }
        if (btnTone1 != null) {
            btnTone1.setOnTouchListener(this);
        }
        if (btnTone2 != null) {
            btnTone2.setOnTouchListener(this);
        }
        if (btnTone3 != null) {
            btnTone3.setOnTouchListener(this);
        }
        if (btnTone4 != null) {
            btnTone4.setOnTouchListener(this);
        }
        // The five vowel buttons are asserted non-null because they are placed in keyButtons and
        // are also used through their own fields. A missing one fails here rather than later in
        // onTouch or in the highlight helpers.
        Intrinsics.checkNotNull(btnE);
        Intrinsics.checkNotNull(btnU);
        Intrinsics.checkNotNull(btnI);
        Intrinsics.checkNotNull(btnO);
        Intrinsics.checkNotNull(btnA);
        // The order must match keyLetters entry for entry, because updateKeyAvailability pairs the
        // two arrays by index.
        keyButtons = new Button[]{findViewById(ViewIds.btnQ),
                findViewById( ViewIds.btnW),
                btnE,
                findViewById( ViewIds.btnR),
                findViewById( ViewIds.btnT),
                findViewById( ViewIds.btnY),
                btnU,
                btnI,
                btnO,
                findViewById( ViewIds.btnP),
                btnA,
                findViewById( ViewIds.btnS),
                findViewById( ViewIds.btnD),
                findViewById( ViewIds.btnF),
                findViewById( ViewIds.btnG),
                findViewById( ViewIds.btnH),
                findViewById( ViewIds.btnJ),
                findViewById( ViewIds.btnK),
                findViewById( ViewIds.btnL),
                findViewById( ViewIds.btnZ),
                findViewById( ViewIds.btnX),
                findViewById( ViewIds.btnC),
                findViewById( ViewIds.btnV),
                findViewById( ViewIds.btnB),
                findViewById( ViewIds.btnN),
                findViewById( ViewIds.btnM)};

        // The regular font goes to the answer, character, meaning and result views and to the
        // vowel, tone, umlaut and apostrophe buttons, looked up again by id. The bold font goes to
        // the subtitle, then the regular font again to all letter keys and the umlaut key.
        ViewColors.applyToAll((TextView[]) new TextView[]{getAnswerView(), getCharacterView(), getMeaningView(), getResultLabel(), (TextView) findViewById( ViewIds.btnE), (TextView) findViewById( ViewIds.btnU), (TextView) findViewById( ViewIds.btnI), (TextView) findViewById( ViewIds.btnO), (TextView) findViewById( ViewIds.btnA), (TextView) findViewById( ViewIds.btnTone1), (TextView) findViewById( ViewIds.btnTone2), (TextView) findViewById( ViewIds.btnTone3), (TextView) findViewById( ViewIds.btnTone4), (TextView) findViewById( ViewIds.btnUmlaut), (TextView) findViewById( ViewIds.btnApostrophe)}, AppConfig.Fonts.INSTANCE.getRegular());
        ViewColors.applyTo(getSubtitleLabel(), AppConfig.Fonts.INSTANCE.getBold());
        ViewColors.applyToAll(keyButtons, AppConfig.Fonts.INSTANCE.getRegular());
        ViewColors.applyTo(btnUmlaut, AppConfig.Fonts.INSTANCE.getRegular());

        // Every letter key reports to onTouch and none uses a click listener, which is why the
        // ClickableViewAccessibility lint warning is suppressed on this method.
        for (Button button : keyButtons) {
            button.setOnTouchListener(this);
        }
        // Tone button colors come from repository strings parsed with Color.parseColor, which
        // throws IllegalArgumentException for a string it cannot parse. The same strings color the
        // vowel keys when onTouch or restoreState highlights a tone.
        if (btnTone1 != null) {
            btnTone1.setBackgroundColor(Color.parseColor(ChineseRepository.Companion.getInstance().getTone1Color(this)));
        }
        if (btnTone2 != null) {
            btnTone2.setBackgroundColor(Color.parseColor(ChineseRepository.Companion.getInstance().getTone2Color(this)));
        }
        if (btnTone3 != null) {
            btnTone3.setBackgroundColor(Color.parseColor(ChineseRepository.Companion.getInstance().getTone3Color(this)));
        }
        if (btnTone4 != null) {
            btnTone4.setBackgroundColor(Color.parseColor(ChineseRepository.Companion.getInstance().getTone4Color(this)));
        }

        // The base bindings run only after this class has filled in its own views; the title,
        // overlay, tip layout and header follow.
        super.bindViews();
        setTitleText(getString(StringIds.escribepinyin), DrawableIds.writePinyinIcon);
        bindOverlayLayout();
        bindTipLayout();

        setHeaderContent(getHeaderImageView(), getString(StringIds.escribepinyin), IconTheme.holder.getResourceKey(this));
    }

    @Override
    protected void onImageReady(ImageView est) {
        // Clears any pending tone and its highlight before the base class handles the ready image.
        this.tone = 0;
        resetButtonColors();
        super.onImageReady(est);
    }

    @Override
    protected void onGameReset() {
        // Undoes what onAnswerCorrect and onAnswerWrong did to the input area: the delete key
        // becomes clickable at full opacity, and the keyboard container returns to alpha 1. The
        // tone is cleared and typedText is emptied before resetMaskedAnswer, so the mask shows
        // only underscores for the unchanged target.
        super.onGameReset();

        if (getLeftImageView() != null) {
            getLeftImageView().setClickable(true);
        }
        if (getLeftImageView() != null) {
            getLeftImageView().setAlpha(1.0f);
        }
        if (containerLayout != null) {
            containerLayout.setAlpha(1.0f);
        }

        this.tone = 0;
        resetButtonColors();

        this.typedText = "";
        resetMaskedAnswer();
    }


    @Override
    protected void onGameFinished() {
        // After the base finish handling, the sentence text is refreshed, as onAnswerCorrect also
        // does.
        super.onGameFinished();

        updateSentenceText();
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Reads back the tone, typed text, target pinyin, key text color and character visibility
        // under the keys written by onSaveInstanceState. The key strings must stay identical in
        // both methods.
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        super.restoreState(bundle);
        this.tone = bundle.getInt("tono");
        this.typedText = bundle.getString("stringUsuario");
        this.currentPinyin = bundle.getString("pinyinCaracterActual");
        this.textColor = bundle.getInt("colorText");

        // The character view is refilled and given its saved visibility, so a character revealed
        // by the hint stays revealed after restoring. A null current character makes the assertion
        // throw.
        if (getCharacterView() != null) {
            ChineseCharacter character = getCurrentCharacter();
            Intrinsics.checkNotNull(character);
            getCharacterView().setText(getWordText(character));
        }
        if (getCharacterView() != null) {
            getCharacterView().setVisibility(bundle.getInt("caracterVisivility"));
        }
        if (getMeaningView() != null) {
            getMeaningView().setText(getCurrentCharacter() != null ? getCurrentCharacter().getMeaning() : null);
        }
        // resetMaskedAnswer runs first to set the default color and visibility and to cover empty
        // input. updateMaskedAnswer then overwrites the text when letters had been typed. Example:
        // a saved "ma" with a target of length 4 shows "m a _ _".
        resetMaskedAnswer();
        updateMaskedAnswer();
        if (getAnswerView() != null) {
            getAnswerView().setVisibility(View.VISIBLE);
        }
        // A saved tone of 1 to 4 re-highlights its button and the vowel keys with that tone's
        // color. Tone 0, or any other value, returns early and leaves the buttons as they are.
        int i = this.tone;
        Button btn;
        String toneColor;
        if (i == 1) {
            btn = btnTone1;
            toneColor = ChineseRepository.Companion.getInstance().getTone1Color(this);
        } else if (i == 2) {
            btn = btnTone2;
            toneColor = ChineseRepository.Companion.getInstance().getTone2Color(this);
        } else if (i == 3) {
            btn = btnTone3;
            toneColor = ChineseRepository.Companion.getInstance().getTone3Color(this);
        } else if (i == 4) {
            btn = btnTone4;
            toneColor = ChineseRepository.Companion.getInstance().getTone4Color(this);
        } else {
            return;
        }
        highlightToneButton(btn, Color.parseColor(toneColor));
    }


    @Override
    public void loadTextColor() {
        super.loadTextColor();
        // textColor is set after the base loading, from the keyText color resource, and
        // resetButtonColors uses it to restore the vowel keys' text.
        this.textColor = ContextCompat.getColor(this, ColorIds.keyText);
    }


    /**
     * Called from onAnswerCorrect once per correct answer. The worker thread increments the hits
     * counter under the same key showTutorial reads for its stats. It records the round score only
     * when a reward is pending, passing 6, the same value onAnswerWrong passes to saveWrongAnswer.
     */
    public void updateScoreAsync() {
        // Counter and best-score work runs off the main thread. The score update and all view work is
        // posted back through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                ChineseRepository.incrementCounter$default(ChineseRepository.Companion.getInstance(), WritePinyinGameView.this, "CONTADOR_ACIERTOS_ESCRIBE_PINYIN", null, 4, null);
                if (WritePinyinGameView.this.hasPendingRewardInternal()) {
                    ChineseRepository.Companion.getInstance().recordScore(WritePinyinGameView.this, 6, WritePinyinGameView.this.getRoundScoreInternal());
                }

                AnalyticsHelper.Companion.getInstance().logGameResponse(WritePinyinGameView.this, "RESPONSE_ESCRIBE_PINYIN_OK");
                // betterScore is final so the UI lambda can read it. When isBetterScore returns
                // false, saveBestScore is called with the round score. The same flag picks the
                // bonus on the UI thread: 1 point when true and 5 when false. Example: a score of
                // 0 with betterScore false becomes 5.
                final boolean betterScore = ChineseRepository.Companion.getInstance().isBetterScore(WritePinyinGameView.this, "Escribe_Pinyin", WritePinyinGameView.this.getRoundScoreInternal());
                if (!betterScore) {
                    ChineseRepository.Companion.getInstance().saveBestScore(WritePinyinGameView.this, "Escribe_Pinyin", WritePinyinGameView.this.getRoundScoreInternal());
                }

                // The score, XP display and trophy check are posted back to the UI thread, and
                // onRoundFinishedInternal runs last, after the trophy check.
                WritePinyinGameView.this.runOnUiThread(() -> {
                    WritePinyinGameView.this.setScoreValue(WritePinyinGameView.this.getScoreValue() + (betterScore ? 1 : 5));
                    TrophyManager.Companion.getInstance().showXp(WritePinyinGameView.this, WritePinyinGameView.this.getResultLabel(), WritePinyinGameView.this.getScoreValue(), true);
                    WritePinyinGameView.this.checkTrophy("logroEscribePinyin", "Escribe_Pinyin", AppConfig.settings.getMaxWritePinyinPoints());
                    WritePinyinGameView.this.onRoundFinishedInternal();
                });
            }
        }.start();
    }

    @Override
    protected void startRound(String startTime, Integer currentRoundState) {
        // Sets up a new round after the base start. Keys are re-enabled; the answer, subtitle,
        // character and meaning are hidden; the base controls are disabled; and the delete key and
        // keyboard container are returned to full use after the previous answer dimmed them.
        super.startRound(startTime, currentRoundState);

        // Every setup step sits inside one try. Any exception, including a failed assertion below,
        // is logged under this game's error key, and the rest of the round setup is skipped.
        try {
            enableAllKeys();

            if (getAnswerView() != null) {
                getAnswerView().setVisibility(View.INVISIBLE);
            }

            if (getSubtitleLabel() != null) {
                getSubtitleLabel().setVisibility(View.GONE);
            }

            if (getCharacterView() != null) {
                getCharacterView().setVisibility(View.INVISIBLE);
            }

            if (getMeaningView() != null) {
                getMeaningView().setVisibility(View.INVISIBLE);
            }

            setControlsEnabled(false);

            if (getLeftImageView() != null) {
                getLeftImageView().setClickable(true);
            }
            if (getLeftImageView() != null) {
                getLeftImageView().setAlpha(1.0f);
            }
            if (containerLayout != null) {
                containerLayout.setAlpha(1.0f);
            }

            setGameName("Escribe_Pinyin");
            // The game name and the session start use the same "Escribe_Pinyin" key that
            // updateScoreAsync passes to the best-score and trophy calls.
            ChineseGameActivity.startGameSession$default(this, "Escribe_Pinyin", 0, 2, null);

            beginRound(startTime, currentRoundState, getRoundIndex());

            // The repository chooses the next character from the round score and difficulty.
            // setCharacter stores it so that getCurrentCharacter returns it in the steps below.
            ChineseCharacter characterO = ChineseRepository.Companion.getInstance().pickNextCharacter(this, getRoundScoreInternal(), getDifficulty());
            setCharacter(characterO);

            // el pinyin sin espacios ni el numero 5
            String pinyinCode = null;
            // Target example: a code "ma5 ma" loses its space to become "ma5ma" and then every "5"
            // to become "mama". That has length 4, so the mask shows four slots and four presses
            // complete it. Other digits are kept. A character without a pinyin code fails the
            // assertion.
            ChineseCharacter current = getCurrentCharacter();
            if (current != null) {
                String pinyin = current.getPinyinCode();
                if (pinyin != null) {
                    pinyinCode = kotlin.text.StringsKt.replace(pinyin, " ", "", false);
                }
            }
            Intrinsics.checkNotNull(pinyinCode);
            this.currentPinyin = kotlin.text.StringsKt.replace(pinyinCode, "5", "", false);
            // typedText starts empty, not null, because onTouch and the mask helpers assert it
            // non-null before measuring it.
            this.typedText = "";

            WritePinyinGameView writePinyinGameView = WritePinyinGameView.this;
            // The view refresh is delayed 500 ms on the main looper; until it runs, the views
            // hidden above stay hidden.
            new Handler(Looper.getMainLooper()).postDelayed(() -> refreshRoundUi(writePinyinGameView), 500L);
            refreshFavoriteIcon();

            // The pending tone and the score start at 0 for every round. The reveal and hint
            // buttons are made clickable and retinted, undoing a hint used in the previous round.
            this.tone = 0;
            setScoreValue(0);
            setAnswerEnabled(true);
            TrophyManager.Companion.getInstance().hideWithDelay(getResultLabel());

            if (getRevealButton() != null) {
                getRevealButton().setClickable(true);
            }
            if (getHintImageView() != null) {
                getHintImageView().setClickable(true);
            }

            if (getRevealButton() != null) {
                getRevealButton().setColorFilter(getIconTint());
            }
            if (getHintImageView() != null) {
                getHintImageView().setColorFilter(getIconTint());
            }
            // Key dimming is skipped in review mode, so every key keeps the full opacity set by
            // enableAllKeys.
            if (!isReviewMode()) {
                updateKeyAvailability();
            }
            // When this game's tutorial is pending, the audio hint is posted after 500 ms. If the
            // tutorial has not been shown yet, showExercise is also called with the current
            // character, lesson and unit.
            if (isTutorialPending("TUTORIAL_ESCRIBE_PINYIN")) {
                Handler handler = new Handler(Looper.getMainLooper());
                WritePinyinGameView target = WritePinyinGameView.this;

                handler.postDelayed(() -> {
                    showTutorialHint(target);
                }, 500L);
                if (!isTutorialShown()) {
                    showExercise(getCurrentCharacter(), null, 7, getLessonId(), getUnitId());
                }
            }

            // The timer is left stopped at the end of setup.
            this.setTimerRunning(false);

        } catch (Exception e) {
            AnalyticsHelper.Companion.getInstance().logError(this, "ERROR_JUEGO_ESCRIBE_PINYIN");
        }
    }

    /**
     * Exposes soundImage to subclasses and the package; it is null until bindViews has run.
     */
    protected final android.widget.ImageView getSoundImage() {
        return this.soundImage;
    }

    @Override
    protected void onAnswerCorrect(View view, ChineseCharacter character) {
        // The character is stored before super, so the base handling works with the one passed
        // from checkAnswer. Afterwards the keyboard is dimmed and the delete key is disabled until
        // onGameReset or the next round, the mask takes the correct color, and the character and
        // meaning are revealed. When this is reached from onTouch, the score update that
        // updateScoreAsync posts back runs only after this method, including showRetryOrContinue,
        // has returned.
        setCharacter(character);

        super.onAnswerCorrect(view, character);

        if (getLeftImageView() != null) {
            getLeftImageView().setClickable(false);
        }
        if (getLeftImageView() != null) {
            getLeftImageView().setAlpha(0.5f);
        }
        if (containerLayout != null) {
            containerLayout.setAlpha(0.5f);
        }
        showFeedbackOverlay();
        if (getAnswerView() != null) {
            getAnswerView().setTextColor(getCorrectColor());
        }

        if (getCharacterView() != null) {
            getCharacterView().setVisibility(View.VISIBLE);
        }
        if (getMeaningView() != null) {
            getMeaningView().setVisibility(View.VISIBLE);
        }

        // Sound 0 is played for a correct answer, and onAnswerWrong plays sound 1.
        SoundPoolPlayer.Companion.getInstance().playSound(this, 0);

        updateSentenceText();
        updateScoreAsync();

        showRetryOrContinue();
    }

    @Override
    protected void configureTiming() {
        setTimePlayedKey("TIME_PLAYED_ESCRIBE_PINYIN");
        setGameTimeKey("GAME_ESCRIBE_PINYIN_TIME");
        setTimeScale(0.5);
        setTimerVisible(true);
        setSoundEnabled(false);
        setStarsEnabled(false);
        super.configureTiming();
        setViewVisibility(4);
    }

    @Override
    protected void showTutorial() {
        // After the base tutorial handling, an overlay is shown when the repository allows it. Its
        // message is built from the same time-played, hits and misses keys that configureTiming,
        // updateScoreAsync and onAnswerWrong use, and 3500 and 500 are passed as its timing
        // arguments.
        super.showTutorial();
        if (ChineseRepository.Companion.getInstance().shouldShowTutorial(this, "TUTORIAL_ESCRIBE_PINYIN")) {
            int imageResId = DrawableIds.writePinyinTutorial;
            String description = ChineseRepository.Companion.getInstance().getStatsMessage(this, "TIME_PLAYED_ESCRIBE_PINYIN", "CONTADOR_ACIERTOS_ESCRIBE_PINYIN", "CONTADOR_FALLOS_ESCRIBE_PINYIN");
            HomeScreen.showTutorialOverlay(this, 0, "", imageResId, "", description, 3500, 500, false, 128, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate, screen name, analytics and content view are set before super.onCreate, so
        // the base creation runs with the layout already inflated. The 200 update interval is set
        // after it.
        setGameDelegate(new GameDelegate(this));
        setScreenName(WritePinyinGameView.class.getSimpleName());
        initAnalytics();
        setContentView(LayoutIds.writePinyinGame);
        super.onCreate(savedInstanceState);
        setUpdateInterval(200);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Writes the pending tone, typed text, target pinyin, key text color and character view
        // visibility under the keys restoreState reads back. With no character view, VISIBLE is
        // stored.
        super.onSaveInstanceState(bundle);


        bundle.putInt("tono", this.tone);

        bundle.putString("stringUsuario", this.typedText);

        bundle.putString("pinyinCaracterActual", this.currentPinyin);

        bundle.putInt("colorText", this.textColor);

        bundle.putInt("caracterVisivility", getCharacterView() != null ? getCharacterView().getVisibility() : View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Acts only on ACTION_DOWN, while input is enabled and typedText is shorter than
        // currentPinyin. A full answer therefore locks the keyboard, tone buttons included, until
        // a letter is deleted. Both strings must be non-null or the assertions throw. The method
        // always returns false, so the touch is not consumed and the view's own touch handling
        // still runs.
        if (motionEvent != null && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN && isInputEnabled()) {
            int iIntValue;
            String strO = this.typedText;
            Integer numValueOf = strO != null ? Integer.valueOf(strO.length()) : null;
            Intrinsics.checkNotNull(numValueOf);

            iIntValue = numValueOf.intValue();
            String strO2 = this.currentPinyin;
            Integer numValueOf2 = strO2 != null ? Integer.valueOf(strO2.length()) : null;
            Intrinsics.checkNotNull(numValueOf2);

            if (iIntValue < numValueOf2.intValue()) {
                AnimationHelper.companion.getInstance().playAnimation(this, view);
                int iIntValue2 = view != null ? view.getId() : 0;
                // Dispatches on the view id. The deepest branch, reached only when the id matches
                // none of the listed buttons, still redraws the mask and checks the answer. Tone
                // buttons toggle the pending tone and return without checking. Every letter,
                // umlaut and apostrophe branch falls through to the updateMaskedAnswer and
                // checkAnswer calls at the end.
                if (iIntValue2 != ViewIds.btnA) {
                    if (iIntValue2 != ViewIds.btnE) {
                        if (iIntValue2 != ViewIds.btnI) {
                            if (iIntValue2 != ViewIds.btnO) {
                                if (iIntValue2 != ViewIds.btnU) {
                                    if (iIntValue2 != ViewIds.btnUmlaut) {
                                        if (iIntValue2 != ViewIds.btnQ) {
                                            if (iIntValue2 != ViewIds.btnW) {
                                                if (iIntValue2 != ViewIds.btnR) {
                                                    if (iIntValue2 != ViewIds.btnT) {
                                                        if (iIntValue2 != ViewIds.btnY) {
                                                            if (iIntValue2 != ViewIds.btnP) {
                                                                if (iIntValue2 != ViewIds.btnS) {
                                                                    if (iIntValue2 != ViewIds.btnD) {
                                                                        if (iIntValue2 != ViewIds.btnF) {
                                                                            if (iIntValue2 != ViewIds.btnG) {
                                                                                if (iIntValue2 != ViewIds.btnH) {
                                                                                    if (iIntValue2 != ViewIds.btnJ) {
                                                                                        if (iIntValue2 != ViewIds.btnK) {
                                                                                            if (iIntValue2 != ViewIds.btnL) {
                                                                                                if (iIntValue2 != ViewIds.btnZ) {
                                                                                                    if (iIntValue2 != ViewIds.btnX) {
                                                                                                        if (iIntValue2 != ViewIds.btnC) {
                                                                                                            if (iIntValue2 != ViewIds.btnV) {
                                                                                                                if (iIntValue2 != ViewIds.btnB) {
                                                                                                                    if (iIntValue2 != ViewIds.btnN) {
                                                                                                                        if (iIntValue2 != ViewIds.btnM) {
                                                                                                                            if (iIntValue2 != ViewIds.btnApostrophe) {
                                                                                                                                if (iIntValue2 != ViewIds.btnTone1) {
                                                                                                                                    if (iIntValue2 != ViewIds.btnTone2) {
                                                                                                                                        if (iIntValue2 != ViewIds.btnTone3) {
                                                                                                                                            if (iIntValue2 != ViewIds.btnTone4) {
                                                                                                                                                updateMaskedAnswer();
                                                                                                                                                checkAnswer();
                                                                                                                                                return false;
                                                                                                                                            }
                                                                                                                                            // Pressing tone 4 while it is already pending clears
                                                                                                                                            // it and resets the highlights. Otherwise tone 4
                                                                                                                                            // becomes pending and highlightToneButton shows it.
                                                                                                                                            // Tones 3, 2 and 1 below follow the same pattern. No
                                                                                                                                            // character is added, so the mask and the length
                                                                                                                                            // check are skipped.
                                                                                                                                            if (this.tone != 4) {
                                                                                                                                                this.tone = 4;
                                                                                                                                                highlightToneButton(btnTone4, Color.parseColor(ChineseRepository.Companion.getInstance().getTone4Color(this)));
                                                                                                                                            } else {
                                                                                                                                                this.tone = 0;
                                                                                                                                                resetButtonColors();
                                                                                                                                            }
                                                                                                                                            return false;
                                                                                                                                        }
                                                                                                                                        if (this.tone != 3) {
                                                                                                                                            this.tone = 3;
                                                                                                                                            highlightToneButton(btnTone3, Color.parseColor(ChineseRepository.Companion.getInstance().getTone3Color(this)));
                                                                                                                                        } else {
                                                                                                                                            this.tone = 0;
                                                                                                                                            resetButtonColors();
                                                                                                                                        }
                                                                                                                                        return false;
                                                                                                                                    }
                                                                                                                                    if (this.tone != 2) {
                                                                                                                                        this.tone = 2;
                                                                                                                                        highlightToneButton(btnTone2, Color.parseColor(ChineseRepository.Companion.getInstance().getTone2Color(this)));
                                                                                                                                    } else {
                                                                                                                                        this.tone = 0;
                                                                                                                                        resetButtonColors();
                                                                                                                                    }
                                                                                                                                    return false;
                                                                                                                                }
                                                                                                                                if (this.tone != 1) {
                                                                                                                                    this.tone = 1;
                                                                                                                                    highlightToneButton(btnTone1, Color.parseColor(ChineseRepository.Companion.getInstance().getTone1Color(this)));
                                                                                                                                } else {
                                                                                                                                    this.tone = 0;
                                                                                                                                    resetButtonColors();
                                                                                                                                }
                                                                                                                                return false;
                                                                                                                            }
                                                                                                                            // Apostrophe and consonant keys clear the color
                                                                                                                            // highlights with resetButtonColors but leave
                                                                                                                            // this.tone unchanged. A tone chosen before a
                                                                                                                            // consonant therefore still applies to the next
                                                                                                                            // vowel press, even though its button no longer
                                                                                                                            // looks selected.
                                                                                                                            resetButtonColors();
                                                                                                                            StringBuilder sb = new StringBuilder();
                                                                                                                            String str = this.typedText;
                                                                                                                            Intrinsics.checkNotNull(str);
                                                                                                                            sb.append(str);
                                                                                                                            sb.append('\'');
                                                                                                                            this.typedText = sb.toString();
                                                                                                                        } else {
                                                                                                                            resetButtonColors();
                                                                                                                            StringBuilder sb2 = new StringBuilder();
                                                                                                                            String str2 = this.typedText;
                                                                                                                            Intrinsics.checkNotNull(str2);
                                                                                                                            sb2.append(str2);
                                                                                                                            sb2.append('m');
                                                                                                                            this.typedText = sb2.toString();
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        resetButtonColors();
                                                                                                                        StringBuilder sb3 = new StringBuilder();
                                                                                                                        String str3 = this.typedText;
                                                                                                                        Intrinsics.checkNotNull(str3);
                                                                                                                        sb3.append(str3);
                                                                                                                        sb3.append('n');
                                                                                                                        this.typedText = sb3.toString();
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    resetButtonColors();
                                                                                                                    StringBuilder sb4 = new StringBuilder();
                                                                                                                    String str4 = this.typedText;
                                                                                                                    Intrinsics.checkNotNull(str4);
                                                                                                                    sb4.append(str4);
                                                                                                                    sb4.append('b');
                                                                                                                    this.typedText = sb4.toString();
                                                                                                                }
                                                                                                            } else {
                                                                                                                resetButtonColors();
                                                                                                                StringBuilder sb5 = new StringBuilder();
                                                                                                                String str5 = this.typedText;
                                                                                                                Intrinsics.checkNotNull(str5);
                                                                                                                sb5.append(str5);
                                                                                                                // The v key appends a plain 'v'; only the separate
                                                                                                                // umlaut key goes through applyTone.
                                                                                                                sb5.append('v');
                                                                                                                this.typedText = sb5.toString();
                                                                                                            }
                                                                                                        } else {
                                                                                                            resetButtonColors();
                                                                                                            StringBuilder sb6 = new StringBuilder();
                                                                                                            String str6 = this.typedText;
                                                                                                            Intrinsics.checkNotNull(str6);
                                                                                                            sb6.append(str6);
                                                                                                            sb6.append('c');
                                                                                                            this.typedText = sb6.toString();
                                                                                                        }
                                                                                                    } else {
                                                                                                        resetButtonColors();
                                                                                                        StringBuilder sb7 = new StringBuilder();
                                                                                                        String str7 = this.typedText;
                                                                                                        Intrinsics.checkNotNull(str7);
                                                                                                        sb7.append(str7);
                                                                                                        sb7.append('x');
                                                                                                        this.typedText = sb7.toString();
                                                                                                    }
                                                                                                } else {
                                                                                                    resetButtonColors();
                                                                                                    StringBuilder sb8 = new StringBuilder();
                                                                                                    String str8 = this.typedText;
                                                                                                    Intrinsics.checkNotNull(str8);
                                                                                                    sb8.append(str8);
                                                                                                    sb8.append('z');
                                                                                                    this.typedText = sb8.toString();
                                                                                                }
                                                                                            } else {
                                                                                                resetButtonColors();
                                                                                                StringBuilder sb9 = new StringBuilder();
                                                                                                String str9 = this.typedText;
                                                                                                Intrinsics.checkNotNull(str9);
                                                                                                sb9.append(str9);
                                                                                                sb9.append('l');
                                                                                                this.typedText = sb9.toString();
                                                                                            }
                                                                                        } else {
                                                                                            resetButtonColors();
                                                                                            StringBuilder sb10 = new StringBuilder();
                                                                                            String str10 = this.typedText;
                                                                                            Intrinsics.checkNotNull(str10);
                                                                                            sb10.append(str10);
                                                                                            sb10.append('k');
                                                                                            this.typedText = sb10.toString();
                                                                                        }
                                                                                    } else {
                                                                                        resetButtonColors();
                                                                                        StringBuilder sb11 = new StringBuilder();
                                                                                        String str11 = this.typedText;
                                                                                        Intrinsics.checkNotNull(str11);
                                                                                        sb11.append(str11);
                                                                                        sb11.append('j');
                                                                                        this.typedText = sb11.toString();
                                                                                    }
                                                                                } else {
                                                                                    resetButtonColors();
                                                                                    StringBuilder sb12 = new StringBuilder();
                                                                                    String str12 = this.typedText;
                                                                                    Intrinsics.checkNotNull(str12);
                                                                                    sb12.append(str12);
                                                                                    sb12.append('h');
                                                                                    this.typedText = sb12.toString();
                                                                                }
                                                                            } else {
                                                                                resetButtonColors();
                                                                                StringBuilder sb13 = new StringBuilder();
                                                                                String str13 = this.typedText;
                                                                                Intrinsics.checkNotNull(str13);
                                                                                sb13.append(str13);
                                                                                sb13.append('g');
                                                                                this.typedText = sb13.toString();
                                                                            }
                                                                        } else {
                                                                            resetButtonColors();
                                                                            StringBuilder sb14 = new StringBuilder();
                                                                            String str14 = this.typedText;
                                                                            Intrinsics.checkNotNull(str14);
                                                                            sb14.append(str14);
                                                                            sb14.append('f');
                                                                            this.typedText = sb14.toString();
                                                                        }
                                                                    } else {
                                                                        resetButtonColors();
                                                                        StringBuilder sb15 = new StringBuilder();
                                                                        String str15 = this.typedText;
                                                                        Intrinsics.checkNotNull(str15);
                                                                        sb15.append(str15);
                                                                        sb15.append('d');
                                                                        this.typedText = sb15.toString();
                                                                    }
                                                                } else {
                                                                    resetButtonColors();
                                                                    StringBuilder sb16 = new StringBuilder();
                                                                    String str16 = this.typedText;
                                                                    Intrinsics.checkNotNull(str16);
                                                                    sb16.append(str16);
                                                                    sb16.append('s');
                                                                    this.typedText = sb16.toString();
                                                                }
                                                            } else {
                                                                resetButtonColors();
                                                                StringBuilder sb17 = new StringBuilder();
                                                                String str17 = this.typedText;
                                                                Intrinsics.checkNotNull(str17);
                                                                sb17.append(str17);
                                                                sb17.append('p');
                                                                this.typedText = sb17.toString();
                                                            }
                                                        } else {
                                                            resetButtonColors();
                                                            StringBuilder sb18 = new StringBuilder();
                                                            String str18 = this.typedText;
                                                            Intrinsics.checkNotNull(str18);
                                                            sb18.append(str18);
                                                            sb18.append('y');
                                                            this.typedText = sb18.toString();
                                                        }
                                                    } else {
                                                        resetButtonColors();
                                                        StringBuilder sb19 = new StringBuilder();
                                                        String str19 = this.typedText;
                                                        Intrinsics.checkNotNull(str19);
                                                        sb19.append(str19);
                                                        sb19.append('t');
                                                        this.typedText = sb19.toString();
                                                    }
                                                } else {
                                                    resetButtonColors();
                                                    StringBuilder sb20 = new StringBuilder();
                                                    String str20 = this.typedText;
                                                    Intrinsics.checkNotNull(str20);
                                                    sb20.append(str20);
                                                    sb20.append('r');
                                                    this.typedText = sb20.toString();
                                                }
                                            } else {
                                                resetButtonColors();
                                                StringBuilder sb21 = new StringBuilder();
                                                String str21 = this.typedText;
                                                Intrinsics.checkNotNull(str21);
                                                sb21.append(str21);
                                                sb21.append('w');
                                                this.typedText = sb21.toString();
                                            }
                                        } else {
                                            resetButtonColors();
                                            StringBuilder sb22 = new StringBuilder();
                                            String str22 = this.typedText;
                                            Intrinsics.checkNotNull(str22);
                                            sb22.append(str22);
                                            sb22.append('q');
                                            this.typedText = sb22.toString();
                                        }
                                    } else {
                                        // The umlaut key appends applyTone("ü", tone), which also
                                        // clears the pending tone. With a tone outside 0 to 4,
                                        // nothing is appended.
                                        StringBuilder sb23 = new StringBuilder();
                                        String str23 = this.typedText;
                                        Intrinsics.checkNotNull(str23);
                                        sb23.append(str23);
                                        sb23.append(applyTone("ü", this.tone));
                                        this.typedText = sb23.toString();
                                    }
                                } else {
                                    StringBuilder sb24 = new StringBuilder();
                                    String str24 = this.typedText;
                                    Intrinsics.checkNotNull(str24);
                                    sb24.append(str24);
                                    sb24.append(applyTone("u", this.tone));
                                    this.typedText = sb24.toString();
                                }
                            } else {
                                StringBuilder sb25 = new StringBuilder();
                                String str25 = this.typedText;
                                Intrinsics.checkNotNull(str25);
                                sb25.append(str25);
                                sb25.append(applyTone("o", this.tone));
                                this.typedText = sb25.toString();
                            }
                        } else {
                            StringBuilder sb26 = new StringBuilder();
                            String str26 = this.typedText;
                            Intrinsics.checkNotNull(str26);
                            sb26.append(str26);
                            sb26.append(applyTone("i", this.tone));
                            this.typedText = sb26.toString();
                        }
                    } else {
                        StringBuilder sb27 = new StringBuilder();
                        String str27 = this.typedText;
                        Intrinsics.checkNotNull(str27);
                        sb27.append(str27);
                        sb27.append(applyTone("e", this.tone));
                        this.typedText = sb27.toString();
                    }
                } else {
                    // Vowel keys append the marked form from applyTone for the pending tone, and
                    // applyTone then resets the tone. Example: with tone 3 pending, pressing the a
                    // key appends a's tone-3 entry and returns every tone button to 0.85 opacity.
                    StringBuilder sb28 = new StringBuilder();
                    String str28 = this.typedText;
                    Intrinsics.checkNotNull(str28);
                    sb28.append(str28);
                    sb28.append(applyTone("a", this.tone));
                    this.typedText = sb28.toString();
                }
                // Every accepted character press ends here: the mask is redrawn first, and
                // checkAnswer then compares only if the lengths now match.
                updateMaskedAnswer();
                checkAnswer();
            }
        }
        return false;
    }


    @Override
    protected void onAnswerWrong(View view) {
        // After the base handling, the keyboard is dimmed and the delete key is disabled, as in
        // onAnswerCorrect. The mask takes the wrong color, and one point is taken off the score.
        // The miss is counted under the key showTutorial reads. The character id is saved as a
        // wrong answer with 6, the value updateScoreAsync passes to recordScore; a character
        // without an id fails the assertion.
        super.onAnswerWrong(view);

        showWrongOverlay();
        if (getLeftImageView() != null) {
            getLeftImageView().setClickable(false);
        }
        if (getLeftImageView() != null) {
            getLeftImageView().setAlpha(0.5f);
        }
        if (containerLayout != null) {
            containerLayout.setAlpha(0.5f);
        }
        if (getAnswerView() != null) {
            getAnswerView().setTextColor(getWrongColor());
        }
        setScoreValue(getScoreValue() - 1);

        TrophyManager.Companion companion = TrophyManager.Companion;
        companion.getInstance().showXp(this, getResultLabel(), getScoreValue(), false);

        SoundPoolPlayer.Companion.getInstance().playSound(this, 1);
        ChineseRepository.incrementCounter$default(ChineseRepository.Companion.getInstance(), this, "CONTADOR_FALLOS_ESCRIBE_PINYIN", null, 4, null);
        ChineseCharacter current = getCurrentCharacter();
        Integer id = current != null ? current.getId() : null;
        Intrinsics.checkNotNull(id);
        ChineseRepository.Companion.getInstance().saveWrongAnswer(this, 6, id);
        AnalyticsHelper.Companion.getInstance().logGameResponse(this, "RESPONSE_ESCRIBE_PINYIN_WRONG");
        updateRetryButton();
    }

    @Override
    public void onResumeGame() {
        // Resuming replays the game audio through the same call onPauseGame makes.
        super.onResumeGame();
        ChineseGameActivity.playGameAudio(this, false, 1, null);
    }

    @Override
    public boolean isHintEnabled(int i) {
        // Returns false for every argument.
        return false;
    }
}
