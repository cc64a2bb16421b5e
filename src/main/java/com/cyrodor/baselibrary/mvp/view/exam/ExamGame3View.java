/*
 * Runs a four-round true-or-false listening part of an exam on top of TrueOrFalseGameView and
 * keeps its score in the shared GameProgress. initViews sets the round count before the parent
 * builds its views, then labels the part and starts the tutorial. Each answer callback updates the
 * progress counters and refreshes the shown exam points. Once no rounds remain, startNextRound
 * leaves for ExamGame6View at level 1 and for ExamGame4View at any other level.
 */
package com.cyrodor.baselibrary.mvp.view.exam;

import android.view.View;

import com.cyrodor.baselibrary.mvp.view.games.sentences.TrueOrFalseGameView;

import model.ChineseCharacter;

import progress.GameProgress;

import res.StringRes;

public final class ExamGame3View extends TrueOrFalseGameView {
   @Override
   public void initViews() {
      // Called before super.initViews(), so the count is already in place while the parent builds
      // its views.
      this.setRoundCount(4);
      super.initViews();
      int sectionTitle = StringRes.listening;
      this.setTitle(this.getString(sectionTitle) + " 2");
      GameProgress progress = this.getProgress();
      Integer level = progress != null ? progress.getLevel() : null;
      // Levels other than 1 number this part one higher
      if (level.intValue() != 1) {
         this.setTitle(this.getString(sectionTitle) + " 3");
      }

      this.setSubtitle("(4 " + this.getString(StringRes.points) + ")");
      String description = this.getString(StringRes.trueOrFalseTutorial2);
      this.setDescription(description);
      this.setAnimation("animations/PET_EARPHONES.json");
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
         this.navigateTo(level.intValue() == 1 ? ExamGame6View.class : ExamGame4View.class);
         return;
      }

      // When rounds remain, the count is set one below the remaining rounds, the parent starts the
      // round, and only then is the exam timer advanced; the leaving branch above skips all three.
      this.setRoundCount(this.getRemainingRounds() - 1);
      super.startNextRound(result, points);
      this.advanceExamTimer();
   }

   @Override
   protected void onCorrectAnswer(View view, ChineseCharacter character) {
      super.onCorrectAnswer(view, character);
      GameProgress progress = this.getProgress();
      // Each correct answer adds one to correct and one to attempts and records the item id, so
      // four correct rounds give the 4 points in the subtitle.
      progress.setCorrect(progress.getCorrect() + 1);
      progress = this.getProgress();
      progress.setAttempts(progress.getAttempts() + 1);
      progress = this.getProgress();
      progress.getCorrectIds().add(this.getCurrentItemId());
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
      // A wrong answer only adds one to wrong; it records no item id and leaves attempts as they
      // are.
      progress.setWrong(progress.getWrong() + 1);
      this.updateLottieAnimation();
   }

   @Override
   public void onSentenceSelected(String sentence) {
   }

   @Override
   public boolean onBackKey(int ticks) {
      return false;
   }

   @Override
   public void openWord(String text) {
   }
}
