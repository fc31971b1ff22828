/*
 * Applies one gesture step, for the given image dimensions, to the touched text box. While
 * rotating, it turns and rescales the content view. Otherwise it moves the side of the dragged
 * handle and records the new drag factor. Deltas are first divided by touch radius and image
 * scale.
 */
package com.opera.hype.image.editor

import kotlin.math.abs

import unnamed.ImageDimensions as Dimens

class DragScaleAction(
    private val rotating: Boolean,
    private val startRadius: Float,
    private val anchorX: Float,
    private val touch: EditImage.TouchHandler,
    private val rotationDelta: Float,
    private val target: EditImage.TouchTarget,
    private val scaleDelta: Float
) : Function1<Dimens, Unit> {
    override fun invoke(dimens: Dimens) {
        if (rotating) {
            val chaseScale = dimens.scale * startRadius
            // Grows with the distance from anchorX, so rotation slows further away: anchorX 300
            // and chaseScale 100 give 3.
            val distanceScale = (abs(anchorX - chaseScale) / chaseScale) + 1f
            val effectiveTouchScale = touch.touchScale * dimens.scale * distanceScale
            val effectiveRotationDelta = rotationDelta / effectiveTouchScale
            val contentView = target.textBox.contentView
            contentView.rotation += effectiveRotationDelta
        }
        // A delta of 20 with a touch radius of 100 adds 0.2 per step.
        val effectiveScaleDelta = scaleDelta / touch.touchRadius
        target.textBox.run {
            val newScale = contentView.scaleX + effectiveScaleDelta
            val newScaleY = contentView.scaleY + effectiveScaleDelta
            // Overwrites dimens.point with the proposed scales divided by the image scale.
            val normalizedPoint = dimens.point.apply {
                x = newScale / dimens.scale
                y = newScaleY / dimens.scale
            }
            val view = contentView
            val model = this.model
            if (rotating) {
                model.refresh()
                val maxScale = model.maxScale()
                // Each axis changes only while the box is not editable and its normalized scale
                // lies within 0.5 to maxScale.
                if (!isEditable && normalizedPoint.x in 0.5f..maxScale) {
                    view.scaleX += effectiveScaleDelta
                }
                if (!isEditable && normalizedPoint.y in 0.5f..maxScale) {
                    view.scaleY += effectiveScaleDelta
                }
                return@run
            }
            // Dragging needs a DraggableTextBoxModel with a non-null dragFactor; otherwise the
            // step is ignored.
            val dragModel = model as? DraggableTextBoxModel ?: return@run
            val factor = dragModel.dragFactor ?: return@run
            val dragView = target.view
            // Sign of the translation applied for the dragged handle
            val drag = when {
                dragView == handles.center -> 1f
                dragView == handles.top || dragView == handles.left -> -1f
                dragView == handles.right -> 1f
                else -> 0f
            }
            val x = factor.x * normalizedPoint.x
            val y = factor.y * normalizedPoint.y
            var draggable = false
            if (dragView == handles.left || dragView == handles.right) {
                // The step is accepted only while the new factor stays within 0.2 to 0.95. The
                // view then shifts by half the width times the delta.
                if (x in 0.2..0.95) {
                    val pix = drag * frameView.width * effectiveScaleDelta / 2
                    view.translationX += pix
                    factor.x = x
                    draggable = true
                }
            }
            if (dragView == handles.top || dragView == handles.center) {
                if (y in 0.05..0.6) {
                    val piy = drag * frameView.height * effectiveScaleDelta / 2
                    view.translationY += piy
                    factor.y = y
                    draggable = true
                }
            }
            // Layout reruns only when an axis accepted the step.
            if (draggable) {
                layout(dimens)
            }
        }
    }
}
