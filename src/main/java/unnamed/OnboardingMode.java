package unnamed;

/**
 * How a pending vocabulary switch goes on once its tip is shown: as part of the onboarding, with
 * the switch message, or with nothing more.
 */
public enum OnboardingMode {
    NONE,
    CONTINUE_ONBOARDING,
    SHOW_SWITCH_MESSAGE
}
