/*
 * Sets the title from a string resource, then makes one padded TextView the whole screen. It shows
 * that title and, when the extra holds a ChineseCharacter, its simplified form on a second line.
 */
package com.cyrodor.baselibrary.mvp.view.admin;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import es.cyrodor.hsk2lite.R;

import model.ChineseCharacter;

/**
 * The admin content page of a word, opened with the word in the CARACTERER_TO_OPEN extra. It shows
 * its title and the word.
 */
public class AdminContentView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.admin_content_title);
        Object word = getIntent().getSerializableExtra("CARACTERER_TO_OPEN");
        String text = getTitle().toString();
        // A missing extra, or one of another type, fails the instanceof check and leaves the title
        // alone.
        if (word instanceof ChineseCharacter) {
            text = text + "\n" + ((ChineseCharacter) word).getSimplified();
        }
        TextView title = new TextView(this);
        // 16dp converted to pixels and truncated by the int cast.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        title.setText(text);
        setContentView(title);
    }
}
