package unnamed;

/**
 * Hands out the user data manager.
 */
public final class UserDataManagerProvider {

    private UserDataManagerProvider() {
    }

    public static UserDataManager getInstance() {
        return UserDataManager.INSTANCE;
    }
}
