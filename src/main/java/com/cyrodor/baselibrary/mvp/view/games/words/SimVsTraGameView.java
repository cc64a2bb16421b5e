/*
 * Shows one screen of text: the title from R.string.simplificadoVsTradicional, drawn by a TextView
 * built in code with 16 dp padding and 22 sp text, which fills the whole activity.
 */
package com.cyrodor.baselibrary.mvp.view.games.words;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import es.cyrodor.hsk2lite.R;

/**
 * The simplified versus traditional game ("Simplificado_vs_Tradicional"). It shows its title.
 */
public class SimVsTraGameView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.simplificadoVsTradicional);
        TextView title = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        // getTitle returns the title set just above, so the order of these two calls decides which
        // text the view shows.
        title.setText(getTitle());
        setContentView(title);
    }
}
