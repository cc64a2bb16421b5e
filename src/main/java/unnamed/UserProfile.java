package unnamed;

/**
 * One vocabulary profile of an app: its level and its HSK version, "v2" for HSK 2.0 or "v3" for
 * the 2026 HSK 3.0 list. The id is the name of the profile's main database, so settings stored
 * per id follow the database.
 */
public final class UserProfile {
    public final int appId;
    public final String version;
    public final String id;

    public UserProfile(int appId, String version) {
        this.appId = appId;
        this.version = version;
        this.id = "Hanyu" + (appId == 1 ? "" : String.valueOf(appId)) + "DB" + (isHsk2026() ? "_V3" : "");
    }

    public final boolean isHsk2026() {
        return "v3".equals(this.version);
    }

    /**
     * The database that holds the content named by flag, or null when the profile has none. This
     * app ships only its own course content, so HSK_COMPLETE gives null.
     */
    public final Object getFeature(ContentFlag flag) {
        return flag == ContentFlag.MAIN ? this.id : null;
    }
}
