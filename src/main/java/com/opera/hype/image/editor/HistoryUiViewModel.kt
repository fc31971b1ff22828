package com.opera.hype.image.editor

import androidx.lifecycle.ViewModel

/**
 * A list of history steps with one selected; the screen hears of a new selection through
 * [History.listener] and then refreshes.
 */
class HistoryUiViewModel : ViewModel() {
    val history = History()

    class History {
        val items = ArrayList<Any>()
        var index = -1
        lateinit var listener: Listener
    }

    interface Listener {
        fun onItemSelected(item: Any)
        fun refresh()
    }
}
