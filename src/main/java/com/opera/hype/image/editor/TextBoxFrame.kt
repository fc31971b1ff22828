/*
 * A frame layout that ignores its parent's size limits and measures itself and its children with
 * unspecified specs, so it grows to fit its content.
 */
package com.opera.hype.image.editor

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

internal class TextBoxFrame(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    }
}
