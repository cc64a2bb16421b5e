package app.analytics;

/**
 * Base of the app's analytics helpers.
 */
public abstract class BaseAnalytics {
}
