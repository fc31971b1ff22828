package com.opera.hype.image.editor

/** Puts each undone or redone change of [textObject] back onto the view that shows it. */
class TextChangeListener(
    private val textObject: TextObject,
    private val view: TextBoxEditText,
) : (ChangeHistory.HistoryChange) -> Unit {

    override fun invoke(change: ChangeHistory.HistoryChange) {
        (view.parent?.parent as? EditImage)?.syncTextView(textObject, view) ?: textObject.syncView(view)
    }
}
