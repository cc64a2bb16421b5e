/*
 * Titles the screen from R.string.mistakes_title and fills the activity's content with a
 * CharacterGridFragment made with the flags false, false, true.
 */
package com.cyrodor.baselibrary.mvp.view.progress;

import android.os.Bundle;

import app.base.CharacterGridFragment;
import es.cyrodor.hsk2lite.R;

import unnamed.BaseLessonActivity;

/**
 * The list of mistakes to review: the character grid of the failed words.
 */
public class MistakesView extends BaseLessonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mistakes_title);
        // Added only on the first creation, because after recreation the fragment manager restores
        // the grid it already holds and a second add would stack another one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, CharacterGridFragment.FACTORY.newInstance(false, false, true)).commit();
        }
    }

    @Override
    public void applySystemBars() {
    }
}
