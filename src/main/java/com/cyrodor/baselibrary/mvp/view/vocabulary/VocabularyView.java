/*
 * Shows one screen of text on BaseLessonActivity: the title from R.string.vocabulary_view_title,
 * drawn by a TextView built in code with 16 dp padding and 22 sp text, which fills the activity.
 */
package com.cyrodor.baselibrary.mvp.view.vocabulary;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import es.cyrodor.hsk2lite.R;

import unnamed.BaseLessonActivity;

/**
 * The vocabulary list, opened at the word in the wordId extra. It shows its title.
 */
public class VocabularyView extends BaseLessonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.vocabulary_view_title);
        TextView title = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        title.setText(getTitle());
        setContentView(title);
    }

    /**
     * An empty body, so this screen does nothing of its own for the system bars.
     */
    @Override
    public void applySystemBars() {
    }
}
