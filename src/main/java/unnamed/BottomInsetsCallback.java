/*
 * Moves a view in step with a running insets animation: while an animation whose type mask has bit
 * 8 set is running, the view's Y translation is interpolated between offset and 0 by that
 * animation's interpolated fraction.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;

public final class BottomInsetsCallback extends InsetsAnimationCompat.Callback {
    public int lastOffset;
    public int offset;
    public final int[] viewLocation = new int[2];
    public final View view;
    public BottomInsetsCallback(final View view) {
        this.view = view;
    }
    @NonNull
    @Override
    public final InsetsCompat onProgress(@NonNull final InsetsCompat insets, @NonNull final List<InsetsAnimationCompat> runningAnimations) {
        Iterator it = runningAnimations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            final InsetsAnimationCompat animation = (InsetsAnimationCompat) it.next();
            // Only the first matching animation moves the view; the loop stops there.
            if ((animation.impl.getTypeMask() & 8) != 0) {
                float fraction = animation.impl.getInterpolatedFraction();
                float interpolated = AnimationUtils2.lerp(offset, 0, fraction);
                view.setTranslationY(interpolated);
                break;
            }
        }
        // The insets are returned unchanged, so this callback consumes none of them.
        return insets;
    }
}
