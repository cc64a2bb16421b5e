package unnamed;

import org.json.JSONObject;

/**
 * Takes the outcome of a purchase verification, and passes a purchase on to be verified.
 */
public interface VerifyCallback {

    void onVerificationResult(String packageName, String uuid, String signature, JSONObject originalJson);

    /** The store answered, but not clearly enough to tell whether the purchase stands. */
    void onVerificationInconclusive();

    /** The purchase could not be checked at all, for example with no store connection. */
    void onCannotVerify(String providerName);

    void submitVerification(String packageName, String uuid, String signature, JSONObject originalJson, String extra);
}
