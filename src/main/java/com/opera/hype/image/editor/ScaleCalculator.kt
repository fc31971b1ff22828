package com.opera.hype.image.editor

import unnamed.ImageDimensions

internal class ScaleCalculator(
    private val listener: EditImage.GestureCallbacks,
    private val binding: EditImage.EditorViews
) : Function1<ImageDimensions, Unit> {
    /**
     * Writes its result into slot 0 of the listener's shared scaleResult array instead of
     * returning it.
     */
    override fun invoke(value: ImageDimensions) {
        // Scale of the text box view relative to the image's own scale
        listener.scaleResult[0] = binding.textBoxController.root.scaleX / value.scale
    }
}
