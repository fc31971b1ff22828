/*
 * Base class with no-op hooks for drawables being added or removed.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableHolder2 {

    public DrawableCallbackOwner callbackOwner;

    public void onDrawableAdded(Drawable who) {
    }

    public void onDrawableRemoved(Drawable who) {
    }
}
