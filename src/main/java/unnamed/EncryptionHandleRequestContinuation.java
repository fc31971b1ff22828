/*
 * Continuation state for EncryptionManager.handleRequest. invokeSuspend stores the resumed result
 * and sets the top bit of labelBits before re-entering handleRequest with null arguments and
 * itself, so that call resumes from the saved state instead of starting over.
 */
package unnamed;

import com.opera.hype.chat.protocol.MessageArgs;

import org.jetbrains.annotations.NotNull;

@CoroutineDebugInfo(c = "com.opera.hype.encryption.EncryptionManager", f = "EncryptionManager.kt", l = {180, 196}, m = "handleRequest")
public final class EncryptionHandleRequestContinuation extends ContinuationImpl {
    public int labelBits;
    public Object result;
    public Object savedState;
    public MessageArgs messageArgs;

    public final EncryptionManager manager;

    public EncryptionHandleRequestContinuation(EncryptionManager manager, kotlin.coroutines.Continuation<? super EncryptionHandleRequestContinuation> cp) {
        super(cp);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj2) {
        this.result = obj2;
        this.labelBits |= 0x80000000;
        return this.manager.handleRequest(null, null, this);
    }

}
