/*
 * Stores a BaseLessonActivity and the nineteen values that its showDialog takes, as a
 * SettingsLoader that can be kept and invoked later. Each invoke makes one showDialog call, so
 * invoking the task twice asks for the dialog twice.
 */
package unnamed;

/**
 * A showDialog call held back while another dialog was on screen. Running it makes the same call
 * with the same arguments.
 */
public final class PendingDialogTask implements SettingsLoader {

    /**
     * The call goes to this captured screen instance, not to whichever screen is current when the
     * task runs.
     */
    private final BaseLessonActivity activity;
    private final String hintText;
    private final String headlineText;
    private final String leftLabel;
    private final String rightLabel;
    private final SettingsLoader leftAction;
    private final SettingsLoader rightAction;
    private final SettingsLoader cancelAction;
    private final boolean isClickable;
    private final long startDelay;
    private final boolean showPanel;
    private final boolean showHint;
    private final boolean animateBackground;
    private final boolean isTutorial;
    private final boolean isBlocking;
    private final boolean isFinishable;
    /**
     * Boxed, unlike the other flags, so null is a possible value and is passed on unchanged.
     */
    private final Boolean allowBackPress;
    private final boolean cancelable;
    private final boolean elevateBackground;
    private final SettingsLoader onDismiss;

    /**
     * Parameters follow showDialog's own order; many neighbours share a type (four Strings, long
     * runs of booleans), so a reorder here or there would compile and silently swap values.
     */
    public PendingDialogTask(BaseLessonActivity activity, String hintText, String headlineText, String leftLabel,
            String rightLabel, SettingsLoader leftAction, SettingsLoader rightAction, SettingsLoader cancelAction,
            boolean isClickable, long startDelay, boolean showPanel, boolean showHint, boolean animateBackground,
            boolean isTutorial, boolean isBlocking, boolean isFinishable, Boolean allowBackPress, boolean cancelable,
            boolean elevateBackground, SettingsLoader onDismiss) {
        this.activity = activity;
        this.hintText = hintText;
        this.headlineText = headlineText;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.leftAction = leftAction;
        this.rightAction = rightAction;
        this.cancelAction = cancelAction;
        this.isClickable = isClickable;
        this.startDelay = startDelay;
        this.showPanel = showPanel;
        this.showHint = showHint;
        this.animateBackground = animateBackground;
        this.isTutorial = isTutorial;
        this.isBlocking = isBlocking;
        this.isFinishable = isFinishable;
        this.allowBackPress = allowBackPress;
        this.cancelable = cancelable;
        this.elevateBackground = elevateBackground;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke() {
        // Each argument goes back in the order the constructor took it.
        activity.showDialog(hintText, headlineText, leftLabel, rightLabel, leftAction, rightAction, cancelAction,
                isClickable, startDelay, showPanel, showHint, animateBackground, isTutorial, isBlocking, isFinishable,
                allowBackPress, cancelable, elevateBackground, onDismiss);
        // Returns the SuspendMarker singleton whatever showDialog does, so a caller of invoke gets
        // no result from the dialog.
        return SuspendMarker.INSTANCE;
    }
}
