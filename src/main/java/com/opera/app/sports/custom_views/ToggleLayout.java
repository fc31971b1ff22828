package com.opera.app.sports.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A settings row that is either open (on) or closed (off). The state shows as the layout's
 * activated state and as the checked state of its checkable children (its switch).
 */
public class ToggleLayout extends LinearLayout {

    @NonNull
    public final State state = new State();

    public static final class State {
        public boolean isOpen;
    }

    /** Told when the row is clicked; it gets the row, not the clicked child. */
    public interface ToggleListener {
        void onToggle(@NonNull ToggleLayout layout);
    }

    public ToggleLayout(@NonNull Context context) {
        super(context);
    }

    public ToggleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpened(boolean opened) {
        state.isOpen = opened;
        setActivated(opened);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(opened);
            }
        }
    }
}
