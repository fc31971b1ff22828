/*
 * ImageView that forwards its animation start and end callbacks to an optional listener, and
 * recolors a ShapeDrawable background in place.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class ShapeImageView extends ImageView {

    public Animation.AnimationListener animationListener;
    public int backgroundColor;

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        Animation.AnimationListener listener = animationListener;
        // The listener is read into a local once, so the null check and the call use the same
        // reference.
        if (listener != null) {
            listener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        Animation.AnimationListener listener = animationListener;
        if (listener != null) {
            listener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void setBackgroundColor(int color) {
        // Only a ShapeDrawable background is recolored, through its paint. Any other background
        // ignores the call and leaves backgroundColor unchanged, and super.setBackgroundColor is
        // never called, so the drawable itself is kept.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
            backgroundColor = color;
        }
    }

    public ShapeImageView(Context context) {
        super(context);
    }
}
