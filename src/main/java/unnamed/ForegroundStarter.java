/*
 * Runnable that moves a work item into the foreground unless its ResultFuture is already
 * cancelled. It looks up the work spec by id and hands the id and ForegroundDetails to the
 * updater's foreground processor. It then starts a service with an intent built from the context,
 * the spec and the details. The future completes with null on success or when cancelled, and with
 * the thrown exception on any failure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class ForegroundStarter implements Runnable {
    public final ForegroundUpdater updater;
    public final ResultFuture future;
    public final UUID id;
    public final ForegroundDetails foregroundInfo;
    public final Context context;

    public ForegroundStarter(ForegroundUpdater updater, ResultFuture future, UUID uuid, ForegroundDetails foregroundInfo, Context context) {
        this.updater = updater;
        this.future = future;
        this.id = uuid;
        this.foregroundInfo = foregroundInfo;
        this.context = context;
    }


    @Override
    public final void run() {
        try {
            if (!(this.future.value instanceof AbstractResultFuture.Cancellation)) {
                String uuid = this.id.toString();
                WorkSpecRecord workSpec = this.updater.workSpecStore.getWorkSpec(uuid);
                ForegroundUpdater foregroundUpdater = this.updater;
                ForegroundProcessor processor = foregroundUpdater.foregroundProcessor;
                // A missing or finished spec throws here, and the catch below passes that
                // exception to the future instead of letting it escape run.
                if (workSpec == null || workSpec.state.isFinished()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                ((Dispatcher2) processor).startForeground(uuid, this.foregroundInfo);
                Intent intent = androidx.work.impl.foreground.a.c(this.context, ResourceDrawables.generationalId(workSpec), this.foregroundInfo);
                this.context.startService(intent);
            }
            this.future.set(null);
        } catch (Throwable th) {
            this.future.setException(th);
        }
    }
}
