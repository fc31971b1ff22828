package com.opera.hype.chat

import androidx.fragment.app.Fragment

/**
 * The chat's header (picture and name); a click on it goes to [listener].
 */
class ChatHeaderFragment : Fragment() {
    lateinit var listener: Listener

    fun interface Listener {
        fun onHeaderClick()
    }
}
