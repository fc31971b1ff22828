package unnamed;

import java.util.concurrent.CompletableFuture;

/** A bitmap load whose outcome is a future: true once an image came, false on any error. */
public class LoaderCallback extends BitmapLoader.CallbackAdapter {
    public final CompletableFuture<Boolean> callback = new CompletableFuture<>();
}
