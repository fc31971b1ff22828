/*
 * Lays out a run of paragraphs stacked vertically as one block of text, then paints them. The
 * layout pass in paragraphInfos walks the paragraphs in order, giving each the lines and height
 * still left and recording its line range and vertical span. Line count, height, the overflow flag
 * and placeholder rects are all derived from that list. The paint helpers draw each laid-out
 * paragraph and move the canvas down by its height.
 */
package unnamed

import android.graphics.Matrix
import kotlin.math.ceil
import kotlin.math.max

class MultiParagraph(
    val intrinsics: ParagraphIntrinsics,
    constraints: Constraints,
    val maxLines: Int,
    ellipsis: Boolean
) {
    init {
        // Per-paragraph constraints are built from maxWidth and maxHeight only, so any minimums
        // would be dropped; they are rejected here instead.
        require(constraints.minWidth == 0 && constraints.minHeight == 0) {
            "Setting Constraints.minWidth and Constraints.minHeight is not supported, these should " +
                "be the default zero values instead."
        }
    }

    val paragraphInfos: List<ParagraphInfo> = run {
        var paragraphTop = 0f
        var lineCount = 0

        val list = ArrayList<ParagraphInfo>()
        // Example: with maxHeight 100 and paragraphTop 40.3, ceil gives 41 and the paragraph may
        // use 59. Once paragraphTop passes 100, the limit clamps to 0.
        intrinsics.paragraphs.fastForEach { paragraphIntrinsicInfo ->
            // paragraphAvailableHeight is the remaining height that this MultiParagraph can still
            // lay out.
            val paragraphAvailableHeight =
                // Without a bounded height the maximum height is passed on unchanged
                if (constraints.hasBoundedHeight) {
                    (constraints.maxHeight - ceil(paragraphTop).toInt()).coerceAtLeast(0)
                } else {
                    constraints.maxHeight
                }
            val paragraphConstraints =
                Constraints(maxWidth = constraints.maxWidth, maxHeight = paragraphAvailableHeight)
            // Each paragraph gets only the lines left. With maxLines 5 and 3 lines already used,
            // it may take at most 2.
            val paragraph =
                Paragraph(
                    paragraphIntrinsics = paragraphIntrinsicInfo.intrinsics,
                    maxLines = maxLines - lineCount,
                    ellipsis = ellipsis,
                    constraints = paragraphConstraints,
                )
            val paragraphBottom = paragraphTop + paragraph.height
            val endLineIndex = lineCount + paragraph.lineCount
            list.add(
                ParagraphInfo(
                    paragraph = paragraph,
                    startIndex = paragraphIntrinsicInfo.startIndex,
                    endIndex = paragraphIntrinsicInfo.endIndex,
                    startLineIndex = lineCount,
                    endLineIndex = endLineIndex,
                    top = paragraphTop,
                    bottom = paragraphBottom,
                )
            )
            paragraphTop = paragraphBottom
            lineCount = endLineIndex

            // Stopping here leaves the later paragraphs without a layout, and didExceedMaxLines
            // detects this by comparing sizes. For example, 3 plus 2 lines against maxLines 5
            // stops after the second paragraph.
            if (paragraph.didExceedMaxLines || lineCount == maxLines) {
                return@run list
            }
        }
        list
    }

    // Paragraphs left out after reaching maxLines count as exceeding as well.
    val didExceedMaxLines: Boolean =
        paragraphInfos.fastAny { it.paragraph.didExceedMaxLines } ||
            paragraphInfos.size < intrinsics.paragraphs.size

    /**
     * The list is empty only when there are no paragraphs, because the loop adds each entry before
     * it can stop.
     */
    val lineCount = if (paragraphInfos.isEmpty()) 0 else paragraphInfos.last().endLineIndex

    val height = if (paragraphInfos.isEmpty()) 0f else paragraphInfos.last().bottom

    /**
     * The width is the full constraint width, not the widest laid-out line.
     */
    val width: Float = constraints.maxWidth.toFloat()

    val rects =
        paragraphInfos
            .flatMap { paragraphInfo ->
                paragraphInfo.paragraph.rects.map {
                    // Each rect is in its paragraph's own coordinates, so it is shifted down by
                    // that paragraph's top; null entries stay null.
                    it?.translate(Offset(0f, paragraphInfo.top))
                }
            }
            .let {
                // there may be leading placeholders that are not attached to any paragraph
                val numberOfDroppedPlaceholders = intrinsics.placeholders.size - it.size
                // Example: 5 placeholders but 3 rects gives two leading nulls, so the list lines
                // up with intrinsics.placeholders from the end.
                if (numberOfDroppedPlaceholders > 0) {
                    List(numberOfDroppedPlaceholders) { null } + it
                } else {
                    it
                }
            }

    fun checkLineIndex(lineIndex: Int) {
        // With lineCount 0, every index fails.
        require(lineIndex in 0 until lineCount) {
            "lineIndex($lineIndex) is out of bounds [0, $lineCount)"
        }
    }

    companion object {
        @JvmStatic
        fun MultiParagraph.paint(
            canvas: Canvas,
            color: Color,
            shadow: Shadow?,
            textDecoration: TextDecoration?,
            drawStyle: DrawStyle?
        ) {
            // The save and restore undo the cumulative translations, so the caller's canvas ends
            // where it started.
            canvas.save()
            paragraphInfos.fastForEach { paragraphInfo ->
                paragraphInfo.paragraph.paint(
                    canvas = canvas,
                    color = color,
                    shadow = shadow,
                    textDecoration = textDecoration,
                    drawStyle = drawStyle,
                    blendMode = BlendMode.SrcOver
                )
                // This moves the origin to the next paragraph's top, which equals the running sum
                // of heights.
                canvas.translate(0f, paragraphInfo.paragraph.height)
            }
            canvas.restore()
        }

        @JvmStatic
        fun MultiParagraph.paintWithBrush(
            canvas: Canvas,
            brush: Brush,
            alpha: Float,
            shadow: Shadow?,
            textDecoration: TextDecoration?,
            drawStyle: DrawStyle?
        ) {
            canvas.save()
            when {
                // A single paragraph or a solid colour is drawn by paintWithBrushFallback. A brush
                // that is neither this nor a ShaderBrush draws nothing.
                paragraphInfos.size <= 1 || brush is SolidColor -> {
                    paintWithBrushFallback(
                        canvas = canvas,
                        brush = brush,
                        alpha = alpha,
                        shadow = shadow,
                        textDecoration = textDecoration,
                        drawStyle = drawStyle,
                        blendMode = BlendMode.SrcOver
                    )
                }
                brush is ShaderBrush -> {
                    // The shader is sized to the whole block, the widest paragraph by the summed
                    // heights, so one gradient spans every paragraph.
                    var heightSums = 0f
                    var maxWidth = 0f
                    paragraphInfos.fastForEach { paragraphInfo ->
                        heightSums += paragraphInfo.paragraph.height
                        maxWidth = max(maxWidth, paragraphInfo.paragraph.width)
                    }
                    val soleShader =
                        brush.createShader(Size(maxWidth, heightSums))
                    val matrix = Matrix()
                    soleShader.getLocalMatrix(matrix)
                    paragraphInfos.fastForEach { paragraphInfo ->
                        paragraphInfo.paragraph.paintWithBrush(
                            canvas = canvas,
                            brush = BrushForShader(soleShader),
                            alpha = alpha,
                            shadow = shadow,
                            textDecoration = textDecoration,
                            drawStyle = drawStyle,
                            blendMode = BlendMode.SrcOver
                        )
                        canvas.translate(0f, paragraphInfo.paragraph.height)
                        // After each paragraph, the local matrix is set to a translation up by
                        // that paragraph's height, which replaces the matrix read before the loop.
                        matrix.setTranslate(0f, -paragraphInfo.paragraph.height)
                        soleShader.setLocalMatrix(matrix)
                    }
                }
            }

            canvas.restore()
        }
    }
}
