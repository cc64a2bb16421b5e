/*
 * Shortens the text of a StarredList to a maximum length and appends "..." when it cuts. A null
 * item or null text gives an empty string.
 */
package app.tutorial;

import starred.StarredList;

public final class TextTruncator {
    public static final TextTruncator INSTANCE = new TextTruncator();

    private TextTruncator() {}

    // Uses 60 as max_length when bit 2 of the mask is set.
    public static String truncate$default(TextTruncator truncator, StarredList item, int max_length, int mask, Object marker) {
        return truncator.truncate(item, (mask & 2) != 0 ? 60 : max_length);
    }

    public final String truncate(StarredList item, int max_length) {
        if (item != null) {
            String item_text = item.getText();
            if (item_text != null) {
                // Text exactly max_length characters long is returned unchanged. For example, 70
                // characters with a limit of 60 gives 60 characters plus "...", so 63 in all.
                if (item_text.length() > max_length) {
                    item_text = item_text.substring(0, max_length) + "...";
                }
                return item_text;
            }
        }
        return "";
    }

    /**
     * A static shortcut that uses the same 60-character limit as the default-argument bridge.
     */
    public static String truncate(StarredList item) {
        return INSTANCE.truncate(item, 60);
    }
}
