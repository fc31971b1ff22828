/*
 * Builds the invite text for the chat named by the saved "chatId" and hands it to the screen as
 * events. getInviteLinkText loads the chat, gets a link from resolveInviteUri and fills one of
 * three string templates. shareInviteLink, inviteContact and inviteHypeUser each run in
 * viewModelScope, stop quietly when the text is null, and pass the text on through sendAction
 * inside an event. A missing token or link is reported with InviteUserNotFound or
 * InviteLinkFailed.
 */
package com.opera.hype.chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.opera.app.sports.R
import unnamed.InviteFlow
import unnamed.InviteChooserViewModel
import unnamed.InviteChooserViewModel.InviteEvent
import unnamed.InviteLinkGenerator

class ChatInviteViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    val dynamicLinkBuilder: InviteLinkGenerator,
    val chatManager: ChatManager
) : InviteChooserViewModel(context, savedStateHandle) {

    /**
     * Read once at construction, so a missing "chatId" entry throws a NullPointerException through
     * !!.
     */
    val chatId: String = savedStateHandle.get<String>("chatId")!!

    /**
     * The base class's invite hook gets the same text as the share, SMS and user paths.
     */
    override suspend fun getInviteApp(): String? = getInviteLinkText()

    suspend fun getInviteLinkText(): String? {
        // An unknown chat gives null without sending any event.
        val chatInfo = chatManager.chatService.getChat(chatId) ?: return null

        // Null here means resolveInviteUri has already sent its failure event.
        val inviteUri = resolveInviteUri(chatInfo) ?: return null
        // Channel and club chats always use the club template, which gets the title even when it
        // is null.
        return if (ChatInfo.ChatCompanion.isChannelChat(chatInfo.id) ||
            ChatInfo.ChatCompanion.isClubChat(chatInfo.id)
        ) {
            resources.getString(
                R.string.hype_club_invitation_text,
                chatInfo.presentation?.title,
                inviteUri
            )
        } else {
            // For other chats a null or blank title, such as "  ", picks the template without a
            // title.
            if (chatInfo.presentation?.title.isNullOrBlank()) {
                resources.getString(R.string.hype_chat_invitation_text_without_title, inviteUri)
            } else {
                resources.getString(
                    R.string.hype_chat_invitation_text_with_title,
                    chatInfo.presentation?.title,
                    inviteUri
                )
            }
        }
    }

    /**
     * Group chats carry no invite token. Other chats need one from the server (`muc_get_invite_token`). If it is
     * missing, or the link builder returns null, the matching event is sent and null is returned.
     */
    suspend fun resolveInviteUri(chatInfo: ChatInfo): Uri? {
        // Group chats pass a null token into InviteFlow.Params.
        val token = if (ChatInfo.ChatCompanion.isGroupChat(chatInfo.id)) {
            null
        } else {
            // The return leaves resolveInviteUri, not just the run block, so no link is built.
            chatManager.mucManager.getInviteToken(chatId) ?: run {
                sendAction(InviteUserNotFound)
                return null
            }
        }

        return dynamicLinkBuilder.createInviteLink(InviteFlow.Params(chatId, token))
            ?: run {
                sendAction(InviteLinkFailed)
                null
            }
    }

    /** Offers the invite text to any app that shares text. */
    fun shareInviteLink() {
        viewModelScope.launch {
            val text = getInviteLinkText() ?: return@launch
            // The chooser is created with a null title.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            sendAction(InviteEvent.StartGenericLinkIntent(Intent.createChooser(send, null)))
        }
    }

    /** Sends the invite text by SMS to [phoneNumber]. */
    fun inviteContact(phoneNumber: String) {
        viewModelScope.launch {
            val text = getInviteLinkText() ?: return@launch
            // The number goes into an smsto URI, and the text goes under the "sms_body" extra.
            val sms = Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", phoneNumber, null)).putExtra("sms_body", text)
            sendAction(InviteEvent.StartSmsIntent(sms))
        }
    }

    /** Invites the chat user [userId] with the invite text. */
    fun inviteHypeUser(userId: String) {
        viewModelScope.launch {
            val text = getInviteLinkText() ?: return@launch
            sendAction(StartUserInvite(userId, text))
        }
    }

    /**
     * Carries the invite text for a chat user, and is sent by both inviteHypeUser and
     * OnInviteHypeUserClicked.
     */
    data class StartUserInvite(val userId: String, val inviteText: String) : InviteChooserViewModel.InviteEvent()
    object InviteUserNotFound : InviteChooserViewModel.InviteEvent()
    object InviteLinkFailed : InviteChooserViewModel.InviteEvent()
}
