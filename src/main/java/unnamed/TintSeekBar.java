/*
 * SeekBar that hands thumb tinting and tick-mark drawing to a SeekBarHelper, checking the theme
 * first and loading attributes with the seekBarStyle default. It passes drawable-state changes and
 * state jumps on to the helper's thumb.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;

public final class TintSeekBar extends SeekBar {
    public final SeekBarHelper helper;

    public TintSeekBar(@NonNull Context context, AttributeSet attr) {
        super(context, attr, R.attr.seekBarStyle);
        // The theme check runs before the helper is built and reads the attributes.
        ThemeChecks.checkTheme(getContext(), this);
        helper = new SeekBarHelper(this);
        helper.loadFromAttributes(attr, R.attr.seekBarStyle);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarHelper seekBarHelper = this.helper;
        Drawable thumbDrawable = seekBarHelper.thumb;
        // Invalidates only when setState reports that the thumb's look changed, which avoids
        // redrawing on unrelated state changes.
        if (thumbDrawable != null && thumbDrawable.isStateful() && thumbDrawable.setState(seekBarHelper.seekBar.getDrawableState())) {
            seekBarHelper.seekBar.invalidateDrawable(thumbDrawable);
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable thumbDrawable = helper.thumb;
        if (thumbDrawable != null) {
            thumbDrawable.jumpToCurrentState();
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tick marks are drawn after super.onDraw, so they appear on top of the bar.
        helper.drawTickMarks(canvas);
    }
}
