/*
 * Runs a single-round listening-story part of an exam, worth 10 points, on
 * ListeningStoriesGameView. A correct answer adds 10 to correct and to attempts. A wrong answer
 * adds 10 to wrong, records the item id and shows the next button, and the retry button hook is
 * emptied. Once no rounds remain, startNextRound moves on to ExamGame5View at level 3 and to
 * ExamGame6View at any other level.
 */
package com.cyrodor.baselibrary.mvp.view.exam;

import android.view.View;

import com.cyrodor.baselibrary.mvp.view.games.stories.ListeningStoriesGameView;

import model.ChineseCharacter;

import progress.GameProgress;

import res.StringRes;

public final class ExamGame4View extends ListeningStoriesGameView {
   @Override
   public void initViews() {
      this.setRoundCount(1);
      super.initViews();
      this.setTitle(this.getString(StringRes.listening) + " 4");
      this.setSubtitle("(10 " + this.getString(StringRes.points) + ")");
      String description = this.getString(StringRes.listeningStoriesTutorial2);
      this.setDescription(description);
      this.setAnimation("animations/PET_EARPHONES.json");
      this.showExamTitle(this.getExamSectionTitle());
      this.startTutorial();
      this.updateExamPoints();
   }

   @Override
   protected void showRetryButton() {
   }

   @Override
   protected void startNextRound(String result, Integer points) {
      if (this.getRemainingRounds() < 1) {
         // No rounds left: continue with the next exam part for this level
         GameProgress progress = this.getProgress();
         Integer level = progress != null ? progress.getLevel() : null;
         this.navigateTo(level.intValue() == 3 ? ExamGame5View.class : ExamGame6View.class);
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
      // Both counters grow by the full 10 that the subtitle states, because this part has a single
      // round.
      progress.setCorrect(progress.getCorrect() + 10);
      progress = this.getProgress();
      progress.setAttempts(progress.getAttempts() + 10);
      this.updateLottieColor();
      this.updateExamPoints();
   }

   @Override
   public void onLessonSelected(String type, boolean isTest) {
   }

   @Override
   public void openCharacterDetail(ChineseCharacter character, String text, Integer position) {
   }

   /**
    * Setup hooks into initGameData rather than initGame; the timer limit and auto start are
    * applied after the parent's data setup has run.
    */
   @Override
   protected void initGameData() {
      super.initGameData();
      this.setTimerLimit(1);
      this.setAutoStart(true);
   }

   @Override
   protected void showSnackBar(int requestCode, String screenName, int messageId, String actionText, String params, int originActionText, int tint, boolean length) {
   }

   @Override
   protected void onWrongAnswer(View view) {
      super.onWrongAnswer(view);
      GameProgress progress = this.getProgress();
      // The wrong item's id goes to wrongIds, and showNextButton is called directly because
      // showRetryButton does nothing in this class.
      progress.setWrong(progress.getWrong() + 10);
      progress = this.getProgress();
      progress.getWrongIds().add(this.getCurrentItemId());
      this.updateLottieAnimation();
      this.showNextButton();
   }

   @Override
   public boolean onBackKey(int ticks) {
      return false;
   }

   @Override
   public void openWord(String text) {
   }
}
