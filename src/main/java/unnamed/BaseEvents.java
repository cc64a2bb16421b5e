package unnamed;

/**
 * Base of the app's analytics event sets.
 */
public abstract class BaseEvents {
}
