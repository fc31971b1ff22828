/*
 * ImageView whose height can be tied to its width through a ratio attribute. A negative ratio, the
 * default of -1, keeps normal ImageView measurement.
 */
package com.opera.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.AdStyleables;

public class RestrainImageView extends ImageView {

    /**
     * Width divided by height. A negative value disables the constraint.
     */
    public float ratio;

    public RestrainImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestrainImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, -1);
        this.ratio = -1.0f;

        TypedArray ta = context.obtainStyledAttributes(attrs, AdStyleables.RESTRAIN_IMAGE_VIEW);
        // Index 0 of the styleable holds the ratio, and -1 is used when it is absent.
        this.ratio = ta.getFloat(0, -1.0f);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.ratio < 0.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Height becomes width divided by ratio, measured exactly. For example, width 300 with
        // ratio 1.5 gives a height of 200.
        setMeasuredDimension(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(
                        (int) (((float) View.MeasureSpec.getSize(widthMeasureSpec))
                                / this.ratio),
                        View.MeasureSpec.EXACTLY));
    }
}
