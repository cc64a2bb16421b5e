package app.tutorial;

import android.content.res.Resources;

/**
 * Looks resources up by name, for the pictures and texts whose names are built from data (story
 * ids, lesson keys, picture cards).
 */
public final class ResourceHelper {
    public static final ResourceHelper INSTANCE = new ResourceHelper();

    private ResourceHelper() {
    }

    /**
     * The id of the drawable called name, or 0 when there is none.
     */
    public final int getResourceId(Resources resources, String packageName, String name) {
        return resources.getIdentifier(name, "drawable", packageName);
    }

    /**
     * The text of the string called name. A name with no string throws
     * Resources.NotFoundException.
     */
    public final String getString(Resources resources, String packageName, String name) {
        return resources.getString(resources.getIdentifier(name, "string", packageName));
    }

    public final int getDrawableId(Resources resources, String packageName, String name) {
        return getResourceId(resources, packageName, name);
    }
}
