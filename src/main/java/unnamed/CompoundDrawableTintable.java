/*
 * Contract for reading and setting the tint list, and for setting the tint mode, applied to a
 * view's compound drawables.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CompoundDrawableTintable {
    ColorStateList getSupportCompoundDrawablesTintList();

    void setSupportCompoundDrawablesTintList(ColorStateList colorStateList);

    void setSupportCompoundDrawablesTintMode(PorterDuff.Mode mode);
}
