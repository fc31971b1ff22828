package com.opera.hype.image.editor

import android.graphics.PointF
import android.view.MotionEvent

import unnamed.ImageDimensions as Dimens

/**
 * Puts the event position, mapped through dimens, into the shared point and overwrites it.
 */
class MapTouchPoint(
    private val point: PointF,
    private val event: MotionEvent
) : Function1<Dimens, Unit> {
    override fun invoke(dimens: Dimens) {
        point.set(
            dimens.mapPoint(
                event.x,
                event.y
            )
        )
    }
}
