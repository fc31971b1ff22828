/*
 * Renders a system message for a user leaving, users joining or an identity change as
 * HTML-formatted text. Each bind first asks userPresentationFetcher for the participants'
 * presentations, then picks a string resource by message type and fills it with display names.
 * describeReaders turns the user list into comma-separated names, a count, or names plus a count
 * of the rest. Any other message type yields an empty string.
 */
package com.opera.hype.message

import androidx.core.text.HtmlCompat
import com.opera.app.sports.R
import com.opera.hype.message.ChatMessage.MessageType2 as MessageType
import unnamed.DebugAssert
import unnamed.MessageUserWithContact
import unnamed.SystemMessageBinding
import unnamed.UserPresentationFetcher
import unnamed.ViewHolderBinder

class SystemMessageViewHolder(
    val binding: SystemMessageBinding,
    val userPresentationFetcher: UserPresentationFetcher
) : ViewHolderBinder<MessageItem>(binding.root) {

    override fun onBind(item: MessageItem, accountId: String?, onMessageClick: Boolean, payload: List<Any>) {
        userPresentationFetcher.fetchUserPresentations(item.collectParticipantIds().toList(), UserPresentationFetcher.SkipPolicy.EXISTS_ANY)

        // FROM_HTML_MODE_LEGACY parses the filled string resource as HTML, so markup in the
        // resource is rendered rather than shown as text.
        binding.text.setText(HtmlCompat.fromHtml(itemView.resources.run {
            when (item.message.type) {
                MessageType.USER_LEFT ->
                    getString(R.string.hype_message_user_left, item.users.describeReaders())
                MessageType.USERS_JOIN ->
                    getString(R.string.hype_message_user_joined_with_by, item.users.describeReaders(), item.sender.getDisplayName(false))
                MessageType.USER_IDENTITY_CHANGED ->
                    getString(R.string.hype_message_user_identity_changed, item.sender.getDisplayName(false))
                else -> DebugAssert.let { "" }
            }
        }, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }

    /**
     * Names come from getDisplayName(true) with nulls dropped, and the result depends on how many
     * remain. For example, 5 users with 2 named A and B give "A, B" plus 3 through
     * hype_and_number_of_others. With none named, it gives the people plural for 5, and with all
     * named, just the joined names.
     */
    fun List<MessageUserWithContact>.describeReaders() =
        map { user -> user.contactUser.getDisplayName(true) }
            .filterNotNull()
            .run {
                itemView.resources.run {
                    val names = joinToString(", ")
                    when {
                        // isEmpty and size refer to the filtered name list, while the counts use
                        // the original list size, so an empty input list gives the people plural
                        // with 0.
                        isEmpty() ->
                            getQuantityString(R.plurals.hype_number_of_people, this@describeReaders.size, this@describeReaders.size)
                        (size < this@describeReaders.size) ->
                            getQuantityString(
                                R.plurals.hype_and_number_of_others,
                                this@describeReaders.size - size,
                                names,
                                this@describeReaders.size - size
                            )
                        else -> names
                    }
                }
            }
}
