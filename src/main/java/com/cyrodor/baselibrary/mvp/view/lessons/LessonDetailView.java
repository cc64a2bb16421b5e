/*
 * Shows one screen of text: the title from R.string.lesson_detail_title, drawn by a TextView built
 * in code with 16 dp padding and 22 sp text, which fills the whole activity.
 */
package com.cyrodor.baselibrary.mvp.view.lessons;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import es.cyrodor.hsk2lite.R;

/**
 * One lesson, the one whose id is in the LESSON_DETAIL_ID extra. It shows its title.
 */
public class LessonDetailView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lesson_detail_title);
        TextView title = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        title.setText(getTitle());
        // setContentView replaces the content with this one view, so no layout resource is
        // inflated.
        setContentView(title);
    }
}
