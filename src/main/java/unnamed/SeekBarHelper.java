/*
 * Extends the progress-bar helper with seek-bar styling. loadFromAttributes reads the seek bar
 * attributes: index 0 becomes the seek bar's thumb and index 1 is kept in the thumb field. Indices
 * 2 and 3 supply a tint list and mode, which applyThumbTint puts on a mutated copy of that
 * drawable. drawTickMarks then paints it at evenly spaced points across the track. thumb stays
 * null until loadFromAttributes finds index 1, and both other methods return early without it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.opera.app.sports.R;

public final class SeekBarHelper extends ProgressBarDrawableHelper {

    public final SeekBar seekBar;

    public Drawable thumb;

    public ColorStateList thumbTintList = null;

    public PorterDuff.Mode thumbTintMode = null;

    public boolean hasThumbTint = false;

    public boolean hasThumbTintMode = false;

    public SeekBarHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // Both this call and the obtain call below use R.attr.seekBarStyle as the default style
        // attribute.
        super.loadFromAttributes(attrs, R.attr.seekBarStyle);
        SeekBar seekBar = this.seekBar;
        Context context = seekBar.getContext();
        int[] styleable = Styleable.seekBarAttrs;
        StyledAttributes attributes = StyledAttributes.obtain(context, attrs, styleable, R.attr.seekBarStyle, 0);
        ViewHelper.saveAttributeData(seekBar, seekBar.getContext(), styleable, attrs, attributes.typedArray, R.attr.seekBarStyle);
        // Index 0 replaces the seek bar's own thumb only when it is present; otherwise the
        // existing thumb stays.
        Drawable thumbDrawable = attributes.getDrawableIfKnown(0);
        if (thumbDrawable != null) {
            seekBar.setThumb(thumbDrawable);
        }

        Drawable newDrawable = attributes.getDrawable(1);
        Drawable oldDrawable = this.thumb;
        // The replaced drawable's callback is cleared so it can no longer invalidate the seek bar.
        if (oldDrawable != null) {
            oldDrawable.setCallback(null);
        }

        this.thumb = newDrawable;
        if (newDrawable != null) {
            // Callback, layout direction and drawable state are synced to the seek bar so the
            // drawable redraws with it and matches its state.
            newDrawable.setCallback(seekBar);
            DrawableCompatHelper.DrawableDirection.setLayoutDirection(newDrawable, seekBar.getLayoutDirection());
            if (newDrawable.isStateful()) {
                newDrawable.setState(seekBar.getDrawableState());
            }

            this.applyThumbTint();
        }

        seekBar.invalidate();
        TypedArray typedArray = attributes.typedArray;
        if (typedArray.hasValue(3)) {
            // The previous mode is passed as the fallback for an unrecognized value, and the flag
            // is set whenever index 3 is present.
            this.thumbTintMode = BlendModes.parseTintMode(typedArray.getInt(3, -1), this.thumbTintMode);
            this.hasThumbTintMode = true;
        }

        if (typedArray.hasValue(2)) {
            this.thumbTintList = attributes.getColorStateList(2);
            this.hasThumbTint = true;
        }

        attributes.recycle();
        // Runs again because the earlier call happened before the tint attributes at indices 2 and
        // 3 were read.
        this.applyThumbTint();
    }

    public final void applyThumbTint() {
        Drawable drawable = this.thumb;
        if (drawable == null) return;
        boolean tint = this.hasThumbTint;
        boolean tintMode = this.hasThumbTintMode;

        if (tint || tintMode) {
            // mutate keeps the tint from reaching other drawables that share this one's constant
            // state, and the mutated drawable replaces the field.
            drawable = drawable.mutate();
            this.thumb = drawable;
            if (tint) {
                ColorStateList tintList = this.thumbTintList;
                DrawableCompatHelper.DrawableTint.setTintList(drawable, tintList);
            }

            if (tintMode) {
                PorterDuff.Mode mode = this.thumbTintMode;
                DrawableCompatHelper.DrawableTint.setTintMode(this.thumb, mode);
            }

            // State is reapplied so the new tint resolves against the seek bar's current drawable
            // state.
            if (this.thumb.isStateful()) {
                this.thumb.setState(this.seekBar.getDrawableState());
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        Drawable drawable = this.thumb;
        if (drawable == null) return;
        SeekBar seekBar = this.seekBar;
        int max = seekBar.getMax();
        int halfHeight = 1;
        // Nothing is drawn unless max exceeds 1.
        if (max > 1) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            int halfWidth;
            // A negative intrinsic size, which means none, falls back to a half-size of 1; for
            // example, a width of 20 gives halfWidth 10.
            if (width >= 0) {
                halfWidth = width / 2;
            } else {
                halfWidth = 1;
            }

            if (height >= 0) {
                halfHeight = height / 2;
            }

            drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            // Divides the padded track width by max, and max + 1 copies are drawn; for example,
            // width 300 with padding 10 on each side and max 4 gives spacing 70 and ticks at x 10,
            // 80, 150, 220 and 290, centred vertically.
            float spacing = (float) (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / max;
            // save and restoreToCount keep these translations from affecting later drawing on the
            // canvas.
            int saveCount = canvas.save();
            canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);

            for (int tick = 0; tick <= max; tick++) {
                drawable.draw(canvas);
                canvas.translate(spacing, 0.0F);
            }

            canvas.restoreToCount(saveCount);
        }
    }
}
