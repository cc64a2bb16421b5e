package unnamed;

import android.content.res.Resources;

/**
 * Addresses of store pages and ids of resources looked up by name.
 */
public final class UrlBuilder {

    private static final String STORE_DETAILS = "https://play.google.com/store/apps/details?id=";

    private UrlBuilder() {
    }

    /**
     * The store page of the app with the given id (its package name).
     */
    public static String build(String appId) {
        return STORE_DETAILS + appId;
    }

    /**
     * The store page of the app with the given id, as the side menu's store row opens it.
     */
    public static String getBuiltUrl(String appId) {
        return build(appId);
    }

    /**
     * The id of the drawable with the given name in the package, 0 when there is none.
     */
    public static int getDrawableId(Resources resources, String packageName, String name) {
        return resources.getIdentifier(name, "drawable", packageName);
    }
}
