package com.cyrodor.baselibrary.mvp.view.exam;

import android.os.Bundle;

import es.cyrodor.hsk2lite.R;
import game.ChineseGameActivity;

/**
 * The last exam part. The exam of this edition has no tenth section of its own, so the part hands
 * the exam progress it was given on to the report.
 */
public final class ExamGame10View extends ChineseGameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activityTrueOrFalse);
        super.onCreate(savedInstanceState);
        openFinishExam(false);
    }
}
