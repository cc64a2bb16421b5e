package cards;

import java.io.Serializable;

import model.ChineseCharacter;

/**
 * A character with its picture: the drawable ids of the full-size and the small image (-1 when
 * not filled), and whether the card is unlocked. Screens keep cards in their saved state, so a
 * card is Serializable.
 */
public class PictureCard implements Serializable {
    private final ChineseCharacter character;
    private final int position;
    private final int imageRes;
    private final int smallImageRes;
    private final boolean unlocked;

    public PictureCard(ChineseCharacter character, int position, int imageRes, int smallImageRes, boolean unlocked) {
        this.character = character;
        this.position = position;
        this.imageRes = imageRes;
        this.smallImageRes = smallImageRes;
        this.unlocked = unlocked;
    }

    public final ChineseCharacter getCharacter() {
        return character;
    }

    public final int getPosition() {
        return position;
    }

    public final int getImageRes() {
        return imageRes;
    }

    public final int getSmallImageRes() {
        return smallImageRes;
    }

    public final boolean isUnlocked() {
        return unlocked;
    }
}
