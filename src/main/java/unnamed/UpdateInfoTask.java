/*
 * Asks a bound update service over IPC for update info about one package, and the result is
 * delivered through a callback into a task completion source.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class UpdateInfoTask extends ServiceTask {
    public final TaskCompletionSource resultSource;
    public final AppUpdateService service;
    public final String packageName;

    public UpdateInfoTask(TaskCompletionSource completionSource, TaskCompletionSource resultSource, AppUpdateService service, String packageName) {
        super(completionSource);
        this.service = service;
        this.packageName = packageName;
        this.resultSource = resultSource;
    }

    @Override
    public final void execute() {
        // resultSource, not the source passed to super, is the one that both the callback and the
        // failure path complete.
        TaskCompletionSource completionSource = this.resultSource;
        AppUpdateService service = this.service;
        String packageName = this.packageName;
        try {
            ((AppUpdateBinder) service.connection.binder).requestUpdateInfo(service.clientPackageName, AppUpdateService.buildRequestBundle(service, packageName), new UpdateInfoCallback(service, completionSource, packageName));
        } catch (RemoteException e) {
            AppUpdateService.logger.error(e, "requestUpdateInfo(%s)", packageName);
            // A remote failure is logged and turned into a failed task; trySetException leaves a
            // task that is already complete unchanged.
            completionSource.trySetException(new RuntimeException(e));
        }
    }
}
