package com.opera.hype.chat

import androidx.fragment.app.Fragment
import unnamed.EditMemeUi

internal class ChatSessionFragmentFactory(
    private val providers: ChatMessageProviders
) : ChatSessionFragment.Factory {

    override fun create(chatId: String, fragment: Fragment, editMemeUi: EditMemeUi): ChatSessionFragment {
        // Every dependency is fetched from its provider on each create call rather than being held
        // by the factory.
        val navigation = providers.chatFragmentProvider.get()
        val statsManager = providers.repoProvider.get()
        val imageLoader = providers.timerProvider.get()
        val chatActions = providers.settingsProvider.get()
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
