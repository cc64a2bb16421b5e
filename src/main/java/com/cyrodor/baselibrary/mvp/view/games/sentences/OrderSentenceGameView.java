/*
 * Runs a sentence-ordering quiz screen: the current record's sentence is split into four parts,
 * the parts are dealt shuffled onto choice buttons, and the player taps the buttons in the order
 * they think is right. Each tap goes through selectButton, which appends the button to
 * ordenBotones, raises emptyPart and lets setPart store the chosen text and redraw the sentence
 * padded with underscores; once the last slot is filled, checkSentence calls onCorrect or onWrong.
 * startNewGame loads a question and, after a 500 ms delay, shuffles the buttons and empties the
 * slots, while clearScreen undoes the taps for another attempt. onSaveInstanceState and
 * restoreState carry the tap order, emptyPart, the dealt part numbers, the parts and the shown
 * text across recreation. When the configured level is 15, only two buttons are shown and the
 * check runs after the second tap.
 */
package com.cyrodor.baselibrary.mvp.view.games.sentences;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrodor.baselibrary.mvp.view.admin.AdminGeneratePostView;
import com.github.lzyzsd.circleprogress.DonutProgress;

import config.AppConfig;
import app.data.ChineseRepository;
import game.BaseGameActivity;
import app.tutorial.AnalyticsHelper;
import app.tutorial.AnimationHelper;
import app.tutorial.IconTheme;
import app.tutorial.SoundPoolPlayer;
import helpers.TextComposer;
import app.tutorial.TrophyManager;
import html.HtmlTextFormatter;
import model.CharacterRecord;
import pinyin.PinyinTools;
import res.R;
import controller.StudyController;
import utils.FontUtils;
import transitions.ActivityTransitions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.Random;

public class OrderSentenceGameView extends BaseGameActivity {

    /**
     * Count of slots filled in this round, from 0 up to 4; selectButton raises it before calling
     * setPart, so the first tap fills slot 1. startNewGame and clearScreen set it back to 0.
     */
    private int emptyPart;
    /**
     * Part numbers dealt by randomizeButtons to choices 1 to 4; getPartText turns each into the
     * text on that button, and the touch listeners pass them to selectButton. A value of 0, as
     * getInt yields for a missing key, maps to an empty string.
     */
    private int randomButton1;
    private int randomButton2;
    private int randomButton3;
    private int randomButton4;
    /**
     * Buttons in the order they were tapped: index i holds the button whose text went into slot
     * i+1, and getLastColors keeps that button's last colour at the same index. init and
     * restoreState create it.
     */
    private ArrayList<Button> ordenBotones;
    /**
     * Length of the record's four simplified parts joined, set in startNewGame's delayed block;
     * setPart subtracts the lengths of the chosen parts from it to get the number of underscores
     * still shown.
     */
    private int sentenceLength;
    private TextView sentenceText;
    /**
     * Texts placed in slots 1 to 4 in tap order, compared with the record's parts in
     * checkSentence; an empty string means the slot is still open.
     */
    private String part1 = "";
    private String part2 = "";
    private String part3 = "";
    private String part4 = "";

    /**
     * Deals distinct part numbers to the choice buttons and shows each part's text. If buttons
     * were tapped earlier, ordenBotones is not empty and all four buttons are first animated
     * between the default and correct colours, and every choice's text colour is reset. Each
     * number is redrawn until it differs from those already dealt.
     */
    private void randomizeButtons() {
        if (ordenBotones.size() > 0) {
            CorrectButtonAnimation(getChoice1(), getDefaultColor(), getCorrectColor());
            CorrectButtonAnimation(getChoice2(), getDefaultColor(), getCorrectColor());
            CorrectButtonAnimation(getChoice3(), getDefaultColor(), getCorrectColor());
            CorrectButtonAnimation(getChoice4(), getDefaultColor(), getCorrectColor());
        }
        updateLastColors();

        TextView choice1 = getChoice1();
        if (choice1 != null) {
            choice1.setTextColor(getTextColor());
        }
        TextView choice2 = getChoice2();
        if (choice2 != null) {
            choice2.setTextColor(getTextColor());
        }
        TextView choice3 = getChoice3();
        if (choice3 != null) {
            choice3.setTextColor(getTextColor());
        }
        TextView choice4 = getChoice4();
        if (choice4 != null) {
            choice4.setTextColor(getTextColor());
        }

        // Level 15 deals only parts 1 and 2; every other level draws from 1 to 4.
        int range = AppConfig.settings.getLevel() == 15 ? 2 : 4;
        Random random = new Random();
        // nextInt(range) returns 0 to range-1, so adding 1 gives part numbers that match the cases
        // in getPartText.
        randomButton1 = random.nextInt(range) + 1;

        choice1 = getChoice1();
        if (choice1 != null) {
            choice1.setText(getPartText(randomButton1));
        }

        // With range 2 only one value is left: a first number of 2 forces the second to be 1.
        do {
            randomButton2 = random.nextInt(range) + 1;
        } while (randomButton1 == randomButton2);

        choice2 = getChoice2();
        if (choice2 != null) {
            choice2.setText(getPartText(randomButton2));
        }
        // With game code 6 or 15 only choices 1 and 2 get new part numbers. randomButton3 and
        // randomButton4 keep whatever values they held before.
        if (AppConfig.settings.getLevel() != 6 && AppConfig.settings.getLevel() != 15) {
            // With range 4, if 1 and 2 are taken, button 3 gets 3 or 4 and button 4 the one
            // remaining. The level check also keeps these loops from running when the range is 2,
            // where no third distinct value exists and they could not end.
            do {
                randomButton3 = random.nextInt(range) + 1;
            } while (randomButton3 == randomButton1 || randomButton3 == randomButton2);
            choice3 = getChoice3();
            if (choice3 != null) {
                choice3.setText(getPartText(randomButton3));
            }
            do {
                randomButton4 = random.nextInt(range) + 1;
            } while (randomButton4 == randomButton1 || randomButton4 == randomButton2 || randomButton4 == randomButton3);
            choice4 = getChoice4();
            if (choice4 != null) {
                choice4.setText(getPartText(randomButton4));
            }
        }
    }

    /**
     * Decides the attempt once the needed slots are filled. A full match sends the round to
     * onCorrect. Otherwise each tapped button is coloured by its own slot, its colour is stored in
     * getLastColors at the same index so clearScreen can animate back from it, and onWrong runs.
     * Any exception prints its trace and calls refreshExamState(null) instead of ending the round.
     */
    private void checkSentence() {
        try {
            CharacterRecord record = getCurrentRecord();
            // The simplified parts are compared only when isTraditional() is false and the
            // alternate parts only when it is true; Objects.equals treats two nulls as equal, so a
            // missing record matches slots that are null.
            boolean simplifiedMatch = !isTraditional()
                    && Objects.equals(part1, record != null ? record.getPart1() : null)
                    && Objects.equals(part2, record != null ? record.getPart2() : null)
                    && Objects.equals(part3, record != null ? record.getPart3() : null)
                    && Objects.equals(part4, record != null ? record.getPart4() : null);
            if (simplifiedMatch || (isTraditional()
                    && Objects.equals(part1, record != null ? record.getAltPart1() : null)
                    && Objects.equals(part2, record != null ? record.getAltPart2() : null)
                    && Objects.equals(part3, record != null ? record.getAltPart3() : null)
                    && Objects.equals(part4, record != null ? record.getAltPart4() : null))) {
                onCorrect(null, null);
                return;
            }

            // On a wrong answer each part is colored on its own; both writings count as right
            if (Objects.equals(part1, record != null ? record.getPart1() : null)
                    || Objects.equals(part1, record != null ? record.getAltPart1() : null)) {
                // Index 0 is the first button tapped, which supplied part1; per-slot colouring
                // accepts either writing, unlike the full match above.
                CorrectButtonAnimation(ordenBotones.get(0), getCorrectColor(), getTextColor());
                getLastColors().set(0, getCorrectColor());
            } else {
                CorrectButtonAnimation(ordenBotones.get(0), getWrongColor(), getTextColor());
                getLastColors().set(0, getWrongColor());
            }
            if (Objects.equals(part2, record.getPart2()) || Objects.equals(part2, record.getAltPart2())) {
                CorrectButtonAnimation(ordenBotones.get(1), getCorrectColor(), getTextColor());
                getLastColors().set(1, getCorrectColor());
            } else {
                CorrectButtonAnimation(ordenBotones.get(1), getWrongColor(), getTextColor());
                getLastColors().set(1, getWrongColor());
            }
            // Slots 3 and 4 are coloured only outside levels 6 and 15, the same levels for which
            // randomizeButtons deals just two numbers.
            if (AppConfig.settings.getLevel() != 6 && AppConfig.settings.getLevel() != 15) {
                if (Objects.equals(part3, record.getPart3()) || Objects.equals(part3, record.getAltPart3())) {
                    CorrectButtonAnimation(ordenBotones.get(2), getCorrectColor(), getTextColor());
                    getLastColors().set(2, getCorrectColor());
                } else {
                    CorrectButtonAnimation(ordenBotones.get(2), getWrongColor(), getTextColor());
                    getLastColors().set(2, getWrongColor());
                }
                if (Objects.equals(part4, record.getPart4()) || Objects.equals(part4, record.getAltPart4())) {
                    CorrectButtonAnimation(ordenBotones.get(3), getCorrectColor(), getTextColor());
                    getLastColors().set(3, getCorrectColor());
                } else {
                    CorrectButtonAnimation(ordenBotones.get(3), getWrongColor(), getTextColor());
                    getLastColors().set(3, getWrongColor());
                }
            }
            onWrong(null);
        } catch (Exception e) {
            e.printStackTrace();
            refreshExamState(null);
        }
    }

    /**
     * Maps a part number 1 to 4 to that part of the current record, taking the alternate part when
     * isTraditional() is true. It returns null when there is no current record and an empty string
     * for any other number.
     */
    private String getPartText(int part) {
        CharacterRecord record = getCurrentRecord();
        switch (part) {
            case 1:
                if (isTraditional()) {
                    return record != null ? record.getAltPart1() : null;
                }
                return record != null ? record.getPart1() : null;
            case 2:
                if (isTraditional()) {
                    return record != null ? record.getAltPart2() : null;
                }
                return record != null ? record.getPart2() : null;
            case 3:
                if (isTraditional()) {
                    return record != null ? record.getAltPart3() : null;
                }
                return record != null ? record.getPart3() : null;
            case 4:
                if (isTraditional()) {
                    return record != null ? record.getAltPart4() : null;
                }
                return record != null ? record.getPart4() : null;
            default:
                return "";
        }
    }

    /**
     * Stores the text for the slot just filled and redraws the sentence with one underscore for
     * each character not yet placed. Example: sentenceLength 10 and a 3-character part1 shows
     * part1 followed by seven underscores. String.valueOf keeps a null part from throwing while
     * measuring it.
     */
    private void setPart(int part, int random) {
        switch (part) {
            case 1:
                part1 = getPartText(random);
                setSentenceWithSpaces(part1, sentenceLength - String.valueOf(part1).length());
                break;
            case 2:
                part2 = getPartText(random);
                setSentenceWithSpaces(part1 + part2,
                        sentenceLength - String.valueOf(part1).length() - String.valueOf(part2).length());
                // Level 15 has only two parts to place, so the check runs after the second tap
                // instead of the fourth.
                if (AppConfig.settings.getLevel() == 15) {
                    checkSentence();
                }
                break;
            case 3:
                part3 = getPartText(random);
                setSentenceWithSpaces(part1 + part2 + part3,
                        sentenceLength - String.valueOf(part1).length() - String.valueOf(part2).length()
                                - String.valueOf(part3).length());
                break;
            case 4:
                part4 = getPartText(random);
                // All four parts are placed, so no underscores remain, and the check runs at every
                // level.
                setSentenceWithSpaces(part1 + part2 + part3 + part4, 0);
                checkSentence();
                break;
            default:
                break;
        }
    }

    /**
     * Handles one tap: appends the button to ordenBotones, resets the background, marks the button
     * pressed, turns off its clickable state, and fills the next slot with the part number the
     * button was dealt. The tap order in ordenBotones is what checkSentence, clearScreen and
     * onSaveInstanceState index by.
     */
    private void selectButton(Button button, Integer random) {
        if (ordenBotones != null) {
            ordenBotones.add(button);
        }
        setDefaultBackground(getDefaultColor());
        clickView(button, getTextColor());
        button.setTextColor(getPressedColor());
        emptyPart++;
        button.setClickable(false);
        setPart(emptyPart, random);
    }

    /**
     * Shows the text followed by espacios underscores; zero or a negative count adds none.
     * Example: ("ab", 3) shows ab___.
     */
    @SuppressLint("SetTextI18n")
    private void setSentenceWithSpaces(String oracion, int espacios) {
        String frase = "";
        for (int i = 0; i < espacios; i++) {
            frase = frase + "_";
        }
        if (sentenceText != null) {
            sentenceText.setText(oracion + frase);
        }
    }

    /**
     * Wires the screen's inputs. The choice listeners act on ACTION_DOWN and read the dealt part
     * number at touch time, so a reshuffle before the touch is picked up; returning false lets the
     * event continue to the button's own handling. The help icon, when help is enabled, reveals
     * the hanzi and disables itself. Tapping the sentence opens a search for the shown text, and
     * in admin mode a long press on the speaker opens AdminGeneratePostView with the current
     * record.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void bindEvents() {
        super.bindEvents();
        Button choice1 = getChoice1();
        if (choice1 != null) {
            choice1.setOnTouchListener((v, e) -> {
                // Touches on views reported by isBlockedView are ignored, so locked choices add no
                // slot.
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN && !isBlockedView(v.getId())) {
                    selectButton(getChoice1(), randomButton1);
                }
                return false;
            });
        }
        Button choice2 = getChoice2();
        if (choice2 != null) {
            choice2.setOnTouchListener((v, e) -> {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN && !isBlockedView(v.getId())) {
                    selectButton(getChoice2(), randomButton2);
                }
                return false;
            });
        }
        Button choice3 = getChoice3();
        if (choice3 != null) {
            choice3.setOnTouchListener((v, e) -> {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN && !isBlockedView(v.getId())) {
                    selectButton(getChoice3(), randomButton3);
                }
                return false;
            });
        }
        Button choice4 = getChoice4();
        if (choice4 != null) {
            choice4.setOnTouchListener((v, e) -> {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN && !isBlockedView(v.getId())) {
                    selectButton(getChoice4(), randomButton4);
                }
                return false;
            });
        }
        if (isHelpEnabled()) {
            ImageView helpIcon = getHelpIcon();
            if (helpIcon != null) {
                helpIcon.setOnClickListener(v -> {
                    // Help works only while input is enabled; after one use the icon is greyed,
                    // made unclickable and set to 0.8 alpha, and 5 points are taken.
                    if (isInputEnabled() && !isBlockedView(v.getId())) {
                        AnimationHelper.Companion.getInstance().playAnimation(v.getContext(), v);
                        ImageView icon = getHelpIcon();
                        if (icon != null) {
                            icon.setColorFilter(getDisabledFilter());
                        }
                        TextView hanziText = getHanziText();
                        if (hanziText != null) {
                            hanziText.setVisibility(View.VISIBLE);
                        }
                        icon = getHelpIcon();
                        if (icon != null) {
                            icon.setClickable(false);
                        }
                        icon = getHelpIcon();
                        if (icon != null) {
                            icon.setAlpha(0.8F);
                        }
                        setPoints(getPoints() - 5);
                        TrophyManager.Companion.getInstance().showXp(this, getPointsText(), getPoints(), false);
                        AnalyticsHelper.Companion.getInstance().logHelpGameClick(this);
                    }
                });
            }
        }

        if (sentenceText != null) {
            // The text searched is whatever the view shows, so underscores are included while
            // slots are still open.
            sentenceText.setOnClickListener(v ->
                    openSentenceSearch(String.valueOf(sentenceText != null ? sentenceText.getText() : null)));
        }

        if (ChineseRepository.Companion.getInstance().isAdminMode(this)) {
            ImageView speakerIcon = getSpeakerIcon();
            if (speakerIcon != null) {
                speakerIcon.setOnLongClickListener(v -> {
                    Intent intent = new Intent(this, AdminGeneratePostView.class);
                    intent.putExtra("KEY_POST_GAME_MODE", 4);
                    intent.putExtra("FRASE_TO_OPEN", getCurrentRecord());
                    startActivity(intent);
                    ActivityTransitions.slideIn(this);
                    return true;
                });
            }
        }
    }

    /**
     * Looks up this layout's views by id and passes most of them to the base class setters before
     * calling super.bindViews(). It also gives the choices their default background and applies
     * the regular font to the text views and the bold font to the pinyin.
     */
    @Override
    public void bindViews() {
        sentenceText = (TextView) findViewById(R.id.fraseOrdenaFraseText);
        setHanziText((TextView) findViewById(R.id.hanziOrdenaFraseText));
        setHintContainer((LinearLayout) findViewById(R.id.fraseOrdenaFraseLayout));
        setTranslationText((TextView) findViewById(R.id.traduccionOrdenaFraseText));
        setSpeakerIcon((ImageView) findViewById(R.id.ordenaFraseImage));
        setChoice1((Button) findViewById(R.id.opcion1OrdenaFrase));
        setChoice2((Button) findViewById(R.id.opcion2OrdenaFrase));
        setChoice3((Button) findViewById(R.id.opcion3OrdenaFrase));
        setChoice4((Button) findViewById(R.id.opcion4OrdenaFrase));
        setHelpIcon((ImageView) findViewById(R.id.ayudaOrdenaFrase));
        setSecondaryIcon((ImageView) findViewById(R.id.ordenaFraseVideo));
        setPlaceholderSpeaker((ImageView) findViewById(R.id.ordenaFrasePhoto));
        setPinyinText((TextView) findViewById(R.id.ordenaFrasePinyin));
        setAudioImage((ImageView) findViewById(R.id.ordenaFraseAudio));
        setCounterText((TextView) findViewById(R.id.counteOrdenaFrase));
        setBackButton((ImageView) findViewById(R.id.gameOrdenaFraseSettings));
        setDonutProgress((DonutProgress) findViewById(R.id.gameOrdenaFraseTimer));

        View choice1 = getChoice1();
        if (choice1 != null) {
            choice1.setBackgroundColor(getDefaultColor());
        }
        View choice2 = getChoice2();
        if (choice2 != null) {
            choice2.setBackgroundColor(getDefaultColor());
        }
        View choice3 = getChoice3();
        if (choice3 != null) {
            choice3.setBackgroundColor(getDefaultColor());
        }
        View choice4 = getChoice4();
        if (choice4 != null) {
            choice4.setBackgroundColor(getDefaultColor());
        }
        TextView[] views = {sentenceText, getHanziText(), getTranslationText(), getChoice1(), getChoice2(),
                getChoice3(), getChoice4(), getPointsText()};
        AppConfig.Fonts fonts = AppConfig.Fonts.INSTANCE;
        FontUtils.applyFont(views, fonts.getRegular());
        FontUtils.applyFont(getPinyinText(), fonts.getBold());
        // At level 15 choices 3 and 4 are hidden with GONE, matching the two parts that
        // randomizeButtons deals.
        if (AppConfig.settings.getLevel() == 15) {
            choice3 = getChoice3();
            if (choice3 != null) {
                choice3.setVisibility(View.GONE);
            }
            choice4 = getChoice4();
            if (choice4 != null) {
                choice4.setVisibility(View.GONE);
            }
        }
        super.bindViews();
        int titleRes = R.string.ordenafrase;
        setTitleAndColor(getString(titleRes), R.drawable.order_sentence_header);
        bindOverlayLayout();
        bindTipLayout();
        ImageView speakerIcon = getSpeakerIcon();
        String title = getString(titleRes);
        setLessonPercents(speakerIcon, title, IconTheme.INSTANCE.getGameIcon(this));
    }

    /**
     * Resets the round for another attempt at the same record: slots are emptied, the sentence is
     * redrawn as sentenceLength underscores, and the image and choices become clickable, opaque
     * and text-coloured again.
     */
    @Override
    protected void clearScreen() {
        super.clearScreen();
        emptyPart = 0;
        part1 = "";
        part2 = "";
        part3 = "";
        part4 = "";
        setSentenceWithSpaces("", sentenceLength);
        View leftOutImage = getLeftOutImage();
        if (leftOutImage != null) {
            leftOutImage.setClickable(true);
        }
        leftOutImage = getLeftOutImage();
        if (leftOutImage != null) {
            leftOutImage.setAlpha(1.0F);
        }
        Button choice1 = getChoice1();
        if (choice1 != null) {
            choice1.setClickable(true);
        }
        Button choice2 = getChoice2();
        if (choice2 != null) {
            choice2.setClickable(true);
        }
        Button choice3 = getChoice3();
        if (choice3 != null) {
            choice3.setClickable(true);
        }
        Button choice4 = getChoice4();
        if (choice4 != null) {
            choice4.setClickable(true);
        }

        choice1 = getChoice1();
        if (choice1 != null) {
            choice1.setAlpha(1.0F);
        }
        choice2 = getChoice2();
        if (choice2 != null) {
            choice2.setAlpha(1.0F);
        }
        choice3 = getChoice3();
        if (choice3 != null) {
            choice3.setAlpha(1.0F);
        }
        choice4 = getChoice4();
        if (choice4 != null) {
            choice4.setAlpha(1.0F);
        }

        cleanButtons();
        choice1 = getChoice1();
        if (choice1 != null) {
            choice1.setTextColor(getTextColor());
        }
        choice2 = getChoice2();
        if (choice2 != null) {
            choice2.setTextColor(getTextColor());
        }
        choice3 = getChoice3();
        if (choice3 != null) {
            choice3.setTextColor(getTextColor());
        }
        choice4 = getChoice4();
        if (choice4 != null) {
            choice4.setTextColor(getTextColor());
        }
        // Each tapped button is animated with the default colour and the colour checkSentence
        // stored at its index, so this must run before ordenBotones is cleared; clearing
        // afterwards lets the next attempt start from slot 1.
        for (int i = 0; i < ordenBotones.size(); i++) {
            CorrectButtonAnimation(ordenBotones.get(i), getDefaultColor(), getLastColors().get(i));
        }
        ordenBotones.clear();
        updateLastColors();
    }

    /**
     * Refreshes the texts after the base class sets the sentence. For question id 1 the full
     * sentence is shown and the buttons are relabelled from their dealt numbers. For other ids the
     * buttons are relabelled, the slots are rebuilt from the texts of the tapped buttons in tap
     * order, and the sentence is redrawn with the same number of underscores it showed before.
     */
    @Override
    protected void setSentence() {
        super.setSentence();
        if (getQuestionId() == 1) {
            showSentence();
            TextView choice1 = getChoice1();
            if (choice1 != null) {
                choice1.setText(getPartText(randomButton1));
            }
            TextView choice2 = getChoice2();
            if (choice2 != null) {
                choice2.setText(getPartText(randomButton2));
            }
            TextView choice3 = getChoice3();
            if (choice3 != null) {
                choice3.setText(getPartText(randomButton3));
            }
            TextView choice4 = getChoice4();
            if (choice4 != null) {
                choice4.setText(getPartText(randomButton4));
            }
        } else {
            TextView choice1 = getChoice1();
            if (choice1 != null) {
                choice1.setText(getPartText(randomButton1));
            }
            TextView choice2 = getChoice2();
            if (choice2 != null) {
                choice2.setText(getPartText(randomButton2));
            }
            TextView choice3 = getChoice3();
            if (choice3 != null) {
                choice3.setText(getPartText(randomButton3));
            }
            TextView choice4 = getChoice4();
            if (choice4 != null) {
                choice4.setText(getPartText(randomButton4));
            }

            // Only as many slots as there are tapped buttons are refilled; the others keep their
            // current values.
            for (int i = 0; i < ordenBotones.size(); i++) {
                switch (i) {
                    case 0:
                        part1 = ordenBotones.get(i).getText().toString();
                        break;
                    case 1:
                        part2 = ordenBotones.get(i).getText().toString();
                        break;
                    case 2:
                        part3 = ordenBotones.get(i).getText().toString();
                        break;
                    case 3:
                        part4 = ordenBotones.get(i).getText().toString();
                        break;
                    default:
                        break;
                }
            }

            // Counts the underscores in the shown text, so AB___ gives 3 and the redrawn sentence
            // keeps three blanks.
            String contenido = String.valueOf(sentenceText != null ? sentenceText.getText() : null);
            int length = String.valueOf(sentenceText != null ? sentenceText.getText() : null).length();
            int espacios = 0;
            for (int i = 0; i < length; i++) {
                if (Objects.equals(contenido.substring(i, i + 1), "_")) {
                    espacios++;
                }
            }
            setSentenceWithSpaces(part1 + part2 + part3 + part4, espacios);
        }
    }

    /**
     * Rebuilds the round from the Bundle written by onSaveInstanceState, then sets the hanzi,
     * translation and sentence view from the current record and shows the full sentence for
     * question id 1.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        ordenBotones = new ArrayList<>();
        // The list order, choices 1 to 4, matches the indexes 0 to 3 written on save, so saved
        // values 2 then 0 put choice 3 and then choice 1 back into ordenBotones.
        ArrayList<Button> botones = new ArrayList<>(Arrays.asList(getChoice1(), getChoice2(), getChoice3(), getChoice4()));
        int size = botones.size();
        for (int i = 0; i < size; i++) {
            if (savedInstanceState.containsKey("arrayOrdenBotones" + i)) {
                if (ordenBotones != null) {
                    ordenBotones.add(botones.get(savedInstanceState.getInt("arrayOrdenBotones" + i)));
                }
            }
        }

        // getInt returns 0 for an absent key, and getString returns null.
        emptyPart = savedInstanceState.getInt("parteVacia");
        randomButton1 = savedInstanceState.getInt("aleatorioBoton1");
        randomButton2 = savedInstanceState.getInt("aleatorioBoton2");
        randomButton3 = savedInstanceState.getInt("aleatorioBoton3");
        randomButton4 = savedInstanceState.getInt("aleatorioBoton4");

        sentenceLength = savedInstanceState.getInt("longitudFrase");
        part1 = savedInstanceState.getString("sentenceParte1");
        part2 = savedInstanceState.getString("sentenceParte2");
        part3 = savedInstanceState.getString("sentenceParte3");
        part4 = savedInstanceState.getString("sentenceParte4");
        if (sentenceText != null) {
            sentenceText.setText(savedInstanceState.getString("sentenceText"));
        }

        TextView hanziText = getHanziText();
        if (hanziText != null) {
            hanziText.setText(getHanzi(getCurrentRecord()));
        }
        TextView translationText = getTranslationText();
        if (translationText != null) {
            CharacterRecord record = getCurrentRecord();
            translationText.setText(record != null ? record.getTranslation() : null);
        }
        StringBuilder builder = new StringBuilder();
        CharacterRecord record = getCurrentRecord();
        builder.append(record != null ? record.getPart1() : null);
        record = getCurrentRecord();
        builder.append(record != null ? record.getPart2() : null);
        record = getCurrentRecord();
        builder.append(record != null ? record.getPart3() : null);
        record = getCurrentRecord();
        String frase = builder.append(record != null ? record.getPart4() : null).toString();
        // The view is sized for the record's simplified parts joined, not for the restored text.
        AnimationHelper.Companion.getInstance().autoSizeText(frase, sentenceText);
        if (sentenceText != null) {
            sentenceText.setVisibility(View.VISIBLE);
        }
        if (getQuestionId() == 1) {
            showSentence();
        }
    }

    /**
     * setOffset is called before super.init(), and ordenBotones is created after it so taps,
     * clearScreen and onSaveInstanceState have a list to use.
     */
    @Override
    public void init() {
        setOffset(2);
        super.init();
        setDefaultBackground(getDefaultColor());
        ordenBotones = new ArrayList<>();
    }

    /**
     * Starts a round: hides the sentence, translation, hanzi and pinyin, loads the question for
     * the given name and count, and sets the experience value. The work that shows the new record
     * waits 500 ms on the main looper, while choices, help, points and emptyPart are reset at
     * once. Any exception is printed and logged under an error key.
     */
    @Override
    protected void startNewGame(String nombre, Integer cuentaJuego) {
        super.startNewGame(nombre, cuentaJuego);

        try {
            if (sentenceText != null) {
                sentenceText.setVisibility(View.GONE);
            }
            View translationText = getTranslationText();
            if (translationText != null) {
                translationText.setVisibility(View.INVISIBLE);
            }
            View hanziText = getHanziText();
            if (hanziText != null) {
                hanziText.setVisibility(View.INVISIBLE);
            }
            View pinyinText = getPinyinText();
            if (pinyinText != null) {
                pinyinText.setVisibility(View.GONE);
            }

            setCurrentGame("Ordena_Frase");
            loadLastId("Ordena_Frase", getLessonId());
            loadQuestion(nombre, cuentaJuego, getLessonId());
            setExperience(ChineseRepository.Companion.getInstance()
                    .findWordSpellExperience(this, getCounterQuestion(), isTraditional()));

            // randomizeButtons runs before the list is cleared, so it still sees earlier taps and
            // animates those colours back. Then the slots are emptied and sentenceLength is set to
            // the joined parts' length: parts ab, cd, e and f give six underscores.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                randomizeButtons();
                if (ordenBotones != null) {
                    ordenBotones.clear();
                }
                part1 = "";
                part2 = "";
                part3 = "";
                part4 = "";
                TextView hanzi = getHanziText();
                if (hanzi != null) {
                    hanzi.setText(getHanzi(getCurrentRecord()));
                }
                TextView translation = getTranslationText();
                if (translation != null) {
                    CharacterRecord record = getCurrentRecord();
                    translation.setText(record != null ? record.getTranslation() : null);
                }
                if (sentenceText != null) {
                    sentenceText.setText("");
                }
                StringBuilder builder = new StringBuilder();
                CharacterRecord record = getCurrentRecord();
                builder.append(record != null ? record.getPart1() : null);
                record = getCurrentRecord();
                builder.append(record != null ? record.getPart2() : null);
                record = getCurrentRecord();
                builder.append(record != null ? record.getPart3() : null);
                record = getCurrentRecord();
                String frase = builder.append(record != null ? record.getPart4() : null).toString();
                setSentenceWithSpaces("", sentenceLength = frase.length());
                AnimationHelper.Companion.getInstance().autoSizeText(frase, sentenceText);
                if (sentenceText != null) {
                    sentenceText.setVisibility(View.VISIBLE);
                }
                cleanButtons();
            }, 500L);

            View leftOutImage = getLeftOutImage();
            if (leftOutImage != null) {
                leftOutImage.setClickable(true);
            }
            leftOutImage = getLeftOutImage();
            if (leftOutImage != null) {
                leftOutImage.setAlpha(1.0F);
            }
            View choice1 = getChoice1();
            if (choice1 != null) {
                choice1.setClickable(true);
            }
            View choice2 = getChoice2();
            if (choice2 != null) {
                choice2.setClickable(true);
            }
            View choice3 = getChoice3();
            if (choice3 != null) {
                choice3.setClickable(true);
            }
            View choice4 = getChoice4();
            if (choice4 != null) {
                choice4.setClickable(true);
            }
            choice1 = getChoice1();
            if (choice1 != null) {
                choice1.setAlpha(1.0F);
            }
            choice2 = getChoice2();
            if (choice2 != null) {
                choice2.setAlpha(1.0F);
            }
            choice3 = getChoice3();
            if (choice3 != null) {
                choice3.setAlpha(1.0F);
            }
            choice4 = getChoice4();
            if (choice4 != null) {
                choice4.setAlpha(1.0F);
            }
            ImageView helpIcon = getHelpIcon();
            if (helpIcon != null) {
                helpIcon.setClickable(true);
            }
            ImageView secondaryIcon = getSecondaryIcon();
            if (secondaryIcon != null) {
                secondaryIcon.setClickable(true);
            }
            helpIcon = getHelpIcon();
            if (helpIcon != null) {
                helpIcon.setColorFilter(getEnabledFilter());
            }
            secondaryIcon = getSecondaryIcon();
            if (secondaryIcon != null) {
                secondaryIcon.setColorFilter(getEnabledFilter());
            }
            setPlaying(true);

            TrophyManager.Companion.getInstance().resetXp(getPointsText());
            setPoints(0);
            emptyPart = 0;

            // The tutorial exercise is shown only while isTutorialDone() is false.
            if (!isTutorialDone()) {
                showExercise(null, getCurrentRecord(), 6, getStudyLevel(), getStudyOrder());
            }
            setNewLesson(false);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.Companion.getInstance().logError(this, "ERROR_JUEGO_ORDENA_FRASE");
        }
    }

    /**
     * Enables exam mode for this game.
     */
    @Override
    protected void findExamActivity() {
        setExamEnabled(true);
    }

    /**
     * Counter, award and progress calls run on a new thread. The XP change, its display and trophy
     * checks go back to the UI thread through runOnUiThread.
     */
    public void updatePoints() {
        new Thread() {
            @Override
            public void run() {
                ChineseRepository.Companion repository = ChineseRepository.Companion;
                repository.getInstance().incrementCounter(OrderSentenceGameView.this, "CONTADOR_ACIERTOS_ORDENA_FRASE");
                // Points are awarded to the question only when checkQuestion() returns true; the
                // correct-answer counter and the response log are updated either way.
                if (checkQuestion()) {
                    repository.getInstance().awardPoints(OrderSentenceGameView.this, 4, getCounterQuestion());
                }
                AnalyticsHelper.Companion.getInstance().logGameResponse(OrderSentenceGameView.this, "RESPONSE_ORDENA_FRASE_OK");

                // firstTime is worked out off the UI thread and is final so the UI lambda can read
                // it: a first completion of this question adds 10 points, a repeat adds 1.
                final boolean firstTime = !repository.getInstance().isFirstTimeCompleted(OrderSentenceGameView.this, "Ordena_Frase", getCounterQuestion());
                if (firstTime) {
                    repository.getInstance().saveGameProgress(OrderSentenceGameView.this, "Ordena_Frase", getCounterQuestion());
                }
                runOnUiThread(() -> {
                    setPoints(getPoints() + (firstTime ? 10 : 1));
                    TrophyManager.Companion.getInstance().showXp(OrderSentenceGameView.this, getPointsText(), getPoints(), true);
                    checkTrophy("logroOrdenaFrase", "Ordena_Frase", AppConfig.settings.getMaxOrderPhrasePoints());
                });
            }
        }.start();
    }

    /**
     * Shows a correct result: dims the image, reveals the full sentence, translation and hanzi,
     * animates every tapped button with the correct colour and locks all four choices.
     * updatePoints then does its storage work on its own thread, and the next button is shown.
     */
    @Override
    protected void onCorrect(View view, CharacterRecord roundRecord) {
        super.onCorrect(view, roundRecord);

        View leftOutImage = getLeftOutImage();
        if (leftOutImage != null) {
            leftOutImage.setClickable(false);
        }
        leftOutImage = getLeftOutImage();
        if (leftOutImage != null) {
            leftOutImage.setAlpha(0.5F);
        }
        showOverlay();
        showSentence();
        for (int i = 0; i < ordenBotones.size(); i++) {
            CorrectButtonAnimation(ordenBotones.get(i), getCorrectColor(), getTextColor());
        }
        updateLastColors();
        lockButton(getChoice1().getId());
        lockButton(getChoice2().getId());
        lockButton(getChoice3().getId());
        lockButton(getChoice4().getId());
        SoundPoolPlayer.Companion.getInstance().playSound(this, 0);
        View translationText = getTranslationText();
        if (translationText != null) {
            translationText.setVisibility(View.VISIBLE);
        }
        View hanziText = getHanziText();
        if (hanziText != null) {
            hanziText.setVisibility(View.VISIBLE);
        }
        updatePoints();
        showNextButton();
    }

    /**
     * The timer flag, time keys and time factor are set before super.initGame() is called; the
     * difficulty is set after it returns.
     */
    @Override
    protected void initGame() {
        setTimerActive(true);
        setTimePlayedKey("TIME_PLAYED_ORDENA_FRASE");
        setGameTimeKey("GAME_ORDENA_FRASE_TIME");
        setTimeFactor(0.5);
        super.initGame();
        setDifficulty(3);
    }

    /**
     * While the tutorial flag is pending, the tutorial image is shown with a summary built from
     * the same time, correct and wrong keys that initGame, updatePoints and onWrong use.
     */
    @Override
    protected void refreshScreen() {
        super.refreshScreen();
        ChineseRepository.Companion repository = ChineseRepository.Companion;
        if (repository.getInstance().isTutorialPending(this, "TUTORIAL_ORDENA_FRASE")) {
            showTutorial(0, "", R.drawable.order_sentence_tutorial, "",
                    repository.getInstance().getGameSummary(this, "TIME_PLAYED_ORDENA_FRASE",
                            "CONTADOR_ACIERTOS_ORDENA_FRASE", "CONTADOR_FALLOS_ORDENA_FRASE"),
                    3500, 500);
        }
    }

    /**
     * Game mode, study controller, tag, analytics and the content view are set before
     * super.onCreate(savedInstanceState) runs; the layout set here holds the ids that bindViews
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setGameMode(3);
        setStudyController(new StudyController(this));
        setTagName(OrderSentenceGameView.class.getSimpleName());
        initAnalytics();
        setContentView(R.layout.ordena_frase_activity);
        super.onCreate(savedInstanceState);
    }

    /**
     * Writes the keys that restoreState reads. Each tapped button is stored as an index 0 to 3 by
     * its id, so a tap order of choice 3 then choice 1 is saved as arrayOrdenBotones0 = 2 and
     * arrayOrdenBotones1 = 0.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        int cont = ordenBotones.size();
        // Stores which choice button was pressed in each position
        for (int i = 0; i < cont; i++) {
            int id = ordenBotones.get(i).getId();
            if (id == R.id.opcion1OrdenaFrase) {
                savedInstanceState.putInt("arrayOrdenBotones" + i, 0);
            } else if (id == R.id.opcion2OrdenaFrase) {
                savedInstanceState.putInt("arrayOrdenBotones" + i, 1);
            } else if (id == R.id.opcion3OrdenaFrase) {
                savedInstanceState.putInt("arrayOrdenBotones" + i, 2);
            } else if (id == R.id.opcion4OrdenaFrase) {
                savedInstanceState.putInt("arrayOrdenBotones" + i, 3);
            }
        }
        savedInstanceState.putInt("parteVacia", emptyPart);
        savedInstanceState.putInt("aleatorioBoton1", randomButton1);
        savedInstanceState.putInt("aleatorioBoton2", randomButton2);
        savedInstanceState.putInt("aleatorioBoton3", randomButton3);
        savedInstanceState.putInt("aleatorioBoton4", randomButton4);
        savedInstanceState.putInt("longitudFrase", sentenceLength);
        savedInstanceState.putString("sentenceParte1", part1);
        savedInstanceState.putString("sentenceParte2", part2);
        savedInstanceState.putString("sentenceParte3", part3);
        savedInstanceState.putString("sentenceParte4", part4);
        // The shown text, underscores included, is saved as a plain string; it stays null when
        // there is no sentence view or no text.
        String text = null;
        if (sentenceText != null) {
            CharSequence content = sentenceText.getText();
            if (content != null) {
                text = content.toString();
            }
        }
        savedInstanceState.putString("sentenceText", text);
    }

    /**
     * Ends a wrong attempt: dims the image and all four choices to half alpha, takes 3 points,
     * locks the choices, increments the wrong counter that refreshScreen reads, applies a penalty
     * to the current record's id and shows the retry button. clearScreen sets the alpha and
     * clickability back to full.
     */
    @Override
    protected void onWrong(View vistaEntrante) {
        super.onWrong(vistaEntrante);
        Wrong();
        View leftOutImage = getLeftOutImage();
        if (leftOutImage != null) {
            leftOutImage.setClickable(false);
        }
        leftOutImage = getLeftOutImage();
        if (leftOutImage != null) {
            leftOutImage.setAlpha(0.5F);
        }

        setPoints(getPoints() - 3);
        TrophyManager.Companion.getInstance().showXp(this, getPointsText(), getPoints(), false);

        lockButton(getChoice1().getId());
        lockButton(getChoice2().getId());
        lockButton(getChoice3().getId());
        lockButton(getChoice4().getId());
        View choice1 = getChoice1();
        if (choice1 != null) {
            choice1.setAlpha(0.5F);
        }
        View choice2 = getChoice2();
        if (choice2 != null) {
            choice2.setAlpha(0.5F);
        }
        View choice3 = getChoice3();
        if (choice3 != null) {
            choice3.setAlpha(0.5F);
        }
        View choice4 = getChoice4();
        if (choice4 != null) {
            choice4.setAlpha(0.5F);
        }
        SoundPoolPlayer.Companion.getInstance().playSound(this, 1);
        ChineseRepository.Companion repository = ChineseRepository.Companion;
        repository.getInstance().incrementCounter(this, "CONTADOR_FALLOS_ORDENA_FRASE");
        repository.getInstance().applyPenalty(this, 4, getCurrentRecord().getId());
        AnalyticsHelper.Companion.getInstance().logGameResponse(this, "RESPONSE_ORDENA_FRASE_WRONG");
        showRetryButton();
    }

    /**
     * Returns false for every argument.
     */
    @Override
    public boolean onBackKeyPressed(int permitirBackKey) {
        return false;
    }

    /**
     * Shows the finished sentence. With pinyin visible, the record's pinyin is normalized, its
     * tone numbers are converted, it is split into syllables and aligned to the normalized
     * sentence, then inserted into the sentence and shown as HTML. Otherwise the plain sentence is
     * shown in the text colour. Both paths then size the view for the record's simplified parts
     * joined.
     */
    @Override
    protected void showSentence() {
        if (isPinyinVisible()) {
            if (sentenceText != null) {
                String sentence = getSentence(getCurrentRecord());
                PinyinTools.Companion pinyinTools = PinyinTools.Companion;
                String normalizedSentence = pinyinTools.getInstance().normalize(getSentence(getCurrentRecord()));
                CharacterRecord record = getCurrentRecord();
                String withPinyin = TextComposer.INSTANCE.insertPinyin(sentence,
                        pinyinTools.getInstance().alignToSentence(normalizedSentence,
                                pinyinTools.getInstance().splitSyllables(
                                        pinyinTools.getInstance().convertNumbersToTones(
                                                pinyinTools.getInstance().normalize(record != null ? record.getPinyin() : null)))));
                sentenceText.setText(HtmlTextFormatter.fromHtml(withPinyin));
            }
        } else {
            if (sentenceText != null) {
                sentenceText.setTextColor(getTextColor());
            }
            if (sentenceText != null) {
                sentenceText.setText(getSentence(getCurrentRecord()));
            }
        }

        StringBuilder builder = new StringBuilder();
        CharacterRecord record = getCurrentRecord();
        builder.append(record != null ? record.getPart1() : null);
        record = getCurrentRecord();
        builder.append(record != null ? record.getPart2() : null);
        record = getCurrentRecord();
        builder.append(record != null ? record.getPart3() : null);
        record = getCurrentRecord();
        String frase = builder.append(record != null ? record.getPart4() : null).toString();
        AnimationHelper.Companion.getInstance().autoSizeText(frase, sentenceText);
    }

}
