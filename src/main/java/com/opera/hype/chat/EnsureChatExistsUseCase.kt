/*
 * Returns a chat from the local database, or fetches and saves its presentation from the server
 * when the database has none.
 */
package com.opera.hype.chat

import com.opera.hype.net.CommandResult
import com.opera.hype.net.ConnectionController
import com.opera.hype.net.ConnectionPolicy
import com.opera.hype.net.withConnection

class EnsureChatExistsUseCase
internal constructor(
    private val dao: ChatDao,
    private val fetchChatPresentationUseCase: FetchChatPresentationUseCase,
    private val net: ConnectionController
) {

    // Direct-chat ids get a one-on-one row created if missing, while other ids fall back to the
    // network fetch. A failed fetch yields null.
    suspend fun ensureChatExists(chatId: String): ChatInfo? =
        (if (ChatInfo.isDirectChatId(chatId)) dao.getOrCreateOneOnOneChat(chatId, false) else dao.getChat(chatId))
            ?: net.withConnection(ConnectionPolicy.DEFAULT) {
                CommandResult.success(
                    fetchChatPresentationUseCase.fetchAndSaveChatPresentation(chatId, null, false)
                )
            }.data
}
