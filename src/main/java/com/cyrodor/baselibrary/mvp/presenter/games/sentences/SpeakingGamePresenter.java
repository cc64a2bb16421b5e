package com.cyrodor.baselibrary.mvp.presenter.games.sentences;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of the speaking game. It brings the text the recognizer heard into the form of the
 * sentence it is checked against.
 */
public class SpeakingGamePresenter extends ActivityPresenter {

    public SpeakingGamePresenter(BaseLessonActivity activity) {
        super(activity);
    }

    /**
     * Returns the recognized text in the form of target: without spaces and punctuation, which
     * the target's own ending is added to by the screen, and in lower case. In the secondary form
     * (single letters) only letters and digits are kept, one after another. Null gives null.
     */
    public String matchRecognizedText(String target, String recognized, boolean secondary) {
        if (recognized == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        String text = recognized.toLowerCase();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                result.append(c);
            } else if (!secondary && c == '\'' && target != null && target.indexOf(c) >= 0) {
                result.append(c);
            }
        }
        return result.toString();
    }
}
