/*
 * Runs a two-round pair-card reading part worth 12 points on PairCardGameView; ExamGame8View leads
 * here at level 3. Each correct answer adds one to correct and to turns, adds every id from
 * getCharacterIds to answeredIds and bumps solvedCount. A wrong answer charges each unsolved pair
 * of the 12 as a mistake, clears the selection and shows the wrong overlay and the
 * retry-or-continue choice. awardPairCard is emptied, and after the last round the exam always
 * moves to ExamGame10View.
 */
package com.cyrodor.baselibrary.mvp.view.exam;

import android.view.View;

import com.cyrodor.baselibrary.mvp.view.games.flashcard.PairCardGameView;

import java.util.ArrayList;

import model.ChineseCharacter;

import progress.GameProgress;

import res.StringRes;

public final class ExamGame9View extends PairCardGameView {
   /**
    * Pairs matched so far in this view instance; it is incremented only in onCorrectAnswer and
    * read by onWrongAnswer.
    */
   private int solvedCount;

   @Override
   public void initViews() {
      this.setRoundCount(2);
      super.initViews();
      this.setTitle(this.getString(StringRes.reading) + " 4");
      this.setSubtitle("(12 " + this.getString(StringRes.points) + ")");
      this.setDescription(this.getString(StringRes.tutorialPairCards1) + ". " + this.getString(StringRes.tutorialPairCards2));
      this.setAnimation("animations/PET_EARPHONES.json");
      this.showExamTitle(this.getExamSectionTitle());
      this.startTutorial();
      this.updateExamPoints();
   }

   @Override
   public void awardPairCard() {
   }

   @Override
   protected void startNextRound(String result, Integer points) {
      if (this.getRemainingRounds() < 1) {
         this.navigateTo(ExamGame10View.class);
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
      ArrayList<Integer> selectedIds = this.getCharacterIds();
      // Unlike ExamGame7View, ids are recorded on a match, not on a mistake; a null list adds
      // none.
      if (selectedIds != null) {
         for (Integer id : selectedIds) {
            GameProgress current = this.getProgress();
            current.getAnsweredIds().add(id);
         }
      }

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
      // For example, after 9 matches, a wrong answer adds 12 - 9 = 3 to mistakes; no ids are
      // recorded on this path.
      GameProgress progress = this.getProgress();
      // Every pair not yet solved out of the 12 counts as a mistake
      progress.setMistakes(progress.getMistakes() + (12 - this.solvedCount));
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
