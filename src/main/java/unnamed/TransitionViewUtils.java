/*
 * Static entry points for setting a view's bounds, transition alpha and transition visibility, all
 * routed through one implementation chosen by API level when the class loads. It also offers two
 * Property objects, for transition alpha and clip bounds, that animators can drive.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.annotation.NonNull;

public final class TransitionViewUtils {

    public static final ViewUtilsBase IMPL;

    static {
        // API 29 and above get ViewUtilsImpl; a device on 28 gets ViewUtilsBase.
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new ViewUtilsImpl();
        }else {
            IMPL = new ViewUtilsBase();
        }
    }

    public static void setLeftTopRightBottom(
            @NonNull final View view, final int left, final int top, final int right, final int bottom) {
        IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTransitionAlpha(@NonNull final View view, final float alpha) {
        IMPL.setTransitionAlpha(view, alpha);
    }

    public static void setTransitionVisibility(@NonNull final View view, final int visibility) {
        IMPL.setTransitionVisibility(view, visibility);
    }

    /**
     * Reads through IMPL and writes through setTransitionAlpha. A null Float fails when it is
     * unboxed for that call.
     */
    public static final Property<View, Float> translationAlphaProperty = new Property<View, Float>(Float.class, "translationAlpha") {
        @Override
        public Float get(final View view) {
            return IMPL.getTransitionAlpha(view);
        }

        @Override
        public void set(final View view, final Float alpha) {
            setTransitionAlpha(view, alpha);
        }

    };

    /**
     * Clip bounds use the View's own getter and setter directly, not IMPL.
     */
    public static final Property<View, Rect> clipBoundsProperty = new Property<View, Rect>(Rect.class, "clipBounds") {
        @Override
        public Rect get(final View view) {
            return view.getClipBounds();
        }

        @Override
        public void set(final View view, final Rect clipBounds) {
            view.setClipBounds(clipBounds);
        }

    };

}
