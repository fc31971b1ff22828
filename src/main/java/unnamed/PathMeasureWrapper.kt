/*
 * Adapts android.graphics.PathMeasure to PathMeasureContract, accepting only DrawPath destinations
 * and unwrapping their android Path.
 */
package unnamed

import android.graphics.PathMeasure

class PathMeasureWrapper(private val pathMeasure: PathMeasure): PathMeasureContract {
    override fun getSegment(startDistance: Float, stopDistance: Float, destination: PathDestination): Boolean {
        val path = (if(destination is DrawPath) destination.path else throw UnsupportedOperationException("Unable to obtain android.graphics.Path"))
        // Passing true makes the extracted segment start with a moveTo at its first point.
        return pathMeasure.getSegment(startDistance, stopDistance, path, true)
    }

    override fun getLength(): Float = pathMeasure.length

    /**
     * Passing false measures the path as open instead of forcing it closed.
     */
    override fun setPath(drawPath: DrawPath?) = pathMeasure.setPath(drawPath?.path, false)
}
