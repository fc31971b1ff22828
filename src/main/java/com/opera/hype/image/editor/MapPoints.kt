package com.opera.hype.image.editor

import android.graphics.PointF

import unnamed.ImageDimensions

class MapPoints(
    private val points: List<PointF>
) : Function1<ImageDimensions, Unit> {
    override fun invoke(dimens: ImageDimensions) {
        // Each point is mapped in place, so the caller's points are overwritten.
        points.forEach { point ->
            point.set(dimens.mapPoint(point.x, point.y))
        }
    }
}
