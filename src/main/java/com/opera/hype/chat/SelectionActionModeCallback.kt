package com.opera.hype.chat

import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

/**
 * The input field's text-selection toolbar: it keeps the system's own actions (cut, copy, paste, ...) and tells
 * [onFinished] when the toolbar closes, so the input bar reads the text and selection again (guess: no caller
 * names app menu items, so [menuInflater] adds none).
 */
class SelectionActionModeCallback(
    private val menuInflater: MenuInflater,
    private val onFinished: () -> Unit,
) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = true

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode) {
        onFinished()
    }
}
