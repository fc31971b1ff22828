/*
 * Applies XML attributes and tint to a CompoundButton's button drawable. loadFromAttributes reads
 * the drawable and tint attributes and hands the tint values to CompoundButtonTint.
 * applyButtonTint applies the stored tint list and mode to a mutated copy of the current drawable,
 * but only for whichever of them its has-flag marks as set.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

public final class CompoundButtonHelper {
   public boolean hasTint;
   public ColorStateList buttonTintList = null;
   public PorterDuff.Mode buttonTintMode = null;
   /**
    * The flags, not the nullness of the list or mode, decide whether each is applied. A flagged
    * null is passed on as it is.
    */
   public boolean hasButtonTint = false;
   public boolean hasButtonTintMode = false;
   @NonNull
   public final CompoundButton compoundButton;

   public CompoundButtonHelper(@NonNull CompoundButton compoundButton) {
      this.compoundButton = compoundButton;
   }

   /**
    * Does nothing without a drawable or with neither flag set. mutate() keeps the tint from
    * reaching other users of the same drawable state. Copying the button's drawable state lets a
    * stateful tint show the right colour at once, and the result is set back on the button.
    */
   public final void applyButtonTint() {
      CompoundButton button = this.compoundButton;
      Drawable drawable = CompoundButtonDrawables.getButtonDrawable(button);
      if(drawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
         drawable = drawable.mutate();
         if(this.hasButtonTint) {
            DrawableCompat.Api21Impl.setTintList(drawable, this.buttonTintList);
         }

         if(this.hasButtonTintMode) {
            DrawableCompat.Api21Impl.setTintMode(drawable, this.buttonTintMode);
         }

         if(drawable.isStateful()) {
            drawable.setState(button.getDrawableState());
         }

         button.setButtonDrawable(drawable);
      }
   }

   /**
    * Reads indices 0–3 of Styleable.attrs: 1 and 0 are drawable resources, 2 is a tint colour list
    * and 3 is a tint mode int. The styled attributes are recycled in finally even when loading
    * throws.
    */
   public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
      CompoundButton button = this.compoundButton;
      Context context = button.getContext();
      int[] styleable = Styleable.attrs;
      StyledAttributes styledAttributes = StyledAttributes.obtain(context, attrs, styleable, defStyleAttr, 0);
      TypedArray typedArray = styledAttributes.typedArray;
      ViewCompat.saveAttributeDataForStyleable(button, button.getContext(), styleable, attrs, styledAttributes.typedArray, defStyleAttr);

      try {
         buttonDrawable: {
            // Attribute 0 is only used when attribute 1 is missing or its drawable can't be loaded
            if(typedArray.hasValue(1)) {
               int resourceId = typedArray.getResourceId(1, 0);
               if(resourceId != 0) {
                  // A NotFoundException for attribute 1 is swallowed so the labelled block falls
                  // through to attribute 0 instead of aborting.
                  try {
                     button.setButtonDrawable(DrawableUtil.getDrawable(button.getContext(), resourceId));
                     break buttonDrawable;
                  } catch (Resources.NotFoundException e) {
                  }
               }
            }

            if(typedArray.hasValue(0)) {
               int resourceId = typedArray.getResourceId(0, 0);
               if(resourceId != 0) {
                  button.setButtonDrawable(DrawableUtil.getDrawable(button.getContext(), resourceId));
               }
            }
         }

         if(typedArray.hasValue(2)) {
            CompoundButtonTint.setButtonTint(button, styledAttributes.getColorStateList(2));
         }

         if(typedArray.hasValue(3)) {
            // null is passed as parseMode's fallback mode.
            CompoundButtonTint.setButtonTintMode(button, BlendModes.parseMode(typedArray.getInt(3, -1), (PorterDuff.Mode)null));
         }
      } finally {
         styledAttributes.recycle();
      }

   }
}
