/*
 * Receives size callbacks, cleared and failed drawables and the ready resource, and exposes its
 * Request, on top of LifecycleListener events.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public interface ImageTarget<R> extends LifecycleListener {

  void getSize(@NonNull SizeReadyCallback cb);

  void removeCallback(@NonNull SizeReadyCallback cb);

  void onLoadCleared(Drawable placeholder);

  void onLoadFailed(Drawable errorDrawable);

  void onResourceReady(@NonNull Object resource);

  Request getRequest();

  void addCallback(SizeCallback cb);
}
