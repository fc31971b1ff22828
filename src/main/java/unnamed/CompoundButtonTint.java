/*
 * Static pass-throughs that read and set the button drawable's tint list and tint mode on a
 * CompoundButton, handing each call straight to the widget's own methods.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

public final class CompoundButtonTint {
    public static ColorStateList getButtonTint(CompoundButton widget) {
        return widget.getButtonTintList();
    }
    public static PorterDuff.Mode getButtonTintMode(CompoundButton widget) {
        return widget.getButtonTintMode();
    }
    public static void setButtonTint(CompoundButton widget, ColorStateList tint) {
        widget.setButtonTintList(tint);
    }
    public static void setButtonTintMode(CompoundButton widget, PorterDuff.Mode tintMode) {
        widget.setButtonTintMode(tintMode);
    }
}
