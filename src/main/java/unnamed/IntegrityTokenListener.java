/*
 * Handles completion of a Play Integrity token request. If the task succeeds with a non-empty
 * token, tokenSource is completed with that token. Anything else hands the same auth, activity and
 * token source to RecaptchaHelper, which completes the caller's task through the Recaptcha path
 * instead. The fields are assigned from outside and must be set before the task completes.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.auth.FirebaseAuth;

public final class IntegrityTokenListener implements OnCompleteListener<IntegrityTokenResponse> {

    public FirebaseAuth auth;

    public Activity activity;

    public TaskCompletionSource<IntegrityTokenResult> tokenSource;

    public RecaptchaHelper recaptchaHelper;

    @Override
    public final void onComplete(Task<IntegrityTokenResponse> integrityTokenResponseTask) {
        // A successful task that has a null response or an empty token is treated like a failure.
        if (integrityTokenResponseTask.isSuccessful() && integrityTokenResponseTask.getResult() != null && !TextUtils.isEmpty(integrityTokenResponseTask.getResult().token())) {
            // The first IntegrityTokenResult argument is left null on this path.
            tokenSource.setResult(new IntegrityTokenResult(null, integrityTokenResponseTask.getResult().token()));
        } else {
            String message = "Play Integrity Token fetch failed, falling back to Recaptcha"
                    + (integrityTokenResponseTask.getException() == null
                            ? ""
                            : integrityTokenResponseTask.getException().getMessage());
            RecaptchaHelper.fallbackToRecaptcha(auth, activity, tokenSource);
        }
    }
}
