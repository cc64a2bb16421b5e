package app.item;

import cards.PictureCard;
import model.ChineseCharacter;

/**
 * A picture card that a game turns face up or face down; flipped tells which.
 */
public final class CharacterItemAlt extends PictureCard {
    private boolean flipped;

    public CharacterItemAlt(ChineseCharacter character, boolean unlocked, int imageRes, int smallImageRes, boolean flipped) {
        super(character, -1, imageRes, smallImageRes, unlocked);
        this.flipped = flipped;
    }

    public final boolean isFlipped() {
        return flipped;
    }

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
}
