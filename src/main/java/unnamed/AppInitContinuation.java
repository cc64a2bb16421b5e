/*
 * invokeSuspend stores the resumed value in result, sets the top bit of flags and re-enters
 * Hsk2Application.runSuspend with this same object, which also carries the settingKey, syncResult
 * and syncState fields.
 */
package unnamed;

import es.cyrodor.hsk2lite.Hsk2Application;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AppInitContinuation extends ContinuationImpl {
    public SettingKey settingKey;
    public SyncResult syncResult;
    public SyncState syncState;
    public final Hsk2Application application;
    public int flags;
    public Object result;

    public AppInitContinuation(Hsk2Application hsk2Application, Continuation continuation) {
        super(continuation);
        this.application = hsk2Application;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The bit is set with OR, so any lower bits already in flags are kept.
        this.flags |= Integer.MIN_VALUE;
        return this.application.runSuspend(null, null, this);
    }
}
