package com.opera.hype.image.editor

import android.graphics.Canvas

import unnamed.ImageDimensions

class DrawTranslate(private val canvas: Canvas) : Function1<ImageDimensions, Unit> {
    override fun invoke(dimens: ImageDimensions) = dimens.run {
        // Moves topLeft to the origin, so later drawing uses coordinates relative to it.
        canvas.translate(-topLeft.x, -topLeft.y)
    }
}
