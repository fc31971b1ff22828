/*
 * Two callbacks share the pending field, which the caller must set to the right type first. As a
 * Continuation, pending is a RecaptchaTokenConsumer: it gets the task's token, or the token
 * NO_RECAPTCHA when the task failed. As a failure listener, pending is a TaskCompletionSource that
 * is completed.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RecaptchaFallbackHandler implements OnFailureListener, Continuation {
    public Object pending;

    @Override
    public final Object then(Task task) {
        String token;

        RecaptchaTokenConsumer pending = (RecaptchaTokenConsumer) this.pending;

        if (task.isSuccessful()) {
            token = (String) task.getResult();
        } else {
            Exception exc = task.getException();
            // A failed task must carry an exception.
            NullChecks.checkNotNull(exc);
            String message = "Failed to get Recaptcha token, error - " + exc.getMessage() +
                    "\n\n Failing open with a fake token.";
            token = "NO_RECAPTCHA";
        }

        return pending.withToken(token);
    }

    @Override
    public final void onFailure(@NonNull Exception exception) {
        RecaptchaHelper recaptchaHelper = RecaptchaHelper.INSTANCE;
        String errorMessage = exception.getMessage();
        String message = "Failed to get reCAPTCHA token with error [" + errorMessage +
                "]- calling backend without app verification";
        // Only an AuthException whose errorCode ends in UNAUTHORIZED_DOMAIN fails the source. Any
        // other error completes it with an IntegrityTokenResult holding two nulls.
        if (exception instanceof AuthException) {
            if (((AuthException) exception).errorCode.endsWith("UNAUTHORIZED_DOMAIN")) {
                ((TaskCompletionSource) pending).setException(exception);
                return;
            }
        }

        ((TaskCompletionSource) pending).setResult(
                new IntegrityTokenResult(null, null));
    }
}
