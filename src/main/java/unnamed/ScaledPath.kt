/*
 * Caches a scaled copy of a source path and rebuilds it only when the requested scale differs from
 * the last one.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF

class ScaledPath(val path: Path) {
    val scaledPath = Path()
    val matrix = Matrix()
    val lastScale = PointF()

    fun scalePath(scale: PointF): Path {
        // Returns the same Path instance on every call, so all callers share it.
        if (lastScale == scale) return scaledPath
        lastScale.set(scale)
        matrix.setScale(scale.x, scale.y)

        scaledPath.reset()
        scaledPath.set(path)
        scaledPath.transform(matrix)

        return scaledPath
    }
}
