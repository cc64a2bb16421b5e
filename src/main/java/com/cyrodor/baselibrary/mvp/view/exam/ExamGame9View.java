package com.cyrodor.baselibrary.mvp.view.exam;

import android.view.View;

import com.cyrodor.baselibrary.mvp.view.games.flashcard.PairCardGameView;

import java.util.ArrayList;

import model.ChineseCharacter;

import progress.GameProgress;

import res.StringRes;

/**
 * Exam part: a pair-card reading section of two rounds worth 12 points, reached from ExamGame8View
 * only on level 3.
 */
public final class ExamGame9View extends PairCardGameView {
   /**
    * Only onCorrectAnswer raises this, by one per matched pair.
    */
   private int solvedCount;

   @Override
   public void initViews() {
      this.setExamQuestionCount(2);
      super.initViews();
      this.setExamSectionTitle(this.getString(StringRes.reading) + " 4");
      this.setExamSectionPoints("(12 " + this.getString(StringRes.points) + ")");
      this.setExamSectionTimer(this.getString(StringRes.tutorialPairCards1) + ". " + this.getString(StringRes.tutorialPairCards2));
      this.setExamAudioName("animations/PET_EARPHONES.json");
      this.showExamTitle(this.getExamSectionTitle());
      this.setupExamFooter();
      this.updateExamPoints();
   }

   @Override
   public void awardPairCard() {
   }

   @Override
   protected void startNextRound(String result, Integer points) {
      if (this.getExamQuestionCount() < 1) {
         // Every level goes on to ExamGame10View, with no level check here.
         this.openActivityAndFinish(ExamGame10View.class);
         return;
      }

      this.setExamQuestionCount(this.getExamQuestionCount() - 1);
      super.startNextRound(result, points);
      this.onExamQuestionAnswered();
   }

   @Override
   protected void onCorrectAnswer(View view, ChineseCharacter character) {
      super.onCorrectAnswer(view, character);
      GameProgress progress = this.getExamProgress();
      progress.setCorrect(progress.getCorrect() + 1);
      progress = this.getExamProgress();
      progress.setTurns(progress.getTurns() + 1);
      // In this part the selected ids are recorded on a correct match, and a null selection is
      // skipped.
      ArrayList<Integer> selectedIds = this.getCharacterIds();
      if (selectedIds != null) {
         for (Integer id : selectedIds) {
            GameProgress current = this.getExamProgress();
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
      // For example, with 8 pairs matched a wrong answer adds 12 - 8 = 4 mistakes, so correct plus
      // mistakes reaches 12.
      GameProgress progress = this.getExamProgress();
      // Every pair not yet solved out of the 12 counts as a mistake
      progress.setMistakes(progress.getMistakes() + (12 - this.solvedCount));
      this.setSelection(null);
      this.showWrongOverlay();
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
