package com.opera.app.sports.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Reports its measured size after each layout to the listener set through setMeasuredSizeListener.
 */
public class SizeNotifyingImageView extends AppCompatImageView {

    @Nullable
    public MeasuredSizeListener measuredSizeListener;

    public interface MeasuredSizeListener {
        void onWidthMeasured(int width);

        void onHeightMeasured(int height);
    }

    // Reports the measured size to the listener once layout has run.
    @NonNull
    public final Runnable measuredSizeRunnable = () -> {
        // Reads the field once, so a listener cleared after the null check never reaches the cast
        // and call.
        final MeasuredSizeListener listener = measuredSizeListener;
        if (listener == null) {
            return;
        }
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        listener.onWidthMeasured(width);
        listener.onHeightMeasured(height);
    };

    public SizeNotifyingImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!(measuredSizeListener == null)) {
            // Posted so it runs after the layout pass; every layout queues another report, so
            // the sizes can be reported repeatedly.
            post(measuredSizeRunnable);
        }
    }

    public void setMeasuredSizeListener(@Nullable final MeasuredSizeListener measuredSizeListener) {
        this.measuredSizeListener = measuredSizeListener;
    }
}
