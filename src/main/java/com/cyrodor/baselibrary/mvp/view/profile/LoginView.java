/*
 * Builds a vertical form in code, with a title, an email field, a password field, a button and a
 * message line, and sends the typed credentials to ChineseRepository.login with the activity as
 * its OnNetworkDataListener. The outcome comes back through the two listener methods: onResponse
 * opens UserProfileView and closes this screen, and onError writes the failure into the message
 * line. The fields are kept on the instance so the click lambda and the callbacks can reach them
 * after onCreate has returned.
 */
package com.cyrodor.baselibrary.mvp.view.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.data.ChineseRepository;
import es.cyrodor.hsk2lite.R;
import m2.a_2;
import network.OnNetworkDataListener;

/**
 * Signing in to the user's account: the email and password go to ChineseRepository.login. A
 * signed-in user goes on to the profile; an error is shown under the button.
 */
public class LoginView extends AppCompatActivity implements OnNetworkDataListener {

    private EditText emailField;
    private EditText passwordField;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login_title);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        title.setText(getTitle());
        emailField = new EditText(this);
        emailField.setHint(R.string.login_email);
        // The email variation tells the keyboard to offer an email layout.
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordField = new EditText(this);
        passwordField.setHint(R.string.login_password);
        // The password variation masks the typed characters.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button loginButton = new Button(this);
        loginButton.setText(R.string.login_title);
        // Both fields are read when the button is tapped, not when the form is built, so the
        // current text is what gets sent.
        loginButton.setOnClickListener(v -> ChineseRepository.getInstance().login(
                emailField.getText().toString(), passwordField.getText().toString(), this));
        messageView = new TextView(this);
        layout.addView(title);
        layout.addView(emailField);
        layout.addView(passwordField);
        layout.addView(loginButton);
        layout.addView(messageView);
        setContentView(layout);
    }

    @Override
    public void onResponse(String response, int requestCode, String message) {
        // finish removes the login screen, so going back from the profile doesn't return here.
        startActivity(new Intent(this, UserProfileView.class));
        finish();
    }

    @Override
    public void onError(a_2 error, int requestCode, String message) {
        // The error's message fills the argument of the request_failed format string.
        messageView.setText(getString(R.string.request_failed, error.getMessage()));
    }
}
