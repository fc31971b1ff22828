/*
 * Runs after two installation tasks and turns their results into a fetch. A failed ID task is
 * reported first, then a failed token task, each as a failed Task wrapping the cause in
 * ConfigClientException. Otherwise the handler's fetch call gets the ID, token string, date and
 * headers. A ConfigException from that call is returned as a failed Task, not thrown.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.Map;

public final class FetchContinuation implements Continuation {
    public final com.google.firebase.remoteconfig.internal.c fetchHandler;
    public final Task installationIdTask;
    public final Task installationTokenTask;
    public final Date date;
    public final Map customHeaders;

    public FetchContinuation(com.google.firebase.remoteconfig.internal.c fetchHandler, Task installationIdTask, Task installationTokenTask, Date date, Map customHeaders) {
        this.fetchHandler = fetchHandler;
        this.installationIdTask = installationIdTask;
        this.installationTokenTask = installationTokenTask;
        this.date = date;
        this.customHeaders = customHeaders;
    }

    @Override
    public final Object then(Task task) {
        com.google.firebase.remoteconfig.internal.c handler = this.fetchHandler;
        Task idTask = this.installationIdTask;
        Task tokenTask = this.installationTokenTask;
        Date date = this.date;
        Map map = this.customHeaders;
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new ConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        }
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new ConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        try {
            com.google.firebase.remoteconfig.internal.c.a response = handler.a((String) idTask.getResult(), ((InstallationToken) tokenTask.getResult()).getToken(), date, map);
            // A response whose a is nonzero is returned as is. When a is zero, response.b goes to
            // handler.e.e, and once that succeeds, an EventDispatcher of kind 13 holding the
            // response runs on the executor handler.c.
            return response.a != 0 ? Tasks.forResult(response) : handler.e.e(response.b).onSuccessTask(handler.c, new EventDispatcher(response, 13));
        } catch (ConfigException e) {
            return Tasks.forException(e);
        }
    }
}
