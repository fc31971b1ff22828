package com.opera.hype.image.editor

import android.graphics.Canvas

import unnamed.ImageDimensions

class DrawClipRect(private val canvas: Canvas) : Function1<ImageDimensions, Unit> {
    override fun invoke(dimens: ImageDimensions) {
        dimens.run {
            // Clip from topLeft over size, e.g. (10,20) and (100,50) give 10,20 to 110,70.
            canvas.clipRect(topLeft.x, topLeft.y, topLeft.x + size.x, topLeft.y + size.y)
        }
    }
}
