package com.opera.hype.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import unnamed.User
import unnamed.EntryStore

/**
 * Which action bar a chat screen shows above its input: the roulette actions in a roulette chat,
 * the user actions (add as friend, block) in a one-on-one chat with a stranger (neither a buddy nor a known friend), and
 * the banner that marks a one-on-one chat with a bot account of the chat service's team.
 */
class ChatActionsViewModel(
    state: SavedStateHandle,
    users: EntryStore,
) : ViewModel() {

    enum class Actions { NONE, ROULETTE, USER }

    /** Throws IllegalStateException when the screen's arguments have no "chatId". */
    private val chatId: String = checkNotNull(state.get<String>("chatId"))

    /** The peer of a one-on-one chat (its user id is the chat id); null for other chats. */
    private val peer: Flow<User?> =
        if (ChatInfo.isOneOnOne(chatId)) users.observeUser(chatId) else flowOf(null)

    val items: Flow<Actions> = when {
        ChatInfo.isRoulette(chatId) -> flowOf(Actions.ROULETTE)
        ChatInfo.isOneOnOne(chatId) -> peer.map { user ->
            // As ChatContentFragmentViewModel's access type: a known user (a friend without a buddy slot) is no stranger.
            if (user != null && user.slot < User.SLOT_KNOWN && !user.isMe) Actions.USER else Actions.NONE
        }.distinctUntilChanged()
        else -> flowOf(Actions.NONE)
    }

    val isHypeTeamMemberBanner: Flow<Boolean> = peer.map { it?.isBot == true }.distinctUntilChanged()
}
