package com.opera.app.sports.custom_views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import unnamed.ExtraClickable;

/**
 * Text view that can ignore touches on empty space beside its text, and that calls
 * extraClickListener before the normal listener whenever performClick runs. With blankClickable
 * true, every touch is handled normally. When it is false, onTouchEvent finds the line under the
 * touch and rejects the touch if its x lies outside that line's drawn width.
 */
public class ExtraClickTextView extends AppCompatTextView implements ExtraClickable {

    public boolean blankClickable = true;

    @Nullable
    public View.OnClickListener extraClickListener;

    public ExtraClickTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
        if (blankClickable) {
            return super.onTouchEvent(motionEvent);
        }

        int lines = getLineCount();
        // Nothing is laid out yet, so the touch is not consumed.
        if (lines < 1) {
            return false;
        }
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }

        int line = findClickLine(layout, lines, motionEvent);

        // Touches above the first line or below the last line give -1 and are still passed on as
        // normal touches.
        if (line < 0) {
            return super.onTouchEvent(motionEvent);
        }

        float x;
        x = motionEvent.getX();

        // For example, left padding 10 and line width 100 accept x from 10 to 110; a touch at 150
        // returns false and so never becomes a click.
        float xEnd = getPaddingLeft() + layout.getLineWidth(line);
        if (x > xEnd || x < getPaddingLeft()) {
            return false;
        }

        return super.onTouchEvent(motionEvent);
    }

    private int findClickLine(@NonNull Layout layout, int lines, @NonNull MotionEvent event) {
        float y = event.getY();
        int minY = layout.getLineTop(0); // lines are in top-to-bottom order
        if (y < minY) {
            // click was above the first line
            return -1;
        }

        for (int i = 0; i < lines; i++) {
            int maxY = layout.getLineBottom(i); // lines are not equal height!
            if (y <= maxY) {
                return i;
            }
        }
        // click was below the last line
        return -1;
    }

    @Override
    public final boolean performClick() {
        if (extraClickListener != null) {
            // The extra listener runs before super, which fires the regular OnClickListener.
            extraClickListener.onClick(this);
        }
        return super.performClick();
    }

    public void setBlankClickable(boolean blankClickable) {
        this.blankClickable = blankClickable;
    }

    @Override
    public void setExtraClickListener(@Nullable View.OnClickListener onClickListener) {
        this.extraClickListener = onClickListener;
    }
}
