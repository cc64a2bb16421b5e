package hanzi;

/**
 * Information about a single hanzi. No table holds it, so the database hands back none.
 */
public class HanziInfo {
}
