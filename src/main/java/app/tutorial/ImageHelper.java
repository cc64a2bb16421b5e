package app.tutorial;

import android.content.Context;

import java.util.HashMap;

import model.ChineseCharacter;

/**
 * Names the picture card of a character. Characters that share a card key would be listed in the
 * duplicate map with the picture each one uses; every card of this content has a key of its own.
 */
public final class ImageHelper {
    public static final ImageHelper INSTANCE = new ImageHelper();

    private ImageHelper() {
    }

    public final HashMap<String, String> getDuplicatePictureCards() {
        return new HashMap<>();
    }

    public final String getPictureName(Context context, ChineseCharacter character) {
        return character != null ? character.getPictureName() : null;
    }
}
