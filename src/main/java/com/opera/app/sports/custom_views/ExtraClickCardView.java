/*
 * Frame layout that reports two kinds of taps. Every touch it intercepts or handles is fed to a
 * GestureDetector, whose TapListener calls extraClickListener once a single tap is confirmed.
 * blankClickListener is called on the down event of a touch that reaches the card's own
 * onTouchEvent, which happens when no child consumes it.
 */
package com.opera.app.sports.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ExtraClickable;

public class ExtraClickCardView extends FrameLayout implements ExtraClickable {

    @Nullable
    public View.OnClickListener extraClickListener;
    @Nullable
    public View.OnClickListener blankClickListener;
    public final GestureDetector gestureDetector;

    public ExtraClickCardView(@NonNull Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    public ExtraClickCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    @Override
    public final boolean onInterceptTouchEvent(@NonNull MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        // Returning false never steals the gesture, so children keep receiving it while the
        // detector still observes it.
        return false;
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        int action = motionEvent.getAction();
        // Masking with 255 strips the pointer index, so only ACTION_DOWN (value 0) triggers the
        // blank listener, before the finger lifts.
        if ((action & 255) == 0 && blankClickListener != null) {
            blankClickListener.onClick(this);
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setBlankClickListener(@Nullable View.OnClickListener onClickListener) {
        this.blankClickListener = onClickListener;
    }

    @Override
    public void setExtraClickListener(@Nullable View.OnClickListener onClickListener) {
        this.extraClickListener = onClickListener;
    }

    public final class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapConfirmed(@NonNull MotionEvent motionEvent) {
            if (extraClickListener != null) {
                extraClickListener.onClick(ExtraClickCardView.this);
            }
            return true;
        }
    }
}
