/*
 * Asks the update service, through the client's bound connection, to complete an update for the
 * client's package. The outcome is reported into a TaskCompletionSource that execute hands to a
 * CompleteUpdateCallback. A RemoteException from the binder call is logged together with message
 * and fails that source instead of escaping.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class CompleteUpdateTask extends UpdateTask {
    public final String message;
    public final UpdateServiceClient owner;
    public final TaskCompletionSource source;

    /**
     * The first source goes to UpdateTask, while resultSource is the one execute completes and
     * hands to the callback.
     */
    public CompleteUpdateTask(TaskCompletionSource taskCompletionSource, TaskCompletionSource resultSource, UpdateServiceClient client, String message) {
        super(taskCompletionSource);
        this.owner = client;
        this.source = resultSource;
        this.message = message;
    }

    @Override
    public final void execute() {
        UpdateServiceClient client = this.owner;
        TaskCompletionSource taskCompletionSource = this.source;
        try {
            ((UpdateServiceBinder) client.connection.service).completeUpdate(client.packageName, UpdateServiceClient.createOptions(), new CompleteUpdateCallback(client, new TaggedLogger("OnCompleteUpdateCallback"), taskCompletionSource));
        } catch (RemoteException e) {
            UpdateServiceClient.LOGGER.error(e, "completeUpdate(%s)", this.message);
            // trySetException does nothing if the source is already complete, so a late failure
            // does not throw.
            taskCompletionSource.trySetException(new RuntimeException(e));
        }
    }
}
