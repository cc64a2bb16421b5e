package hanzi;

/**
 * Details of a character at a stroke count. No table holds them, so the database hands back none.
 */
public class CharacterDetail {
}
