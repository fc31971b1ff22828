package com.opera.hype.image.editor

import android.graphics.PointF

import unnamed.ImageDimensions as Dimens

class MapPoints(
    private val points: List<PointF>
) : Function1<Dimens, Unit> {
    override fun invoke(dimens: Dimens) {
        // Each point is mapped in place, so the caller's points are overwritten.
        points.forEach { point ->
            point.set(dimens.mapPoint(point.x, point.y))
        }
    }
}
