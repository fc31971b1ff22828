/*
 * Builds a ChatSessionFragment for one chat, taking a fresh instance from each provider in
 * ChatMessageProviders on every create call and passing them on together with the given fragment,
 * meme editor and chat ID.
 */
package com.opera.hype.chat

import androidx.fragment.app.Fragment
import unnamed.EditMemeUi

internal class ChatSessionFragmentFactory(
    private val providers: ChatMessageProviders
) : ChatSessionFragment.Factory {

    /**
     * Each call pulls new values from the four providers, so two sessions share objects only if
     * those providers hand back the same ones.
     */
    override fun create(chatId: String, fragment: Fragment, editMemeUi: EditMemeUi): ChatSessionFragment {
        val navigation = providers.chatFragmentProvider.get()
        val statsManager = providers.statsManagerProvider.get()
        val imageLoader = providers.imageUrlBuilderProvider.get()
        val chatActions = providers.messageSenderHubProvider.get()
        return ChatSessionFragment(
            fragment,
            navigation,
            chatActions,
            imageLoader,
            editMemeUi,
            statsManager,
            chatId
        )
    }
}
