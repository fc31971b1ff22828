/*
 * Computes a per-view start delay for a slide transition, scaled by how far the view lies from the
 * epicenter as measured against the slide side. Appearing and disappearing views get delays of
 * opposite sign.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class SlidePropagation extends ViewVisibilityPropagation {
    public int side;

    @Override
    public final long getStartDelay(@NonNull ViewGroup sceneRoot, @NonNull SceneTransition transition, TransitionValueSet startValues, TransitionValueSet endValues) {
        int direction;
        if (startValues == null && endValues == null) {
            return 0L;
        }
        SceneTransition.EpicenterCallback epicenterCallback = transition.epicenterCallback;
        Rect rect = epicenterCallback == null ? null : epicenterCallback.getEpicenter();
        // A missing end state, or a start state whose stored visibility is 0, gives direction -1
        // and measures from the start position; otherwise the end state is used with direction 1.
        if (endValues == null) {
            direction = -1;
        } else {
            Integer visibility;
            if (startValues != null
                    && (visibility = (Integer) startValues.values.get("android:visibilityPropagation:visibility")) != null
                    && visibility.intValue() == 0) {
                direction = -1;
            } else {
                startValues = endValues;
                direction = 1;
            }
        }
        int viewX = ViewVisibilityPropagation.getViewPosition(startValues, 0);
        int viewY = ViewVisibilityPropagation.getViewPosition(startValues, 1);
        int[] location = new int[2];
        sceneRoot.getLocationOnScreen(location);
        int left = Math.round(sceneRoot.getTranslationX()) + location[0];
        int top = Math.round(sceneRoot.getTranslationY()) + location[1];
        int right = sceneRoot.getWidth() + left;
        int bottom = sceneRoot.getHeight() + top;
        int centerX;
        int centerY;
        if (rect != null) {
            centerX = rect.centerX();
            centerY = rect.centerY();
        } else {
            // Without an epicenter, the centre of the scene root in screen coordinates is used.
            centerX = (left + right) / 2;
            centerY = (top + bottom) / 2;
        }
        int gravity = this.side;
        // The two relative side values resolve to 5 or 3 depending on layout direction, and they
        // swap when the direction is 1.
        if (gravity == 8388611) {
            gravity = sceneRoot.getLayoutDirection() == 1 ? 5 : 3;
        } else if (gravity == 8388613) {
            gravity = sceneRoot.getLayoutDirection() == 1 ? 3 : 5;
        }
        // Distance is the offset across the slide axis plus the depth from the entry side, e.g.
        // side 3 with right=500, viewX=300 and centerY=viewY gives 200; unknown sides give 0.
        float distance = gravity != 3 ? gravity != 5 ? gravity != 48 ? gravity != 80 ? 0 : Math.abs(centerX - viewX) + (viewY - top) : Math.abs(centerX - viewX) + (bottom - viewY) : Math.abs(centerY - viewY) + (viewX - left) : Math.abs(centerY - viewY) + (right - viewX);
        int configuredSide = this.side;
        // Width normalizes the horizontal sides and height normalizes the rest, based on the
        // unresolved side value.
        float fraction = distance / (configuredSide != 3 && configuredSide != 5 && configuredSide != 8388611 && configuredSide != 8388613 ? sceneRoot.getHeight() : sceneRoot.getWidth());
        long duration = transition.duration;
        // A negative duration defaults to 300; e.g. duration 300, direction 1 and fraction 0.5
        // give 300/3*0.5 = 50.
        return Math.round((duration < 0L ? 300L : duration) * direction / 3.0F * fraction);
    }
}
