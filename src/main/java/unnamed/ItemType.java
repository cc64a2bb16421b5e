package unnamed;

/**
 * How a course module or lesson is unlocked: free for everyone, after a rewarded ad, or with Pro.
 */
public enum ItemType {
    FREE,
    REWARDED,
    PRO
}
