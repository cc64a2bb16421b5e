/*
 * Runs the stroke-writing game screen, where the player draws a Chinese character over an animated
 * stroke guide. nextQuestion picks the character, saves its index and resets the round. Tapping
 * the check button leads to checkDrawing, which evaluates the drawing; a correct answer then
 * flashes the background, plays a sound and calls Nf to record the result off the UI thread. The
 * current index, the current character id and the earned XP are shared between nextQuestion, Nf
 * and setupGame. onCreate must prepare the presenter, settings, layout and theme before
 * super.onCreate and startGame. Whenever the tutorial, a dialog, the timer or a returning activity
 * ends, the drawing is cleared and the stroke animation restarts.
 */
package com.cyrodor.baselibrary.mvp.view.games.words;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyrodor.baselibrary.mvp.view.base.StrokeWritingDataStudioView;

import anim.ColorAnimator;

import app.base.HomeScreen;

import config.AppConfig;

import app.data.ChineseRepository;

import drawing.BaseDrawingGameView;

import utils.FontUtils;

import game.ChineseGameActivity;

import model.ChineseCharacter;

import presenter.StrokeWritingPresenter;

import res.R;

import timer.TimerUtils;

import app.tutorial.AnalyticsHelper;
import app.tutorial.AnimationHelper;
import app.tutorial.IconTheme;
import app.tutorial.SoundPoolPlayer;
import app.tutorial.TrophyManager;
import app.tutorial.WordListManager;

public final class StrokeWritingGameView extends BaseDrawingGameView {

  /**
   * Set in loadColors from the wrong_answer color resource. It is the target color of the
   * incorrect branch of animateBackgroundFlash, and it stays 0 until loadColors has run.
   */
  private int defaultBgColor;
  /**
   * Looked up in initViews. It shows a check icon for characters already completed in this game
   * and a pending icon otherwise. Every use is null-guarded.
   */
  private ImageView feedbackImage;

  /**
   * Flashes the background to the hint color and posts the fade back 200 ms later on the main
   * looper. When the repository reports a white background, that start color replaces the one from
   * getBackgroundColor.
   */
  private void flashBackground() {
    int backgroundColor = getBackgroundColor();
    if (ChineseRepository.companion.getInstance().isWhiteBackground(this)) {
      // white
      backgroundColor = -1;
    }
    // Copied into a final local so the delayed lambda returns to exactly the color that was
    // sampled here.
    final int bgColor = backgroundColor;
    ColorAnimator.animateColor(getBackgroundView(), bgColor, getHintFlashColor(), 150, 0);
    new Handler(Looper.getMainLooper()).postDelayed(() ->
            ColorAnimator.animateColor(getBackgroundView(), getHintFlashColor(), bgColor, 150, 0), 200);
  }

  @Override
  protected void onHintRequested() {
    // Drawing is turned off before the hint is shown. Within this class only nextQuestion turns it
    // back on, so the player cannot draw again until the next character.
    setDrawingEnabled(false);
    flashBackground();
    showHint();
  }

  /**
   * Correct answers flash to the correct color and return after 350 ms. Otherwise the flash goes
   * to defaultBgColor and returns after 150 ms.
   */
  private void animateBackgroundFlash(boolean isCorrect) {
    int backgroundColor = getBackgroundColor();
    if (ChineseRepository.companion.getInstance().isWhiteBackground(this)) {
      // white
      backgroundColor = -1;
    }
    final int bgColor = backgroundColor;

    if (isCorrect) {
      ColorAnimator.animateColor(getBackgroundView(), bgColor, getCorrectColor(), 150, 0);
      new Handler(Looper.getMainLooper()).postDelayed(() ->
              ColorAnimator.animateColor(getBackgroundView(), getCorrectColor(), bgColor, 150, 0), 350);
    } else {
      ColorAnimator.animateColor(getBackgroundView(), bgColor, defaultBgColor, 100, 0);
      new Handler(Looper.getMainLooper()).postDelayed(() ->
              ColorAnimator.animateColor(getBackgroundView(), defaultBgColor, bgColor, 100, 0), 150);
    }
  }

  @Override
  protected void onStrokeAnimationFinished(boolean correct) {
    // Only a correct result flashes. The guide view is cleared in both cases, so the next
    // animation starts on an empty guide.
    if (correct) {
      animateBackgroundFlash(true);
    }
    var drawingView = getGuideDrawingView();
    if (drawingView != null) {
      drawingView.clear();
    }
  }

  @Override
  public void onTutorialClosed() {
    super.onTutorialClosed();

    // Drawings and stroke state are reset before startStrokeAnimation so the guide does not replay
    // over leftover strokes.
    clearDrawings();
    resetStrokes();

    startStrokeAnimation();

    // Play game audio
    ChineseGameActivity.playGameAudio(this, false, 1, null);
  }

  @Override
  protected void onCorrectAnswer(View view, ChineseCharacter character) {
    // The character is stored before super.onCorrectAnswer so the base handling and Nf read the
    // answered character.
    setCurrentCharacter(character);
    super.onCorrectAnswer(view, character);
    animateBackgroundFlash(true);
    showCelebration();
    SoundPoolPlayer.companion.getInstance().playSound(this, 0);
    // Nf only starts a background thread, so saveProgress below runs without waiting for the hit
    // or completion records.
    Nf();

    if (feedbackImage != null) {
      feedbackImage.setImageResource(R.drawable.ic_check);
    }

    setGameName("StrokeWriting");
    saveProgress();
  }

  /**
   * The id and correctness are read on the UI thread before the thread starts, because
   * nextQuestion can change them while the thread runs. On the thread, the repository records the
   * hit or miss and marks first completions, then score updates are posted back to the UI thread.
   */
  public void Nf() {
    final int characterId = getCurrentCharacterId();
    final boolean lastAnswerCorrect = wasLastAnswerCorrect();
    new Thread() {
      @Override
      public void run() {

        ChineseRepository repository = ChineseRepository.companion.getInstance();
        // This runs on every call, before the hit/miss branch; a miss also increments the failure
        // counter.
        ChineseRepository.incrementCounter(repository, StrokeWritingGameView.this,
                "CONTADOR_ACIERTOS_STROKE_WRITING", null, 4, null);

        if (lastAnswerCorrect) {
          repository.recordHit(StrokeWritingGameView.this, 7, characterId);
        } else {
          repository.recordMiss(StrokeWritingGameView.this, 7, characterId);
          ChineseRepository.incrementCounter(repository, StrokeWritingGameView.this,
                  "CONTADOR_FALLOS_STROKE_WRITING", null, 4, null);
        }

        // Update score: +5 first completion, +1 replay
        final boolean firstCompletion =
                !repository.isCompleted(StrokeWritingGameView.this, "StrokeWriting", characterId);
        // isCompleted is read before markCompleted, so this one call decides the reward: 5 XP for
        // a new character, 1 XP for a repeat.
        if (firstCompletion) {
          repository.markCompleted(StrokeWritingGameView.this, "StrokeWriting", characterId);
        }

        runOnUiThread(()-> {
          // XP is added only if the player is still on the same character. nextQuestion zeroes
          // earned XP for a new character, so a late result is dropped rather than credited there.
          // For example, 0 becomes 5 on a first completion.
          if (getCurrentCharacterId() == characterId) {
            setEarnedXp(getEarnedXp() + (firstCompletion ? 5 : 1));
          }
          // These three calls run even when the id check above skipped the XP update.
          TrophyManager.companion.getInstance().showXp(StrokeWritingGameView.this, getXpTextView(), 1, true);
          unlockAchievement("logroStrokeWriting", "StrokeWriting", AppConfig.values.getMaxStrokeWritingPoints());
          refreshScore();
        });
      }
    }.start();
  }

  @Override
  protected void showTutorialDialog() {
    // The stats info dialog is shown only after the TUTORIAL_TRAZOS tutorial has been seen.
    if (ChineseRepository.companion.getInstance().hasSeenTutorial(this, "TUTORIAL_TRAZOS")) {
      HomeScreen.showInfoDialog(
              this,
              0,
              "",
              R.drawable.ic_info,
              "",
              ChineseRepository.companion.getInstance().getGameStats(this, "TIME_PLAYED_STROKE_WRITING", "CONTADOR_ACIERTOS_STROKE_WRITING", "CONTADOR_FALLOS_STROKE_WRITING"),
              3500,
              500,
              false,
              128,
              null
      );
    }
  }

  @Override
  protected void setupGame() {
    // The id is set to -1 before super.setupGame. A saved index past the end wraps to 0; for
    // example, with 12 entries a saved index of 12 becomes 0.
    setCurrentCharacterId(-1);
    setTimeFactor(0.5);

    setTimePlayedKey("TIME_PLAYED_STROKE_WRITING");
    setGameTimeKey("GAME_STROKE_WRITING_TIME");

    if (getCurrentIndex()>= getEntries().size()) {
      setCurrentIndex(0);
    }

    setTimerEnabled(true);

    super.setupGame();
    // Columns are set after super.setupGame has run.
    setColumns(4);
  }

  @Override
  protected void addToWordList(boolean animated) {
    // Adds the current hanzi, or null when no character is set.
    WordListManager.addWord(WordListManager.companion.getInstance(), this,
            getCurrentCharacter() != null ? getCurrentCharacter().getHanzi() : null, null, 4, null);
  }

  @Override
  protected void restartGame(boolean looping) {
    // The pending flag makes the next nextQuestion reset game progress. nextQuestion runs at 150
    // ms and the stroke reset at 350 ms, so the new character is chosen before its guide animation
    // starts.
    setRestartPending(true);
    setGameFinished(false);

    resetBoard();
    setMistakes(0);

    new Handler(Looper.getMainLooper()).postDelayed(() -> nextQuestion(null, null), 150);
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      clearDrawings();
      resetStrokes();
      startStrokeAnimation();
    }, 350);
  }

  @Override
  public void onDialogClosed() {
    // Same restart sequence as onTutorialClosed: clear, reset strokes, animate, then play the game
    // audio.
    super.onDialogClosed();

    clearDrawings();
    resetStrokes();

    startStrokeAnimation();

    // Play game audio
    ChineseGameActivity.playGameAudio(this, false, 1, null);
  }

  @Override
  public boolean isOptionEnabled(int value) {
    // Reports every option value as disabled.
    return false;
  }

  @Override
  public void initViews() {
    // The drawing, overlay and guide views are assigned first, because the listener below and
    // later setup read them through the getters.
    setDrawingView(
            findViewById(R.id.drawing_view)
    );
    setOverlayDrawingView(
            findViewById(R.id.overlay_drawing_view)
    );
    setGuideDrawingView(
            findViewById(R.id.guide_drawing_view)
    );

    var drawingView = getDrawingView();
    if (drawingView != null) {
      drawingView.setUndoAndRedoEnable(true);
    }

    var drawingViewLayout = getDrawingView();
    if (drawingViewLayout != null) {
      var viewTreeObserver = drawingViewLayout.getViewTreeObserver();
      if (viewTreeObserver != null) {
        // A one-shot listener: it removes itself on the first layout pass, when the drawing view
        // has real sizes, then logs the screen and drawing dimensions.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            var view = StrokeWritingGameView.this.getDrawingView();
            if (view != null) {
              var viewTreeObserver = view.getViewTreeObserver();
              if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
              }
            }
            var tag = getLogTag();
            logDebug(tag,
                    "Screen size: " + getScreenHeight() + " x " + getScreenWidth() + " \nDrawing size: "
                            + (StrokeWritingGameView.this.getDrawingView() != null ? StrokeWritingGameView.this.getDrawingView().getHeight() : null) + " x "
                            + (StrokeWritingGameView.this.getDrawingView() != null ? StrokeWritingGameView.this.getDrawingView().getWidth() : null)
            );
          }
        });
      }
    }

    setMainTextView(
            findViewById(R.id.main_text)
    );
    setSecondaryTextView(
            findViewById(R.id.secondary_text)
    );
    setPromptTextView(
            findViewById(R.id.prompt_text)
    );

    feedbackImage = findViewById(R.id.feedback_image);

    setResultIcon(
            findViewById(R.id.result_icon)
    );

    setDonutProgress(
            findViewById(R.id.donut_progress)
    );

    setDonutTextView(findViewById(R.id.donut_text));

    setNextButton(findViewById(R.id.next_button));

    setSkipButton((ImageView) findViewById(R.id.skip_button));

    setCounterTextView(findViewById(R.id.counter_text));

    var donutResultIcon = getResultIcon();
    if (donutResultIcon != null) {
      donutResultIcon.setColorFilter(getAccentColor());
    }

    // Both decoration text views are hidden here; the same views get text color 0 below.
    var decoration_big = getLargeTextView();
    if (decoration_big != null) {
      decoration_big.setVisibility(View.GONE);
    }
    var decoration_small = getSmallTextView();
    if (decoration_small != null) {
      decoration_small.setVisibility(View.GONE);
    }

    var imagenTuto = getTutorialImage();
    if (imagenTuto != null) {
      imagenTuto.setVisibility(View.GONE);
    }

    if (feedbackImage != null) {
      feedbackImage.setVisibility(View.VISIBLE);
    }

    var stars = getLargeTextView();
    if (stars != null) {
      stars.setTextColor(0);
    }
    var xp = getSmallTextView();
    if (xp != null) {
      xp.setTextColor(0);
    }

    // Applies the medium font to these three views and the bold font to the title.
    TextView [] tvs = { getPronunciationTextView(), getXpTextView(), getExtraTextView() };
    AppConfig.Fonts fonts = AppConfig.Fonts.INSTANCE;
    FontUtils.applyFont(tvs, fonts.getMedium());

    FontUtils.applyFontToView(getTitleTextView(), fonts.getBold());

    // Runs only after this class has assigned its views, colors and fonts.
    super.initViews();

    setToolbarTitle(getString(R.string.strokeWriting), R.drawable.ic_stroke_writing);

    setupToolbar();

    setupBackButton();

    ImageView homeIcon = getToolbarIcon();
    setupToolbarIcon(homeIcon,
            getString(R.string.strokeWriting),
            IconTheme.INSTANCE.useLightIcons(this)
    );

    // The data studio button is shown only when the repository enables it. Its click opens
    // StrokeWritingDataStudioView and finishes this activity.
    if (ChineseRepository.companion.getInstance().isDataStudioEnabled(this)) {
      ImageView dataStudio = getDataStudioButton();
      if (dataStudio != null){
        dataStudio.setVisibility(View.VISIBLE);
      }
      dataStudio = getDataStudioButton();
      if (dataStudio != null){
        dataStudio.setImageResource(R.drawable.ic_stroke_writing);
      }

      dataStudio = getDataStudioButton();
      if (dataStudio != null){
        dataStudio.setOnClickListener((v) -> {
          startActivity(new Intent(StrokeWritingGameView.this, StrokeWritingDataStudioView.class));
          finish();
        });
      }
    }
  }

  @Override
  protected void onPlayAgain() {
    super.onPlayAgain();
    // Play again goes through restartGame, so the pending-restart path in nextQuestion resets the
    // progress.
    restartGame(true);
  }

  @Override
  protected void onTimerFinished() {
    super.onTimerFinished();
    // When the timer ends, the guide animation restarts on a cleared drawing.
    clearDrawings();
    resetStrokes();
    startStrokeAnimation();
  }

  @Override
  protected void checkDrawing() {
    // An empty drawing only shows a toast and leaves the countdown running. Otherwise the
    // countdown is cancelled before evaluateDrawing runs.
    if (!isDrawingEmpty()) {
      super.checkDrawing();
      TimerUtils.cancel(getCountdown());
      evaluateDrawing();
    } else {
      Toast.makeText(this, getString(R.string.drawCharacterFirst), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void setupListeners() {
    super.setupListeners();

    var imgHint = getPronunciationTextView();
    if (imgHint != null) {
      // Tapping the pronunciation text plays the current character's audio; the name is null when
      // no character is set.
      imgHint.setOnClickListener((v) -> {
        playAudio(getCurrentCharacter() != null ? getCurrentCharacter().getAudioName() : null);
      });
    }

    var shareButton = getCheckButton();
    if (shareButton != null) {
      shareButton.setOnClickListener((v) -> {
        // The animation, tint and check run only when canCheckDrawing allows it.
        if (canCheckDrawing()) {
          AnimationHelper.companion.getInstance().playAnimation(StrokeWritingGameView.this, getCheckButton());
          AnimationHelper.companion.getInstance().tintImageView(getCheckButton(), getPrimaryColor(), getAccentColor());
          checkDrawing();
        }
      });
    }
  }

  @Override
  @SuppressLint("SetTextI18n")
  protected void nextQuestion(String customText, Integer customImage) {
    super.nextQuestion(customText, customImage);

    try {
      setGameName("StrokeWriting");

      // A value of -1 on the first question forces the full setup below. There are three ways to
      // pick the character: a requested character sets the index from its id; otherwise the entry
      // at the current index supplies the id; and when a restart is pending, progress is reset,
      // the flag is cleared and the index is looked up from the id.
      int previousLevel = isFirstQuestion() ? -1 : getCurrentCharacterId();
      Boolean respuesta_correcta = selectRequestedCharacter(customText, customImage, getCharacterFilter());
      if (respuesta_correcta) {
        setCurrentIndex(findCharacterIndex(getCurrentCharacterId()));
      } else {
        if (!isRestartPending()) {
          setCurrentCharacterId(getEntries().get(getCurrentIndex()).getCharacterId());
        } else {
          ChineseGameActivity.resetGameProgress(this, "StrokeWriting", 0, 2, null);
          setRestartPending(false);
          setCurrentIndex(findCharacterIndex(getCurrentCharacterId()));
        }
      }

      ChineseRepository repository = ChineseRepository.companion.getInstance();
      // The index is saved and the level is taken from the entry before the round is set up.
      repository.saveStrokeWritingIndex(this, getCurrentIndex());
      setCurrentLevel(getEntries().get(getCurrentIndex()).getLevel());

      // The round is rebuilt only when the character changed; for example, previous -1 and id 42
      // differ. When the character is the same, only the info text is refreshed in the else
      // branch.
      if (getCurrentCharacterId()!= previousLevel) {

        TimerUtils.cancel(getCountdown());
        // The countdown is cancelled before the round reset and before the new character is loaded
        // for the current language.
        resetRound();
        setCurrentCharacter(repository.getCharacter(this, getCurrentCharacterId(), getLanguage()));

        // The title, pronunciation and info views are hidden until the delayed block fills them
        // in.
        if (getTitleTextView() != null && getTitleTextView().getVisibility() == View.VISIBLE) {
          getTitleTextView().setVisibility(View.INVISIBLE);
        }

        if (getPronunciationTextView() != null) {
          getPronunciationTextView().setVisibility(View.INVISIBLE);
        }

        if (getInfoTextView() != null) {
          getInfoTextView().setVisibility(View.INVISIBLE);
        }

        // The feedback icon shows whether this character was already completed in the game.
        if (repository.isCompleted(this, "StrokeWriting", getCurrentCharacterId())) {
          if (feedbackImage != null) {
            feedbackImage.setImageResource(R.drawable.ic_check);
          }
        } else {
          if (feedbackImage != null) {
            feedbackImage.setImageResource(R.drawable.ic_pending);
          }
        }

        // After 500 ms the pronunciation view shows "[pronunciation] meaning", the info view is
        // filled, and both are made visible. This callback runs outside the outer try, so it
        // catches and prints its own exceptions.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
          try {
            TextView pronunciationView = getPronunciationTextView();
            if (pronunciationView != null) {
              StringBuilder cadena_completa = new StringBuilder();
              cadena_completa.append('[');
              cadena_completa.append(getPronunciation(getCurrentCharacter()));
              cadena_completa.append("] ");
              cadena_completa.append(getCurrentCharacter() != null? getCurrentCharacter().getMeaning(): null);
              pronunciationView.setText(cadena_completa.toString());
            }

            String entryText = getEntries().get(getCurrentIndex()).getText();
            showCharacterInfo(entryText,
                    getCurrentCharacter(),
                    getInfoTextView());

            if (getPronunciationTextView() != null) {
              getPronunciationTextView().setVisibility(View.VISIBLE);
            }

            if (getInfoTextView() != null) {
              getInfoTextView().setVisibility(View.VISIBLE);
            }

            onQuestionShown();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }, 500);

        resetTimer();
        resetHint();

        // Earned XP is zeroed for each new character; the XP check in Nf relies on this.
        setEarnedXp(0);
        setDrawingEnabled(true);

        TrophyManager.companion.getInstance().hideWithDelay(getXpTextView());

        // When the tutorial is still pending, the game audio plays after 500 ms.
        if (isTutorialPending("TUTORIAL_TRAZOS")) {
          new Handler(Looper.getMainLooper()).postDelayed(() ->
                  ChineseGameActivity.playGameAudio(this, false, 1, null), 500);
        }

        setHintUsed(false);

      } else {
        String entryText = getEntries().get(getCurrentIndex()).getText();
        showCharacterInfo(entryText,
                getCurrentCharacter(),
                getInfoTextView());
      }

    } catch (Exception e) {
      e.printStackTrace();
      // Any failure in question setup is printed and logged to analytics as ERROR_JUEGO_TRAZOS.
      AnalyticsHelper.companion.getInstance().logError(this, "ERROR_JUEGO_TRAZOS");
    }
  }

  @Override
  protected void onNextClicked(ImageView btnOption) {
    super.onNextClicked(btnOption);
    // Next and skip both load the following question 150 ms after the base handling.
    new Handler(Looper.getMainLooper()).postDelayed(() -> nextQuestion(null, null), 150);
  }

  @Override
  protected void onSkipClicked(ImageView btnOption) {
    super.onSkipClicked(btnOption);
    new Handler(Looper.getMainLooper()).postDelayed(() -> nextQuestion(null, null), 150);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // The window, presenter, log tag, settings, layout and theme are all set before
    // super.onCreate. startGame runs afterwards.
    prepareWindow();
    setPresenter(new StrokeWritingPresenter(this));

    setLogTag(StrokeWritingGameView.class.getSimpleName());

    loadSettings();

    setContentView(R.layout.activity_stroke_writing_game);

    applyTheme();

    super.onCreate(savedInstanceState);

    startGame();

    // The stroke animation starts here only when the tutorial was already seen; otherwise
    // onTutorialClosed starts it.
    if (isGameActive()) {
      if (ChineseRepository.companion.getInstance().hasSeenTutorial(this, "TUTORIAL_TRAZOS")) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
          clearDrawings();
          resetStrokes();

          startStrokeAnimation();
        }, 150);
      }
    }
  }

  @Override
  public void loadColors() {
    super.loadColors();
    // Called after super.loadColors; this is where defaultBgColor gets its value.
    defaultBgColor = ContextCompat.getColor(this, R.color.wrong_answer);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // On a RESULT_OK return for request 1039 while the game is active, the guide animation
    // restarts on a cleared drawing after 150 ms.
    if (requestCode == 1039) {
      if (resultCode == RESULT_OK) {
        if (isGameActive()) {
          new Handler(Looper.getMainLooper()).postDelayed(() -> {
            clearDrawings();
            resetStrokes();
            startStrokeAnimation();
          }, 150);
        }
      }
    }
  }

  @Override
  public void onGameStarted() {
    super.onGameStarted();
    // The theme is applied again after super.onGameStarted.
    applyTheme();
  }

}
