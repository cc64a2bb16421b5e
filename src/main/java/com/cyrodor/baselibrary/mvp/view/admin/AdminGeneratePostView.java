package com.cyrodor.baselibrary.mvp.view.admin;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import es.cyrodor.hsk2lite.R;

import model.CharacterRecord;
import model.ChineseCharacter;

/**
 * The admin page that writes a post about a game's item, opened with the game in
 * KEY_POST_GAME_MODE and the item in FRASE_TO_OPEN (a sentence) or CARACTERER_TO_OPEN (a word). It
 * shows its title and the item.
 */
public class AdminGeneratePostView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.admin_generate_post_title);
        Object sentence = getIntent().getSerializableExtra("FRASE_TO_OPEN");
        Object word = getIntent().getSerializableExtra("CARACTERER_TO_OPEN");
        String text = getTitle().toString();
        if (sentence instanceof CharacterRecord) {
            text = text + "\n" + ((CharacterRecord) sentence).getHanzi();
        } else if (word instanceof ChineseCharacter) {
            text = text + "\n" + ((ChineseCharacter) word).getSimplified();
        }
        TextView title = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        title.setText(text);
        setContentView(title);
    }
}
