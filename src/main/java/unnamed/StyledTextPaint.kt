/*
 * Keeps a text paint's brush, fill-or-stroke style, shadow and underline/strike-through flags in
 * step with styling values passed in. Every setter returns early on null, and the draw-style,
 * shadow and decoration setters also skip a value equal to the last one stored. Brush and draw
 * style are written through the paint field, while shadow and decorations are set on this
 * TextPaint itself.
 */
package unnamed

import android.graphics.Paint
import android.text.TextPaint

/**
 * This is a TextPaint Wrapper that can set the textStyle (Fill or stroke) onto itself.
 * Text styling attributes can be passed to update the stroke and textDecorations
 */
internal class StyledTextPaint(density: Float) : TextPaint(Paint.ANTI_ALIAS_FLAG) {
    val paint = Paint3(this)

    var shadow = Shadow.None
        private set
    var textDecoration: TextDecoration = TextDecoration.None
        private set
    var drawStyle: CollectionUtils? = null
        private set

    init {
        this.density = density
    }

    /**
     * A solid colour is applied only if it isn't transparent, and a shader brush only once the
     * size is known. A NaN alpha keeps the paint's current alpha; any other alpha is clamped, so
     * 1.4 becomes 1. A null brush clears the shader, and the remaining cases leave the paint
     * untouched.
     */
    fun setBrush(brush: Brush?, size: Long, alpha: Float) {
        if (brush is SolidColor && brush.color != Color2.Transparent ||
            brush is ShaderBrush && size != Size2.UNSPECIFIED
        ) {
            brush?.applyTo(
                size = size,
                p = paint,
                alpha = if (alpha.isNaN()) paint.alpha() else alpha.coerceIn(0f, 1f)
            )
        } else if (brush == null) {
            paint.shader = null
        }
    }

    fun setDrawStyle(style: CollectionUtils?) {
        if (style == null) return

        if (drawStyle != style) {
            drawStyle = style

            // Fill is matched by equality and Stroke by type; any other style is stored but
            // changes nothing on the paint.
            if (style == Fill) {
                paint.setStyle(PaintingStyle.Fill)
            } else if (style is Stroke) {
                paint.setStyle(PaintingStyle.Stroke)
                paint.strokeWidth = style.width
                paint.strokeMiterLimit = style.miter
                paint.strokeJoin = style.join
                paint.strokeCap = style.cap
                paint.pathEffect = null
            }
        }
    }

    fun setShadow(shadow: Shadow?) {
        if (shadow == null) return
        if (this.shadow != shadow) {
            this.shadow = shadow

            if (this.shadow == Shadow.None) {
                clearShadowLayer()
            } else {
                // Paint.setShadowLayer removes the layer when the radius is 0, so a zero blur
                // becomes Float.MIN_VALUE and a sharp shadow still draws.
                setShadowLayer(
                    if (this.shadow.blurRadius == 0.0f) {
                        Float.MIN_VALUE
                    } else {
                        this.shadow.blurRadius
                    },
                    ColorValues.offsetX(this.shadow.offset),
                    ColorValues.offsetY(this.shadow.offset),
                    ColorUtils.toArgb(this.shadow.color)
                )
            }
        }
    }

    fun setTextDecoration(decoration: TextDecoration?) {
        if (decoration == null) return
        if (this.textDecoration != decoration) {
            this.textDecoration = decoration
            // Both flags come from the whole decoration, so a value holding Underline and
            // LineThrough turns both on, and one holding neither clears both.
            isUnderlineText = this.textDecoration.contains(TextDecoration.Underline)
            isStrikeThruText = this.textDecoration.contains(TextDecoration.LineThrough)
        }
    }
}
