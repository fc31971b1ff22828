/*
 * Tints a drawable with a colour and a Porter-Duff mode. On API 29 and above it maps the mode to
 * the equivalent BlendModeCompat and builds a compat blend filter. On older releases it falls back
 * to the deprecated setColorFilter overload.
 */
package unnamed

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

fun Drawable.setColorFilterWithMode(tint: Int, mode: PorterDuff.Mode) {
    // The suppression covers the deprecated setColorFilter(int, Mode) call in the fallback branch.
    @Suppress("DEPRECATION")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // The when is used as a value, so it must be exhaustive. It covers all 18 PorterDuff.Mode
        // constants.
        val blendMode = when (mode) {
            // The blend-mode name differs here, as it does for ADD to PLUS; every other mode keeps
            // its name.
            PorterDuff.Mode.MULTIPLY -> BlendModeCompat.MODULATE
            PorterDuff.Mode.LIGHTEN -> BlendModeCompat.LIGHTEN
            PorterDuff.Mode.CLEAR -> BlendModeCompat.CLEAR
            PorterDuff.Mode.SRC -> BlendModeCompat.SRC
            PorterDuff.Mode.DST -> BlendModeCompat.DST
            PorterDuff.Mode.SRC_OVER -> BlendModeCompat.SRC_OVER
            PorterDuff.Mode.DST_OVER -> BlendModeCompat.DST_OVER
            PorterDuff.Mode.SRC_IN -> BlendModeCompat.SRC_IN
            PorterDuff.Mode.DST_IN -> BlendModeCompat.DST_IN
            PorterDuff.Mode.SRC_OUT -> BlendModeCompat.SRC_OUT
            PorterDuff.Mode.DST_OUT -> BlendModeCompat.DST_OUT
            PorterDuff.Mode.SRC_ATOP -> BlendModeCompat.SRC_ATOP
            PorterDuff.Mode.DST_ATOP -> BlendModeCompat.DST_ATOP
            PorterDuff.Mode.XOR -> BlendModeCompat.XOR
            PorterDuff.Mode.DARKEN -> BlendModeCompat.DARKEN
            PorterDuff.Mode.SCREEN -> BlendModeCompat.SCREEN
            PorterDuff.Mode.ADD -> BlendModeCompat.PLUS
            PorterDuff.Mode.OVERLAY -> BlendModeCompat.OVERLAY
        }
        // This assignment replaces any colour filter already set on the drawable.
        colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(tint, blendMode)
    } else {
        setColorFilter(tint, mode)
    }
}
