/*
 * Holds one trophy in final fields that the constructor sets once, and each getter returns its
 * field unchanged. The id and the three resource ids are boxed Integers that the constructor takes
 * without a null check, so they may be null.
 */
package app.trophies;

/**
 * One entry of the trophy list: its key, its name, the description and the two pictures, and
 * whether the user has earned it.
 */
public final class Trophy {
    private final Integer id;
    private final String name;
    private final String key;
    /**
     * The description is a resource id that the caller resolves, whereas the name is held as a
     * ready string.
     */
    private final Integer descriptionRes;
    private final Integer lockedImageRes;
    private final Integer unlockedImageRes;
    /**
     * This is fixed at construction, so a trophy earned later needs a new Trophy object.
     */
    private final boolean unlocked;

    public Trophy(Integer id, String name, String key, Integer descriptionRes, Integer lockedImageRes, Integer unlockedImageRes, boolean unlocked) {
        this.id = id;
        this.name = name;
        this.key = key;
        this.descriptionRes = descriptionRes;
        this.lockedImageRes = lockedImageRes;
        this.unlockedImageRes = unlockedImageRes;
        this.unlocked = unlocked;
    }

    public final Integer getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getKey() {
        return key;
    }

    public final Integer getDescriptionRes() {
        return descriptionRes;
    }

    public final Integer getLockedImageRes() {
        return lockedImageRes;
    }

    public final Integer getUnlockedImageRes() {
        return unlockedImageRes;
    }

    public final boolean isUnlocked() {
        return unlocked;
    }
}
