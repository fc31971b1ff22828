/*
 * Image request that passes success or failure on to an optional callback, and drops that callback
 * on cancel so later results are ignored.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapRequest extends ImageAction<Object> {
    public final Object lock = new Object();
    public ImageCallback listener;

    public BitmapRequest(Picasso picasso, FetchRequest data, String tag, ImageLoadCallback callback) {
        // No target is given to the base action; getTarget returns this request's own lock object.
        super(picasso, null, data, 0, tag, false);
        listener = callback;
    }

    @Override
    public final void complete(Bitmap result, int i) {
        ImageCallback listener = this.listener;
        if (listener != null) {
            // The callback receives neither the bitmap nor the exception, only which of the two
            // outcomes occurred.
            listener.onSuccess();
        }
    }

    @Override
    public final void error(Exception error) {
        ImageCallback listener = this.listener;
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
        this.listener = null;
    }

    @Override
    public final Object getTarget() {
        return this.lock;
    }
}
