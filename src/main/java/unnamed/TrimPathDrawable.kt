/*
 * Draws a path built from segments, filled with one brush and stroked with another, optionally cut
 * down to a trimmed section. Each draw rebuilds the path or only its trimmed copy according to
 * dirty flags, and it keeps the stroke style cached until its settings change.
 */
package unnamed

import android.graphics.PathMeasure

public class TrimPathDrawable : VNode() {
    private var startBrush: Brush? = null
    private var endBrush: Brush? = null
    private var startAlpha: Float = 1f
    private var endAlpha: Float = 1f

    private var strokeWidth: Float = 0f
    private var strokeMiter: Float = 4f
    private var strokeCap: Int = 0
    private var strokeJoin: Int = 0
    private var trimStart: Float = 0f
    private var trimEnd: Float = 1f
    private var trimOffset: Float = 0f

    private var segments: List<PathSegment> = emptyList()

    /**
     * Starts true so the first draw builds the path from segments, and it is cleared after every
     * draw.
     */
    private var needsRebuild = true
    private var needsTrimRebuild = false
    private var effectDirty = true // to avoid needless allocation

    private var strokeEffect: Stroke? = null
    private val path: DrawPath = createDrawPath()
    private var renderPath: DrawPath = path

    /**
     * Created on the first trimmed draw, without synchronization, so it expects use from one
     * thread.
     */
    private val pathMeasureLazy = lazy(LazyThreadSafetyMode.NONE) { PathMeasureWrapper(PathMeasure()) }

    public override fun draw(drawScope: DrawScope2) {
        if (needsRebuild) {
            applySegments(segments, path)
            updateTrimPath()
        } else if (needsTrimRebuild) {
            updateTrimPath()
        }
        needsRebuild = false
        needsTrimRebuild = false

        // The start brush fills the shape, and the end brush below strokes the same trimmed path.
        startBrush?.let { brush ->
            DrawHelpers.drawShape(drawScope, renderPath, brush, startAlpha)
        }
        endBrush?.let { brush ->
            var stroke = strokeEffect
            if (effectDirty || stroke == null) {
                stroke = Stroke(strokeWidth, strokeMiter, strokeCap, strokeJoin)
                strokeEffect = stroke
                effectDirty = false
            }
            DrawHelpers.drawShape(drawScope, renderPath, brush, endAlpha, stroke = stroke)
        }
    }

    private fun updateTrimPath() {
        val start = trimStart
        val end = trimEnd
        // A full range draws the base path directly and skips measuring.
        if (start == 0f && end == 1f) {
            renderPath = path
        } else {
            // A separate render path is created once and afterwards reset for reuse, keeping its
            // fill type.
            if (renderPath == path) {
                renderPath = createDrawPath()
            } else {
                val fillType = renderPath.fillType
                renderPath.reset()
                renderPath.fillType = fillType
            }

            val p = pathMeasureLazy.value
            p.setPath(path)
            val len = p.getLength()
            val offset = trimOffset
            // Fractions wrap past 1: start 0.7, end 1.0 and offset 0.2 give 0.9 and 0.2 of the
            // length, so the tail piece and the head piece are both appended.
            val st = ((start + offset) % 1f) * len
            val en = ((end + offset) % 1f) * len
            if (st > en) {
                p.getSegment(st, len, renderPath)
                p.getSegment(0f, en, renderPath)
            } else {
                p.getSegment(st, en, renderPath)
            }
        }
    }

    public override fun toString(): String {
        return path.toString()
    }
}
