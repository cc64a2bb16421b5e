package com.cyrodor.baselibrary.mvp.view.help;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import es.cyrodor.hsk2lite.R;

/**
 * A help page: a question of the FAQ, named by the FAQ_FILE extra with its title in the title
 * extra, or the terms of use and privacy when KEY_TERMS_OF_USE_PRIVACY is set. It shows its title.
 */
public class InformationPageView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pageTitle = getIntent().getStringExtra("title");
        if (pageTitle != null) {
            setTitle(pageTitle);
        } else if (getIntent().getBooleanExtra("KEY_TERMS_OF_USE_PRIVACY", false)) {
            setTitle(R.string.terms_of_use_title);
        } else {
            setTitle(R.string.information_page_title);
        }
        TextView title = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        title.setText(getTitle());
        setContentView(title);
    }
}
