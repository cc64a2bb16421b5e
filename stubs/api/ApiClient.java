/*
 * Stand-in for the app's REST client, whose networking library and server are not available here.
 * No server and no endpoint exist: every request fails. The listener's error callback (a) gets an
 * m2.a_2 saying that no server is reachable, posted to the main thread as the networking library
 * delivers its callbacks; the response callback (b) is never called.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import m2.a_2;
import o2.e_2;

public final class ApiClient {

    public static final Companion INSTANCE = new Companion();
    private static final ApiClient instance = new ApiClient();

    private ApiClient() {
    }

    public void fetchCharacters(String accessToken, e_2 listener) {
        fail("fetchCharacters", listener);
    }

    public void fetchSubscriptions(String accessToken, e_2 listener) {
        fail("fetchSubscriptions", listener);
    }

    public void login(String username, String password, e_2 listener) {
        fail("login", listener);
    }

    public void loginWithTokens(String serviceToken, String refreshToken, e_2 listener) {
        fail("loginWithTokens", listener);
    }

    public void uploadProgress(String appId, String progressData, int globalLessonOrder, int scoreSpeed, int scoreAudio, long progressMask, int currentLesson, String deviceId, String platform, String accessToken, e_2 listener) {
        fail("uploadProgress", listener);
    }

    public void uploadPurchase(String appId, String purchaseSku, String purchaseEndDate, String purchaseData, String accessToken, e_2 listener) {
        fail("uploadPurchase", listener);
    }

    public void createGroup(String groupId, String appId, String accessToken, e_2 listener) {
        fail("createGroup", listener);
    }

    public void updateGroup(String groupId, String appId, String accessToken, e_2 listener) {
        fail("updateGroup", listener);
    }

    public void leaveGroup(String groupId, String appId, String accessToken, e_2 listener) {
        fail("leaveGroup", listener);
    }

    public void fetchAppConfig(e_2 listener) {
        fail("fetchAppConfig", listener);
    }

    public void refreshAccessToken(String refreshToken, e_2 listener) {
        fail("refreshAccessToken", listener);
    }

    public void resetPassword(String email, String accessToken, e_2 listener) {
        fail("resetPassword", listener);
    }

    public void changePassword(String email, String password1, String password2, String accessToken, e_2 listener) {
        fail("changePassword", listener);
    }

    public void register(String email, String name, String password, String oneSignalId, String language, String newsletter, String accessToken, e_2 listener) {
        fail("register", listener);
    }

    public void registerWithApple(String appleUserId, String appleToken, String email, String name, String oneSignalId, String language, String newsletter, String accessToken, e_2 listener) {
        fail("registerWithApple", listener);
    }

    public void registerWithGoogle(String googleToken, String email, String name, String oneSignalId, String language, String newsletter, String accessToken, e_2 listener) {
        fail("registerWithGoogle", listener);
    }

    public void updateUserProfile(String name, String oneSignalId, String language, String newsletter, String settingsData, String accessToken, e_2 listener) {
        fail("updateUserProfile", listener);
    }

    private static void fail(final String request, final e_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new a_2("No server is reachable (" + request + ")"));
            }
        });
    }

    public static final class Companion {

        private Companion() {
        }

        public ApiClient get() {
            return instance;
        }
    }
}
