/*
 * Returns a task that yields a reCAPTCHA token for an action, reusing config tasks cached per key
 * in recaptchaTasks. A key for which zzah.zzc reports true falls back to "*". A new config task is
 * requested from the auth instance when refresh is forced or no task is cached. The action
 * continuation is always chained last.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzah;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Map;

public final class RecaptchaTokenFetcher {
    public Object recaptchaTasks;
    public Object context;
    public Object config;
    public Object auth;
    public Object extras;

    public final Task getRecaptchaToken(String keyName, Boolean forceRefresh, RecaptchaAction action) {
        boolean emptyKey = zzah.zzc(keyName);
        String resolvedKey = "*";
        if (emptyKey) {
            keyName = "*";
        }
        Task task = (Task) ((Map) this.recaptchaTasks).get(keyName);
        if (forceRefresh || task == null) {
            if (!zzah.zzc(keyName)) {
                resolvedKey = keyName;
            }
            // The second lookup uses resolvedKey, which is also "*" when zzah.zzc holds for the
            // key, so the fallback entry is tried before a fetch.
            if (forceRefresh || (task = (Task) ((Map) this.recaptchaTasks).get(resolvedKey)) == null) {
                FirebaseAuth firebaseAuth = (FirebaseAuth) this.auth;
                task = firebaseAuth.e.zza(firebaseAuth.j, "RECAPTCHA_ENTERPRISE").continueWithTask(new RecaptchaConfigContinuation(this, resolvedKey));
            }
        }
        return task.continueWithTask(new RecaptchaActionContinuation(action));
    }
}
