/*
 * Keeps the EditImage view in step with the editor model. Text objects gain, update or lose their
 * on-screen text views, cutout elements trigger an overlay refresh, and every callback ends by
 * invalidating the view.
 */
package com.opera.hype.image.editor

import unnamed.DimensionsCallback

class ImageChangeListener internal constructor(
    private val editImage: EditImage
) : EditorModel.ChangeListener {

    override fun onChangeApplied(change: EditorModel.HistoryChange) {
        when (val obj = change.target) {
            is TextObject -> {
                // A changed text object with no controller is skipped, apart from the invalidate
                // below.
                editImage.findController(obj)?.let { controller ->
                    obj.syncView(controller.content)
                    editImage.dispatcher.dispatch(DimensionsCallback(controller))
                }
            }
        }
        editImage.invalidate()
    }

    override fun onObjectAdded(obj: ImageObject) {
        when (obj) {
            is TextObject -> {
                // Prevents a second text view for an object that already has a controller.
                if (editImage.findController(obj) == null) {
                    editImage.createTextView(obj)
                }
            }
            is CutoutElement -> {
                editImage.refreshOverlay()
            }
        }
        editImage.invalidate()
    }

    override fun onObjectRemoved(obj: ImageObject) {
        when (obj) {
            is TextObject -> {
                editImage.removeTextView(obj)
            }
            is CutoutElement -> {
                editImage.refreshOverlay()
            }
        }
        editImage.invalidate()
    }
}
