/*
 * Runs a two-round board reading part worth 12 points on BoardGameView; ExamGame6View leads here
 * when the level is not 1. Each correct answer adds one to correct and to turns and bumps
 * solvedCount. A wrong answer charges every unsolved pair of the 12 as a mistake at once and
 * records the selected ids. It then clears the selection and shows the wrong overlay and the
 * retry-or-continue choice. After the last round it always moves to ExamGame8View.
 */
package com.cyrodor.baselibrary.mvp.view.exam;

import android.view.View;

import com.cyrodor.baselibrary.mvp.view.games.words.BoardGameView;

import java.util.ArrayList;

import model.ChineseCharacter;

import progress.GameProgress;

import res.StringRes;

public final class ExamGame7View extends BoardGameView {
   /**
    * Pairs solved so far in this view instance; the field is only ever incremented, so it sums
    * over both rounds and sets the mistake charge in onWrongAnswer.
    */
   private int solvedCount;

   @Override
   public void initViews() {
      this.setRoundCount(2);
      super.initViews();
      this.setTitle(this.getString(StringRes.reading) + " 2");
      this.setSubtitle("(12 " + this.getString(StringRes.points) + ")");
      this.setDescription(this.getString(StringRes.tutorialBoard1) + ". " + this.getString(StringRes.tutorialBoard2));
      this.setAnimation("animations/PET_READING.json");
      this.showExamTitle(this.getExamSectionTitle());
      this.startTutorial();
      this.updateExamPoints();
   }

   @Override
   protected void startNextRound(String result, Integer points) {
      if (this.getRemainingRounds() < 1) {
         // The next part is fixed here; zero remaining rounds skips the parent's round start and
         // the timer advance.
         this.navigateTo(ExamGame8View.class);
         return;
      }

      this.setRoundCount(this.getRemainingRounds() - 1);
      super.startNextRound(result, points);
      this.advanceExamTimer();
   }

   @Override
   protected void onCorrectAnswer(View view, ChineseCharacter character) {
      super.onCorrectAnswer(view, character);
      GameProgress progress = this.getProgress();
      progress.setCorrect(progress.getCorrect() + 1);
      progress = this.getProgress();
      progress.setTurns(progress.getTurns() + 1);
      ++this.solvedCount;
      this.updateLottieColor();
      this.updateExamPoints();
   }

   @Override
   public void onLessonSelected(String type, boolean isTest) {
   }

   @Override
   public void openCharacterDetail(ChineseCharacter character, String text, Integer position) {
   }

   @Override
   protected void initGame() {
      super.initGame();
      this.setTimerLimit(1);
      this.setAutoStart(true);
   }

   @Override
   protected void showSnackBar(int requestCode, String screenName, int messageId, String actionText, String params, int originActionText, int tint, boolean length) {
   }

   @Override
   protected void onWrongAnswer(View view) {
      super.onWrongAnswer(view);
      // For example, with 5 pairs solved, a wrong answer adds 12 - 5 = 7 to mistakes.
      GameProgress progress = this.getProgress();
      // Every pair not yet solved out of the 12 counts as a mistake
      progress.setMistakes(progress.getMistakes() + (12 - this.solvedCount));
      ArrayList<Integer> selectedIds = this.getSelectedIds();
      // A null list is skipped; otherwise each selected id is added to answeredIds, and this
      // happens before the selection is cleared below.
      if (selectedIds != null) {
         for (Integer id : selectedIds) {
            GameProgress current = this.getProgress();
            current.getAnsweredIds().add(id);
         }
      }

      this.setSelection(null);
      this.showWrongOverlay();
      this.updateLottieAnimation();
      this.showRetryOrContinue();
   }

   @Override
   public boolean onBackKey(int ticks) {
      return false;
   }

   @Override
   public void openWord(String text) {
   }
}
