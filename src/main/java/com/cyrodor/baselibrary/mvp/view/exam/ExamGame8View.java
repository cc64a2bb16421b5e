/*
 * Runs a four-round fill-the-gap reading part on FillTheGapGameView, titled reading 2 at level 1
 * and reading 3 at any other level. Each correct answer adds one to correct and to turns. Each
 * wrong answer adds one to mistakes and records the item id in answeredIds. After the last round,
 * startNextRound moves to ExamGame9View at level 3 and to ExamGame10View at any other level, so
 * level 3 goes through the pair-card part first.
 */
package com.cyrodor.baselibrary.mvp.view.exam;

import android.view.View;

import com.cyrodor.baselibrary.mvp.view.games.sentences.FillTheGapGameView;

import model.ChineseCharacter;

import progress.GameProgress;

import res.StringRes;

public final class ExamGame8View extends FillTheGapGameView {
   @Override
   public void initViews() {
      this.setRoundCount(4);
      super.initViews();
      int sectionTitle = StringRes.reading;
      // At level 1, ExamGame6View skips ExamGame7View, whose title is reading 2, so this part
      // takes that number; after ExamGame7View it becomes reading 3.
      this.setTitle(this.getString(sectionTitle) + " 2");
      GameProgress progress = this.getProgress();
      Integer level = progress != null ? progress.getLevel() : null;
      // Levels other than 1 number this part one higher
      if (level.intValue() != 1) {
         this.setTitle(this.getString(sectionTitle) + " 3");
      }

      this.setSubtitle("(4 " + this.getString(StringRes.points) + ")");
      String description = this.getString(StringRes.tutorialRellenaHueco2);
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
         // For example, level 3 goes to ExamGame9View next, while levels 1 and 2 go straight to
         // ExamGame10View.
         this.navigateTo(level.intValue() == 3 ? ExamGame9View.class : ExamGame10View.class);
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
      // One point each for correct and turns per round; four rounds give the 4 points in the
      // subtitle.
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
      // A wrong answer adds one to mistakes, and the item id joins answeredIds just as in
      // ExamGame6View.
      progress.setMistakes(progress.getMistakes() + 1);
      progress = this.getProgress();
      progress.getAnsweredIds().add(this.getCurrentItemId());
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
