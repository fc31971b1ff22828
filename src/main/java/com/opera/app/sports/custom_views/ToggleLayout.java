package com.opera.app.sports.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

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

    /** The row's icon, label and switch, laid out in that order. */
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView nameView;
    @NonNull
    public final SwitchCompat switchView;

    public ToggleLayout(@NonNull Context context) {
        this(context, null);
    }

    public ToggleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        // The icon's size and gap are those of the other settings rows (item_view_normal_setting).
        int iconSize = Math.round(24 * getResources().getDisplayMetrics().density);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMarginEnd(Math.round(16 * getResources().getDisplayMetrics().density));
        addView(iconView, iconParams);
        nameView = new TextView(context);
        // A layout names the row with android:text (the privacy settings' toggles).
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        nameView.setText(attributes.getText(0));
        attributes.recycle();
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new SwitchCompat(context);
        // Clicks go to the row, which toggles the switch through setOpened.
        switchView.setClickable(false);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isOpened() {
        return state.isOpen;
    }

    @NonNull
    public CharSequence getName() {
        return nameView.getText();
    }

    public void setName(@NonNull CharSequence name) {
        nameView.setText(name);
    }

    @Nullable
    public Drawable getDrawable() {
        return iconView.getDrawable();
    }

    /** A null drawable hides the icon. */
    public void setDrawable(@Nullable Drawable drawable) {
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(drawable == null ? GONE : VISIBLE);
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
