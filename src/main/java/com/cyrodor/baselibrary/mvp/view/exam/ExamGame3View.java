package com.cyrodor.baselibrary.mvp.view.exam;

import android.view.View;

import com.cyrodor.baselibrary.mvp.view.games.sentences.TrueOrFalseGameView;

import model.ChineseCharacter;

import progress.GameProgress;

import res.StringRes;

/**
 * Exam part: a true-or-false listening section of four rounds, each correct answer worth one
 * point.
 */
public final class ExamGame3View extends TrueOrFalseGameView {
   @Override
   public void initViews() {
      // Set before super.initViews() so the base setup already has four rounds in place.
      this.setExamQuestionCount(4);
      super.initViews();
      int sectionTitle = StringRes.listening;
      this.setExamSectionTitle(this.getString(sectionTitle) + " 2");
      GameProgress progress = this.getExamProgress();
      Integer level = progress != null ? progress.getLevel() : null;
      // Levels other than 1 number this part one higher
      if (level.intValue() != 1) {
         this.setExamSectionTitle(this.getString(sectionTitle) + " 3");
      }

      this.setExamSectionPoints("(4 " + this.getString(StringRes.points) + ")");
      String description = this.getString(StringRes.trueOrFalseTutorial2);
      this.setExamSectionTimer(description);
      this.setExamAudioName("animations/PET_EARPHONES.json");
      this.showExamTitle(this.getExamSectionTitle());
      this.setupExamFooter();
      this.updateExamPoints();
   }

   @Override
   protected void startNextRound(String result, Integer points) {
      if (this.getExamQuestionCount() < 1) {
         // No rounds left: continue with the next exam part for this level
         GameProgress progress = this.getExamProgress();
         Integer level = progress != null ? progress.getLevel() : null;
         // Level 1 skips ahead to ExamGame6View, and every other level continues with
         // ExamGame4View.
         this.openActivityAndFinish(level.intValue() == 1 ? ExamGame6View.class : ExamGame4View.class);
         return;
      }

      // The count runs 4, 3, 2, 1, 0, and the call that finds 0 leaves the part instead of
      // starting a round.
      this.setExamQuestionCount(this.getExamQuestionCount() - 1);
      super.startNextRound(result, points);
      this.onExamQuestionAnswered();
   }

   @Override
   protected void onCorrectAnswer(View view, ChineseCharacter character) {
      super.onCorrectAnswer(view, character);
      GameProgress progress = this.getExamProgress();
      // Correct and attempts each rise by one, matching the one point per question shown in the
      // subtitle.
      progress.setCorrect(progress.getCorrect() + 1);
      progress = this.getExamProgress();
      progress.setAttempts(progress.getAttempts() + 1);
      progress = this.getExamProgress();
      progress.getCorrectIds().add(this.getNumberId());
      this.updateLottieColor();
      this.updateExamPoints();
   }

   /**
    * These base actions are left empty, so they do nothing during the exam.
    */
   @Override
   public void onLessonSelected(String type, boolean isTest) {
   }

   @Override
   public void openCharacterDetail(ChineseCharacter character, String text, Integer position) {
   }

   @Override
   protected void initGameData() {
      super.initGameData();
      // Applied after the base setup, so any value it set for these is replaced.
      this.setTimerLimit(1);
      this.setAutoStart(true);
   }

   @Override
   protected void showSnackBar(int requestCode, String screenName, int messageId, String actionText, String params, int originActionText, int tint, boolean length) {
   }

   @Override
   protected void onWrongAnswer(View view) {
      super.onWrongAnswer(view);
      GameProgress progress = this.getExamProgress();
      progress.setWrong(progress.getWrong() + 1);
      this.updateLottieAnimation();
   }

   @Override
   public void onSentenceSelected(String sentence) {
   }

   @Override
   public boolean onBackKey(int ticks) {
      // Returns false for every tick count, so this view never handles the back key itself.
      return false;
   }

   @Override
   public void openWord(String text) {
   }
}
