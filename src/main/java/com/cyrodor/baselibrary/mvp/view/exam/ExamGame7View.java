package com.cyrodor.baselibrary.mvp.view.exam;

import android.view.View;

import com.cyrodor.baselibrary.mvp.view.games.words.BoardGameView;

import java.util.ArrayList;

import model.ChineseCharacter;

import progress.GameProgress;

import res.StringRes;

/**
 * Exam part: a board reading section of two rounds worth 12 points, reached from ExamGame6View on
 * levels other than 1.
 */
public final class ExamGame7View extends BoardGameView {
   /**
    * Only onCorrectAnswer raises this, by one per solved pair.
    */
   private int solvedCount;

   @Override
   public void initViews() {
      // Two rounds, counted down to zero before moving on to ExamGame8View.
      this.setExamQuestionCount(2);
      super.initViews();
      this.setExamSectionTitle(this.getString(StringRes.reading) + " 2");
      this.setExamSectionPoints("(12 " + this.getString(StringRes.points) + ")");
      this.setExamSectionTimer(this.getString(StringRes.tutorialBoard1) + ". " + this.getString(StringRes.tutorialBoard2));
      this.setExamAudioName("animations/PET_READING.json");
      this.showExamTitle(this.getExamSectionTitle());
      this.setupExamFooter();
      this.updateExamPoints();
   }

   @Override
   protected void startNextRound(String result, Integer points) {
      if (this.getExamQuestionCount() < 1) {
         this.openActivityAndFinish(ExamGame8View.class);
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
      // For example, after 5 correct answers a wrong one adds 12 - 5 = 7 mistakes, so correct plus
      // mistakes reaches 12.
      GameProgress progress = this.getExamProgress();
      // Every pair not yet solved out of the 12 counts as a mistake
      progress.setMistakes(progress.getMistakes() + (12 - this.solvedCount));
      // Every id in the current selection is added to the answered ids, and a null selection is
      // skipped.
      ArrayList<Integer> selectedIds = this.getSelectedIds();
      if (selectedIds != null) {
         for (Integer id : selectedIds) {
            GameProgress current = this.getExamProgress();
            current.getAnsweredIds().add(id);
         }
      }

      // The selection is cleared before the overlay and the retry-or-continue choice are shown.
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
