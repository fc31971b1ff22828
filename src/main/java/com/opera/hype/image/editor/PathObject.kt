/*
 * A freehand colour stroke: a ShapeObject of type PATH.
 */
package com.opera.hype.image.editor

import android.graphics.PointF
import com.opera.hype.image.editor.ImageObject.ObjectType

internal class PathObject(
    color: Int,
    points: List<PointF>
) : ShapeObject(points, color, ObjectType.PATH)
