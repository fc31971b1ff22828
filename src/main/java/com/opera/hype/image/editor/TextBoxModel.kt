package com.opera.hype.image.editor

/**
 * The model of a text box; [state] is the box's display state (SelectionObserver enables the frame
 * of a deselected box again only in state 3).
 */
class TextBoxModel(var state: Int)
