package com.opera.hype.chat

import androidx.fragment.app.Fragment

/**
 * A panel shown over the chat; its close button hands the click to [controller], which hides it.
 */
class ChatPanelFragment : Fragment() {
    lateinit var controller: Controller

    fun interface Controller {
        fun close()
    }
}
