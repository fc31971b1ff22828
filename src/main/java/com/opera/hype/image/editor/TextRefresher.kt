/*
 * On any history change, re-renders the text element onto the controller's content view, ignoring
 * what the change was.
 */
package com.opera.hype.image.editor

import unnamed.TextBoxController

internal class TextRefresher(
    private val text: TextElement,
    private val binding: TextBoxController
) : Function1<ChangeHistory.HistoryChange, Unit> {
    override fun invoke(change: ChangeHistory.HistoryChange) {
        text.syncView(binding.content)
    }
}
