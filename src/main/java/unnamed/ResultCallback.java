package unnamed;

/**
 * Closes a dialog's screen when the dialog ends, if it was opened to end with it.
 */
public final class ResultCallback implements SettingsLoader {

    private final BaseLessonActivity activity;
    private final boolean finishScreen;

    public ResultCallback(BaseLessonActivity activity, boolean finishScreen) {
        this.activity = activity;
        this.finishScreen = finishScreen;
    }

    @Override
    public final Object invoke() {
        if (finishScreen && !activity.isFinishing()) {
            activity.finish();
        }
        return SuspendMarker.INSTANCE;
    }
}
