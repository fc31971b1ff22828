/*
 * Continuation frame for WebChatStorage.getUrlFilters that holds the storage object, a state label
 * and the last result. On resume, invokeSuspend stores the result, sets the top bit of label, and
 * calls getUrlFilters again with a null first argument, passing itself as the continuation.
 */
package unnamed;

import com.opera.hype.webchat.WebChatStorage;

import org.jetbrains.annotations.NotNull;

@CoroutineDebugInfo(c = "com.opera.hype.webchat.WebChatStorage", f = "WebChatStorage.kt", l = 48, m = "getUrlFilters")
public final class WebChatUrlFiltersContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final WebChatStorage storage;

    public WebChatUrlFiltersContinuation(WebChatStorage webChatStorage,
        Continuation2<? super WebChatUrlFiltersContinuation> continuation2) {
        super((Continuation2) continuation2);
        this.storage = webChatStorage;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.storage.getUrlFilters(null, this);
    }
}
