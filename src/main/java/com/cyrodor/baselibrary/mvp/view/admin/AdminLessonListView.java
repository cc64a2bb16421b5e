package com.cyrodor.baselibrary.mvp.view.admin;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import es.cyrodor.hsk2lite.R;

import word.Word;

/**
 * The admin page of the lessons, opened from a lesson card with the lesson in the "lessons" extra.
 * It shows its title and the lesson.
 */
public class AdminLessonListView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.admin_lessons_title);
        Object lesson = getIntent().getSerializableExtra("lessons");
        String text = getTitle().toString();
        if (lesson instanceof Word) {
            text = text + "\n" + ((Word) lesson).getChinese();
        }
        TextView title = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        title.setText(text);
        setContentView(title);
    }
}
