/*
 * Continuation state for the suspended fetchGifData of GifLoader. It stores the result it is
 * resumed with and calls GifLoader.fetchGifData again, passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.hype.gif.GifLoader", f = "GifLoader.kt", l = 89, m = "requestGifData")
public final class RequestGifDataContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public HttpResponse loader;
    public final GifLoader gifLoader;

    public RequestGifDataContinuation(GifLoader gifLoader, Continuation<? super RequestGifDataContinuation> completion) {
        super((Continuation) completion);
        this.gifLoader = gifLoader;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        GifLoader gifLoader = this.gifLoader;
        this.result = obj;
        // Sets the sign bit of label, which the Kotlin coroutine convention uses to mark a resume,
        // and leaves the other bits as the saved state; null goes in as the second argument
        // because the state is held in the fields.
        this.label |= Integer.MIN_VALUE;
        return GifLoader.fetchGifData(gifLoader, null, this);
    }
}
