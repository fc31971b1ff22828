/*
 * Continuation for the suspending AccountStore.updateOneTimeKeys. Its fields keep the function's
 * progress and local values between suspensions, and invokeSuspend resumes the function by passing
 * itself back in.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import com.opera.hype.encryption.protocol.OneTimeKeys;
import com.opera.hype.net.Requests;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
    c = "com.opera.hype.encryption.EncryptionAccountManager",
    f = "EncryptionAccountManager.kt",
    l = 126,
    m = "updateOneTimeKeys")
public final class UpdateOneTimeKeysContinuation extends ContinuationImpl {
    public final AccountStore owner;
    public int label;
    public Object result;

    public boolean isLoaded;
    public OneTimeKeys.Update.Args.Companion argsCompanion;
    public Requests keyRequest;

    public UpdateOneTimeKeysContinuation(AccountStore owner, Continuation<? super UpdateOneTimeKeysContinuation> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object r) {
        this.result = r;
        // Setting the sign bit marks the label as a resumption, so updateOneTimeKeys continues
        // from the stored label with the stored result instead of starting over.
        label |= Integer.MIN_VALUE;
        return AccountStore.updateOneTimeKeys(owner, this);
    }
}
