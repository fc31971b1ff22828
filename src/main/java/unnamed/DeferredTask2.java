/*
 * A Runnable that replays one session's lifecycle on its owner, using values captured at
 * construction. It prepares the event, records the start unless the flags say to skip it, records
 * the end with the forced flag, and then completes the event against the previous state.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznm;

public final class DeferredTask2 implements Runnable {
    public final SessionInfo event;
    public final long startTime;
    public final long endTime;
    public final boolean isForced;
    public final SessionInfo previousState;
    public final SessionTracker owner;

    public DeferredTask2(SessionTracker owner,
                         SessionInfo event,
                         long startTime,
                         long endTime,
                         boolean isForced,
                         SessionInfo previousState) {
        this.event = event;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isForced = isForced;
        this.previousState = previousState;
        this.owner = owner;
    }

    @Override
    public final void run() {
        SessionTracker owner = this.owner;

        SessionInfo event = this.event;
        owner.prepare(event);
        // The start is recorded when the zznm gate is off, or when the gate is on but
        // SKIP_START_RECORDING is disabled. Only both together skip it.
        if (!zznm.zza() || !owner.getConfig().isFlagEnabled(null, ConfigFlags.SKIP_START_RECORDING)) {
            owner.recordStart(this.startTime, false);
        }

        boolean forced = this.isForced;

        // The end is recorded even when the start was skipped. It passes true as the fourth
        // argument and the captured forced flag as the fifth.
        SessionTracker.recordEnd(this.owner, this.event, this.endTime, true, forced);
        SessionTracker.complete(owner, event, this.previousState);
    }
}
