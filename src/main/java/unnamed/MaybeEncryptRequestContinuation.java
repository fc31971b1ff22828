/*
 * Carries the suspended state of EncryptionManager.maybeEncryptRequest between its suspension
 * points, keeping the manager and command result in fields.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

@b02(c = "com.opera.hype.encryption.EncryptionManager", f = "EncryptionManager.kt", l = {111, 118}, m = "maybeEncryptRequest")
public final class MaybeEncryptRequestContinuation extends ep1 {
    public int resumeLabel;
    public Object result;
    public final EncryptionManager outer;
    public EncryptionManager manager;
    public CommandResult commandResult;

    public MaybeEncryptRequestContinuation(EncryptionManager encryptionManager, cp1<? super MaybeEncryptRequestContinuation> continuation) {
        super((cp1) continuation);
        this.outer = encryptionManager;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object object) throws EncryptionException {
        this.result = object;
        // Setting the sign bit marks this object as resumed before maybeEncryptRequest is
        // re-entered with it, and the first argument is passed as null.
        this.resumeLabel |= 0x80000000;
        return this.outer.maybeEncryptRequest(null, this);
    }
}
