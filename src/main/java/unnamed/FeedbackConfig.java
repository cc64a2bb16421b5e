package unnamed;

/**
 * How feedback mail is sent: as plain text, offered to the apps that send it.
 */
public final class FeedbackConfig {
    public final String mimeType;

    public FeedbackConfig(String mimeType) {
        this.mimeType = mimeType;
    }
}
