package unnamed;

/**
 * A language the user can pick, with the flag drawn beside it; 0 means no flag.
 */
public final class LanguageOption {

    private final String code;
    private final int flagResId;

    public LanguageOption(String code, int flagResId) {
        this.code = code;
        this.flagResId = flagResId;
    }

    public String getCode() {
        return code;
    }

    public int getFlagResId() {
        return flagResId;
    }
}
