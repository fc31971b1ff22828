/*
 * Continuation object for EditMemeUi.getImageUri that keeps the context, label and resumed result
 * between suspensions.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

@SuspendDebugInfo(c = "com.opera.hype.meme.EditMemeUi", f = "EditMemeUi.kt", l = {105}, m = "getImageUri")
public final class GetImageUriContinuation extends SuspendContinuation {
    public Context context;
    public int label;
    public Object result;
    public final EditMemeUi owner;

    public GetImageUriContinuation(EditMemeUi editMemeUi, CoroutineContinuation<? super GetImageUriContinuation> completion) {
        super((CoroutineContinuation) completion);
        this.owner = editMemeUi;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters getImageUri with this same object, which
        // carries the result stored just above.
        this.label |= Integer.MIN_VALUE;
        return EditMemeUi.getImageUri(this.owner, this);
    }
}
