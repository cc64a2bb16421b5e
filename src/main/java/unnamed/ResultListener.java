package unnamed;

/**
 * Takes what the screen's dialogs return: a result code with its text, and the fields of an
 * account form.
 */
public interface ResultListener {

    void onDialogResult(int resultCode, String text, int extra);

    void submitFourFields(String first, String second, String third, String fourth);

    void submitFiveFields(String first, String second, String third, String fourth, String fifth);
}
