/*
 * Removes a pending result from its registry's pendingResults once that result reports a status;
 * the status itself is ignored.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingRemover implements PendingCall.ResultListener {
    public final PendingResultRegistry owner;
    public final BasePendingResult result;

    public PendingRemover(PendingResultRegistry owner, com.google.android.gms.common.api.internal.a result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onResult(Status status) {
        owner.pendingResults.remove(result);
    }
}
