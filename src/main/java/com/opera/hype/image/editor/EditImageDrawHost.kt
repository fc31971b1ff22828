/*
 * Connects a PathDrawTouchListener to an EditImage by putting the listener on the binding's root
 * view, and decides on each touch-down whether a stroke may begin.
 */
package com.opera.hype.image.editor

import android.view.MotionEvent
import unnamed.ImageEdgeChecker
import unnamed.MutableBooleanFlag

class EditImageDrawHost(private val editImage: EditImage) : PathDrawTouchListener.PathDrawHost {

    override fun attachTouchListener(listener: PathDrawTouchListener) {
        editImage.binding.root.setOnTouchListener(listener)
    }

    override fun canStartDrawing(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        val fX = MutableBooleanFlag()
        val fY = MutableBooleanFlag()
        // Drawing may start only if dispatch returns true and both fresh flags are set afterwards.
        return editImage.dispatcher.dispatch(
            ImageEdgeChecker(editImage, fX, x, fY, y)
        ) && fX.value && fY.value
    }
}
