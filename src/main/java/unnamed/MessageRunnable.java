package unnamed;

/**
 * Work a lesson screen posts with a text, chosen by actionId: 3 logs the text as the screen's
 * event.
 */
public final class MessageRunnable implements Runnable {

    private final int actionId;
    private final BaseLessonActivity activity;
    private final String text;

    public MessageRunnable(int actionId, BaseLessonActivity activity, String text) {
        this.actionId = actionId;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        switch (actionId) {
            case 3:
                if (activity.isAlive()) {
                    activity.trackEvent(text);
                }
                break;
            default:
                break;
        }
    }
}
