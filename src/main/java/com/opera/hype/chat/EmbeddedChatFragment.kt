/*
 * Embeds a chat panel in a host screen. Dependencies are injected on attach. On create it starts
 * emoji loading and adjusts the shared Hype state count by one, and it releases that state on
 * destroy. After view state is restored it checks that the chat exists, and logs and shows a toast
 * if it doesn't.
 */
package com.opera.hype.chat

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.opera.hype.Hype
import com.opera.hype.HypeUi
import com.opera.app.sports.R
import javax.inject.Inject
import unnamed.AppComponentHolder
import unnamed.Logger

class EmbeddedChatFragment : ChatPanelHost() {
    @Inject
    lateinit var hypeUi: HypeUi

    @Inject
    lateinit var hypeState: Hype.HypeState

    override fun onAttach(context: Context) {
        // Injection has to come before onCreate, which reads both lateinit fields.
        AppComponentHolder.component().injectEmbeddedChatFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hypeUi.startEmojiLoading()
        hypeState.adjustCount(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        hypeState.release()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        ensureChatExists(onFailure = { chatId ->
            Logger.tag("EmbeddedChatFragment").log("Couldn't find chat: $chatId")
            activity?.let { activity ->
                Toast.makeText(activity, R.string.hype_couldnot_find_requested_chat, Toast.LENGTH_LONG).show()
            }
        })
    }
}
