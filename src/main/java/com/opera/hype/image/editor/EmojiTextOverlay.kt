/*
 * A text object of EMOJI type that shows black text on a transparent background and reports a
 * fixed size.
 */
package com.opera.hype.image.editor

import android.graphics.Color
import android.graphics.PointF

class EmojiTextOverlay internal constructor(
    value: String,
    location: PointF,
    rotation: Float,
    scale: Float
) :
    TextObject(value, location, scale, rotation, ImageObject.ObjectType.EMOJI) {

    override fun syncView(view: TextBoxEditText) {
        // The base sync runs first, so these colours override whatever it sets.
        super.syncView(view)
        view.setTextColor(Color.BLACK)
        view.setBackgroundColor(Color.TRANSPARENT)
    }

    override val size: Float
        get() = 4f
}
