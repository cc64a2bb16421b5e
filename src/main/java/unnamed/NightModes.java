package unnamed;

/**
 * The night mode the app runs in: the system's choice, always light, or always dark.
 */
public enum NightModes {
    FOLLOW_SYSTEM,
    LIGHT,
    DARK
}
