package unnamed

abstract class Painter {

    /**
     * Paint used to apply alpha/color filter to underlying content if [useLayer] is set to true
     */
    @JvmField
    var paint: Paint3? = null

    /**
     * Specifies whether the content of the [Painter] requires compositing
     * in a separate graphic layer
     */
    @JvmField
    var useLayer = false

    /**
     * ColorFilter to apply to paint the contents of this [Painter]
     */
    @JvmField
    var colorFilter: ColorFilterHolder? = null

    /**
     * Opacity to be applied to the contents of this [Painter] when it is rasterized
     * Note: this is not necessarily the opacity value to record to since if alpha is not 1f it
     * warrants a separate graphics layer for compositing to apply alpha after rasterization
     */
    @JvmField
    var alpha: Float = 1.0f

    /**
     * Layout direction to be used to draw this [Painter].
     */
    @JvmField
    var layoutDirection = LayoutDirection2.Ltr

    init {
        // Draw callback; created but not retained
        val drawLambda: DrawScope2.() -> Unit = { onDraw(this) }
    }

    /**
     * Intrinsic size of this [Painter]
     */
    abstract fun getIntrinsicSize(): Long

    /**
     * Method called to apply an alpha value to the contents of this [Painter]
     * This method delegates to [Painter.applyAlpha] to determine if this operation succeeded
     */
    private fun applyAlphaValue(alpha: Float): Boolean {
        // Only a changed value does any work; the return value tells the caller whether the alpha
        // changed.
        return if (this.alpha != alpha) {
            // When a subclass handles alpha itself, paint and useLayer are left untouched and no
            // offscreen layer is forced.
            if (applyAlpha(alpha)) {
                // Do nothing for now
            } else if (alpha == 1.0f) {
                paint?.setAlpha(alpha)
                useLayer = false
            } else {
                if (paint == null) {
                    paint = PaintFactory.newPaint()
                }
                paint?.setAlpha(alpha)
                useLayer = true
            }

            // The value is stored even when a subclass handled it, so repeating the same alpha is
            // a no-op.
            this.alpha = alpha
            true
        } else {
            false
        }
    }

    /**
     * Overridable hook for subclasses that apply alpha to [Painter] instances.
     * Subclasses that wrap other [Painter] instances can use this method to
     * delegate applying alpha without allocating an offscreen buffer
     */
    open fun applyAlpha(alpha: Float): Boolean {
        return false
    }

    /**
     * Method called to apply a [ColorFilterHolder] to the contents of this [Painter]
     * This method delegates to [Painter.applyColorFilter] to determine if this operation succeeded
     */
    private fun applyColorFilterValue(colorFilter: ColorFilterHolder?): Boolean {
        // Comparison uses equals, so an equal but distinct filter counts as unchanged.
        return if (this.colorFilter != colorFilter) {
            if (applyColorFilter(colorFilter)) {
                // Do nothing for now
            } else if (colorFilter == null) {
                paint?.setColorFilter(null)
                useLayer = false
            } else {
                if (paint == null) {
                    paint = PaintFactory.newPaint()
                }
                paint?.setColorFilter(colorFilter)
                useLayer = true
            }

            this.colorFilter = colorFilter
            true
        } else {
            false
        }
    }

    /**
     * Overridable hook for subclasses that apply color filter to [Painter] instances.
     */
    open fun applyColorFilter(colorFilter: ColorFilterHolder?): Boolean {
        return false
    }

    /**
     * Method called to apply a [LayoutDirection2] to the contents of this [Painter]
     */
    private fun applyLayoutDirection(layoutDirection: LayoutDirection2): Boolean {
        return if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
            true
        } else {
            false
        }
    }

    /**
     * Overridable hook for subclasses that apply [LayoutDirection2] to
     * [Painter] instances.
     */
    open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection2) {
        // NO-OP
    }

    /**
     * Renders this [Painter] in the provided [DrawScope2].
     * @param size Bounds to draw the [Painter] relative to the [DrawScope2]'s coordinate
     * system.
     * @param alpha Opacity to be applied to the [Painter] when it is rasterized.
     * @param colorFilter ColorFilter to apply to the [Painter] when it is rasterized
     */
    fun draw(
        drawScope: DrawScope2,
        size: Long,
        alpha: Float,
        colorFilter: ColorFilterHolder?
    ) {
        applyAlphaValue(alpha)
        applyColorFilterValue(colorFilter)
        val layoutDirection = drawScope.layoutDirection
        applyLayoutDirection(layoutDirection)

        val scaledWidth = Size2.getWidth(drawScope.size) - Size2.getWidth(size)
        val scaledHeight = Size2.getHeight(drawScope.size) - Size2.getHeight(size)

        drawScope.drawContext.transform.inset(0.0f, 0.0f, scaledWidth, scaledHeight)
        // Nothing is drawn when fully transparent or when the size is empty
        if (alpha > 0.0f && Size2.getHeight(size) > 0.0f && Size2.getWidth(size) > 0.0f) {
            // The layer covers the painter's own size starting at the origin of the inset canvas.
            if (useLayer) {
                val bounds = SharedUtils.rectFromOffsetAndSize(
                    ColorValues.ZERO,
                    FloatPacking.packFloats(Size2.getHeight(size), Size2.getWidth(size))
                )
                val canvas = drawScope.drawContext.canvas
                // A subclass may set useLayer without a paint ever being made, so one is created
                // here and kept for later calls.
                var paint = paint
                if (paint == null) {
                    paint = PaintFactory.newPaint()
                    this.paint = paint
                }
                // The finally block runs restore even if onDraw throws, so the saveLayer call is
                // always balanced and later draws do not land in a stray layer.
                try {
                    canvas.saveLayer(bounds, paint)
                    onDraw(drawScope)
                } finally {
                    canvas.restore()
                }
            } else {
                onDraw(drawScope)
            }
        }

        // Negating the same insets undoes the transform applied before drawing, so the DrawScope2
        // is left as it was received, including when nothing was drawn.
        drawScope.drawContext.transform.inset(-0.0f, -0.0f, -scaledWidth, -scaledHeight)
    }

    abstract fun onDraw(drawScope: DrawScope2)

}
