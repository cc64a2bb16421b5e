package app.listener;

/**
 * Told how a full-screen ad fares: loaded, failed to load, or closed by the user.
 */
public interface AdStateListener {

    void onAdLoaded();

    void onAdFailed();

    void onAdClosed();
}
