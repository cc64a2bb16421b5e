/*
 * Builds a vertical profile screen in code: a title, then the user name from ChineseRepository and
 * the email from PreferenceStore, each on its own line, then a sync button and a message line. The
 * button starts ChineseRepository.fetchCharacters with the activity as the listener, and
 * onResponse or onError then rewrites the message line with the outcome. openScreen lets other
 * code start a screen on top of the profile.
 */
package com.cyrodor.baselibrary.mvp.view.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.ChineseRepository;
import app.data.PreferenceStore;
import es.cyrodor.hsk2lite.R;

import m2.a_2;
import network.OnNetworkDataListener;
import unnamed.BaseLessonActivity;

/**
 * The signed-in user's profile: the name and email kept in preferences, and a sync of the user's
 * characters through ChineseRepository.fetchCharacters, whose outcome is shown under the button.
 */
public class UserProfileView extends BaseLessonActivity implements OnNetworkDataListener {

    /** Held while the profile's certificate data is read. */
    public static final Object LOCK = new Object();

    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_profile_title);
        TextView title = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        title.setText(getTitle());
        layout.addView(title);
        // The name comes first and the email second; TextView shows null as empty text, so a
        // missing value leaves a blank line.
        for (String line : new String[] {ChineseRepository.getInstance().getUserName(this), PreferenceStore.INSTANCE.get().getUserEmail(this)}) {
            TextView text = new TextView(this);
            text.setText(line);
            layout.addView(text);
        }
        Button syncButton = new Button(this);
        syncButton.setText(R.string.data_sync_title);
        // The activity goes in both arguments, and the outcome of the sync arrives in onResponse
        // or onError below.
        syncButton.setOnClickListener(v -> ChineseRepository.getInstance().fetchCharacters(this, this));
        layout.addView(syncButton);
        messageView = new TextView(this);
        layout.addView(messageView);
        setContentView(layout);
    }

    @Override
    public void onResponse(String response, int requestCode, String message) {
        // Every successful response shows the same done message, whatever its content.
        messageView.setText(R.string.data_sync_done);
    }

    @Override
    public void onError(a_2 error, int requestCode, String message) {
        // The error's message fills the argument of the request_failed format string.
        messageView.setText(getString(R.string.request_failed, error.getMessage()));
    }

    /**
     * An empty body, so this screen does nothing of its own for the system bars.
     */
    @Override
    public void applySystemBars() {
    }

    /** Opens another screen from the profile. */
    public void openScreen(Class<?> screen) {
        // The profile isn't finished, so going back from the opened screen returns here.
        startActivity(new Intent(this, screen));
    }
}
