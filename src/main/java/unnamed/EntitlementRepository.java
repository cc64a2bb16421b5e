package unnamed;

import android.content.Context;

import es.cyrodor.hsk2lite.Hsk2Application;

/**
 * Reads the Pro entitlement. Hsk2Application.isProVersion, which only a verified purchase sets,
 * is the one source: nothing here can turn a free app into a paid one.
 */
public final class EntitlementRepository {

    /** Readers that need a consistent state hold this lock. */
    public static final Object lock = new Object();

    private EntitlementRepository() {
    }

    /** ACTIVE while the Pro version is unlocked, FREE otherwise. */
    public static EntitlementUpdate getEntitlement(Context context) {
        EntitlementStatus status = Hsk2Application.isProVersion ? EntitlementStatus.ACTIVE : EntitlementStatus.FREE;
        return new EntitlementUpdate(status, null, System.currentTimeMillis());
    }

    /**
     * The state that a verification outcome leads to. Only a confirmed inactive purchase changes
     * it: an unlocked app becomes EXPIRED. Any other outcome, an inconclusive one included, keeps
     * the current state.
     */
    public static EntitlementUpdate createState(Context context, VerificationStatus status) {
        if (status == VerificationStatus.INACTIVE_CONFIRMED) {
            EntitlementStatus ended = Hsk2Application.isProVersion ? EntitlementStatus.EXPIRED : EntitlementStatus.FREE;
            return new EntitlementUpdate(ended, null, System.currentTimeMillis());
        }
        return getEntitlement(context);
    }
}
