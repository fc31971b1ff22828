package com.opera.hype.image.editor

import android.graphics.Canvas

import unnamed.ImageDimensions as Dimens

class DrawTranslate(private val canvas: Canvas) : Function1<Dimens, Unit> {
    override fun invoke(dimens: Dimens) = dimens.run {
        // Moves topLeft to the origin, so later drawing uses coordinates relative to it.
        canvas.translate(-topLeft.x, -topLeft.y)
    }
}
