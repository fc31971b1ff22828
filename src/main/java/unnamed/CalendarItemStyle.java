/*
 * Holds the colors, stroke width, shape and insets for one calendar item, read once from a style
 * resource and then pushed onto TextViews. createFromStyle pulls each value out of a TypedArray by
 * fixed index and recycles the array before building the object. applyTo builds a stroked, filled
 * shape drawable as the ripple content and a second drawable with only the same shape as the
 * ripple mask. It then wraps the ripple in an InsetDrawable and sets that as the view's
 * background. No field is reassigned after construction.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.WeakHashMap;

public final class CalendarItemStyle {
    @NonNull
    public final Rect insets;
    public final ColorStateList textColor;
    public final ColorStateList strokeColor;
    public final ColorStateList fillColor;
    public final int strokeWidth;
    public final ShapeModel shapeAppearanceModel;

    public CalendarItemStyle(ColorStateList strokeColor, ColorStateList textColor, ColorStateList fillColor, int strokeWidth, ShapeModel shapeAppearanceModel, @NonNull Rect insets) {
        MiscUtils.checkNonNegative(insets.left);
        MiscUtils.checkNonNegative(insets.top);
        MiscUtils.checkNonNegative(insets.right);
        MiscUtils.checkNonNegative(insets.bottom);
        this.insets = insets;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.strokeWidth = strokeWidth;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    @NonNull
    public static CalendarItemStyle createFromStyle(@NonNull Context context, int styleResId) {
        // A zero style id is refused up front, since there would be no style for
        // obtainStyledAttributes to read from.
        MiscUtils.checkArgumentWithMessage("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        int[] attributeKeys = StyleableAttrs.calendarItem;
        TypedArray array = context.obtainStyledAttributes(styleResId, attributeKeys);
        // Indices refer to StyleableAttrs.calendarItem in the order left=0, right=1, top=2,
        // bottom=3, so they are deliberately not in Rect's argument order; a missing dimension
        // falls back to 0.
        int insetLeft = array.getDimensionPixelOffset(0, 0);
        int insetTop = array.getDimensionPixelOffset(2, 0);
        int insetRight = array.getDimensionPixelOffset(1, 0);
        int insetBottom = array.getDimensionPixelOffset(3, 0);
        Rect insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        ColorStateList strokeColor = ColorStateResolver.getColorStateList(context, array, 4);
        ColorStateList textColor = ColorStateResolver.getColorStateList(context, array, 9);
        ColorStateList backgroundColor = ColorStateResolver.getColorStateList(context, array, 7);
        int strokeWidth = array.getDimensionPixelSize(8, 0);
        // The shape comes from the resource ids at indices 5 and 6, with a zero-size corner used
        // when no corner size is given.
        ShapeModel shapeAppearanceModel = ShapeModel.builder(context, array.getResourceId(5, 0), array.getResourceId(6, 0), new FixedCornerSize(0)).build();
        // Recycling must come after the last read, because a TypedArray may not be used once it is
        // recycled.
        array.recycle();
        return new CalendarItemStyle(strokeColor, textColor, backgroundColor, strokeWidth, shapeAppearanceModel, insets);
    }

    /**
     * Fills in the given textView with the item appearance values including insets and ripple
     * background.
     */
    public final void applyTo(@NonNull TextView textView) {
        // The first drawable is the visible content; the second gets only the shape so it can
        // serve as the ripple mask and clip the ripple to the same outline.
        ShapeAppearanceDrawable materialShapeDrawable1 = new ShapeAppearanceDrawable();
        ShapeAppearanceDrawable materialShapeDrawable2 = new ShapeAppearanceDrawable();
        materialShapeDrawable1.setShapeAppearanceModel(this.shapeAppearanceModel);
        materialShapeDrawable2.setShapeAppearanceModel(this.shapeAppearanceModel);
        materialShapeDrawable1.setStrokeColor(this.strokeColor);
        // Stroke width is written into the drawable state directly, which bypasses any setter, so
        // invalidateSelf is needed to trigger a redraw.
        materialShapeDrawable1.drawableState.strokeWidth = strokeWidth;
        materialShapeDrawable1.invalidateSelf();
        ShapeAppearanceDrawable.DrawableState drawableState = materialShapeDrawable1.drawableState;
        // The fill is only replaced when it differs, and onStateChange reapplies the current state
        // so the new color list takes effect immediately.
        if (drawableState.fillColor != fillColor) {
            drawableState.fillColor = fillColor;
            materialShapeDrawable1.onStateChange(materialShapeDrawable1.getState());
        }
        textView.setTextColor(textColor);
        // The ripple reuses the text color list with alpha set to 30 of 255, about 12% opacity.
        ColorStateList rippleColor = textColor.withAlpha(30);
        RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, materialShapeDrawable1,
                materialShapeDrawable2);
        InsetDrawable insetDrawable = new InsetDrawable(rippleDrawable, this.insets.left,
                this.insets.top, this.insets.right, this.insets.bottom);
        WeakHashMap<View, ViewExtra> viewExtras = ViewHelpers.viewExtras;
        textView.setBackground(insetDrawable);
    }

}
