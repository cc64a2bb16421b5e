/*
 * Runs a four-round multiple-option reading part on MultiOptionGameView. Every exit from the
 * listening parts in these views leads here. Scoring hooks into markOptionAnswered rather than
 * onCorrectAnswer and adds to correct and turns. A wrong answer adds to mistakes and records the
 * item id in answeredIds. After the last round, startNextRound goes to ExamGame8View at level 1
 * and to ExamGame7View at any other level, so level 1 skips the board part.
 */
package com.cyrodor.baselibrary.mvp.view.exam;

import android.view.View;

import com.cyrodor.baselibrary.mvp.view.games.words.MultiOptionGameView;

import model.ChineseCharacter;

import progress.GameProgress;

import res.StringRes;

public final class ExamGame6View extends MultiOptionGameView {
   @Override
   protected void showCharacterDetail(boolean single) {
   }

   @Override
   public void initViews() {
      this.setRoundCount(4);
      super.initViews();
      this.setTitle(this.getString(StringRes.reading) + " 1");
      this.setSubtitle("(4 " + this.getString(StringRes.points) + ")");
      String description = this.getString(StringRes.tutorialMultiOpcion2);
      this.setDescription(description);
      this.setAnimation("animations/PET_READING.json");
      this.showExamTitle(this.getExamSectionTitle());
      this.startTutorial();
      this.updateExamPoints();
   }

   @Override
   protected void startNextRound(String result, Integer points) {
      if (this.getRemainingRounds() < 1) {
         // No rounds left: continue with the next exam part for this level
         GameProgress progress = this.getProgress();
         Integer level = progress != null ? progress.getLevel() : null;
         // The level is read only once no rounds remain, so it decides the next part at the moment
         // of leaving.
         this.navigateTo(level.intValue() == 1 ? ExamGame8View.class : ExamGame7View.class);
         return;
      }

      this.setRoundCount(this.getRemainingRounds() - 1);
      super.startNextRound(result, points);
      this.advanceExamTimer();
   }

   @Override
   protected void markOptionAnswered(View view, ChineseCharacter character) {
      super.markOptionAnswered(view, character);
      GameProgress progress = this.getProgress();
      // Each marked option adds one to correct and one to turns, not attempts; four rounds give
      // the 4 points in the subtitle.
      progress.setCorrect(progress.getCorrect() + 1);
      progress = this.getProgress();
      progress.setTurns(progress.getTurns() + 1);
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
      GameProgress progress = this.getProgress();
      // Wrong answers count in mistakes, not in wrong as in the listening parts, and the item id
      // goes to answeredIds.
      progress.setMistakes(progress.getMistakes() + 1);
      progress = this.getProgress();
      progress.getAnsweredIds().add(this.getCurrentItemId());
      this.updateLottieAnimation();
   }

   @Override
   public boolean onBackKey(int ticks) {
      return false;
   }

   @Override
   public void openWord(String text) {
   }
}
