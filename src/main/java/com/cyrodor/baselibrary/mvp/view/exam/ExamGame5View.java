/*
 * Runs a single-round order-the-story listening part, worth 14 points, on OrderTheStoryGameView. A
 * correct answer adds 14 to correct and to attempts. A wrong answer adds 14 to wrong, records the
 * item id in wrongIds and shows the next button, and the retry button hook is emptied. When
 * startNextRound finds no rounds left, it goes to ExamGame6View whatever the level.
 */
package com.cyrodor.baselibrary.mvp.view.exam;

import android.view.View;

import com.cyrodor.baselibrary.mvp.view.games.stories.OrderTheStoryGameView;

import model.ChineseCharacter;

import progress.GameProgress;

import res.StringRes;

public final class ExamGame5View extends OrderTheStoryGameView {
   @Override
   public void initViews() {
      this.setRoundCount(1);
      super.initViews();
      this.setTitle(this.getString(StringRes.listening) + " 5");
      this.setSubtitle("(14 " + this.getString(StringRes.points) + ")");
      String description = this.getString(StringRes.orderTheStoryTutorial2);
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
      // Unlike ExamGame4View, the next part here does not depend on the level; reaching zero
      // rounds skips both the parent's round start and the timer advance.
      if (this.getRemainingRounds() < 1) {
         this.navigateTo(ExamGame6View.class);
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
      // At 14 per correct answer over one round, the total equals the 14 points shown in the
      // subtitle.
      progress.setCorrect(progress.getCorrect() + 14);
      progress = this.getProgress();
      progress.setAttempts(progress.getAttempts() + 14);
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
      // The penalty mirrors the reward: 14 goes to wrong, and the item id is kept in wrongIds.
      progress.setWrong(progress.getWrong() + 14);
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
