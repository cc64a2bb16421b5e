package listeners;

import model.ChineseCharacter;

/**
 * Told when a word of a character list is tapped.
 */
public interface CharacterSelectListener {

    void onCharacterClick(int position, ChineseCharacter character);
}
