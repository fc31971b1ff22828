package com.opera.hype.image.editor

import android.graphics.PointF
import android.view.MotionEvent

import unnamed.ImageDimensions

/**
 * Puts the event position, mapped through dimens, into the shared point and overwrites it.
 */
class MapTouchPoint(
    private val point: PointF,
    private val event: MotionEvent
) : Function1<ImageDimensions, Unit> {
    override fun invoke(dimens: ImageDimensions) {
        point.set(
            dimens.mapPoint(
                event.x,
                event.y
            )
        )
    }
}
