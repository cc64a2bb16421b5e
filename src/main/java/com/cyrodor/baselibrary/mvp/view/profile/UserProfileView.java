package com.cyrodor.baselibrary.mvp.view.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import es.cyrodor.hsk2lite.R;

import unnamed.BaseLessonActivity;

/**
 * The signed-in user's profile. It shows its title.
 */
public class UserProfileView extends BaseLessonActivity {

    /** Held while the profile's certificate data is read. */
    public static final Object LOCK = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_profile_title);
        TextView title = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        title.setText(getTitle());
        setContentView(title);
    }

    @Override
    public void applySystemBars() {
    }

    /** Opens another screen from the profile. */
    public void openScreen(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }
}
