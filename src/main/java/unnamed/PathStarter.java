/*
 * Starts a path by adding a point at the given x, with y set to zero.
 */
package unnamed;

import androidx.annotation.NonNull;

public class PathStarter {

    public void startPath(final float x, final float y, final float strokeWidth, @NonNull final PathBuilder path) {
        path.addPoint(x, 0.0F);
    }
}
