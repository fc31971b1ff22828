/*
 * Passes a successful task through unchanged. On a failure whose exception zzach.zzb accepts, it
 * requests a new token for the tenant and action, passing Boolean.TRUE, and chains the next
 * continuation onto that request.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.internal.firebase_auth_api.zzach;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

/**
 * A Continuation that refreshes the Recaptcha config and fetches a new token when the task failed.
 */
public final class RecaptchaRetryContinuation implements Continuation {

    public final String tenantId;

    public final RecaptchaTokenFetcher client;

    public final RecaptchaAction action;

    public final Continuation next;

    public RecaptchaRetryContinuation(Continuation continuation, RecaptchaAction action, RecaptchaTokenFetcher client, String tenantId) {
        this.tenantId = tenantId;
        this.client = client;
        this.action = action;
        next = continuation;
    }

    @Override
    public final Object then(Task task) {
        if (!task.isSuccessful()) {
            Exception e = task.getException();
            // A failed task must carry an exception, so a null here fails the check instead of
            // reaching zzach.zzb.
            NullChecks.checkNotNull(e);
            Exception originalException = (Exception) e;
            if (zzach.zzb(originalException)) {
                String tenantId = this.tenantId;
                if (0 != 0) {
                    Log.i("RecaptchaCallWrapper", "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant "+tenantId);
                }
                // The retried chain replaces the task that is returned. Successes and non-matching
                // failures return the original task, and next is not run for them.
                task = client.getRecaptchaToken(tenantId, Boolean.TRUE, this.action).continueWithTask(next);
            }
        }
        return task;
    }
}
