/*
 * Bundles a chat message with its sender, media, reactions, users and reply or forward context for
 * list display.
 */
package com.opera.hype.message

import com.opera.hype.media.MediaRecord
import unnamed.MessageListItem
import unnamed.MessageUserWithContact
import unnamed.UserWithContact
import unnamed.ReactionCounter
import unnamed.Reaction
import unnamed.User

data class MessageItem(
    val message: ChatMessage,
    val sender: UserWithContact,
    val medias: ArrayList<MediaRecord>,
    val reactions: ArrayList<Reaction>,
    val reactionCounters: ArrayList<ReactionCounter>,
    val users: ArrayList<MessageUserWithContact>,
    val replyToMedias: ArrayList<MediaRecord>,
    val replyToMessage: ChatMessage?,
    val forwardedFrom: UserWithContact?,
) : MessageListItem {
    override fun itemId(): String = message.id.value

    /**
     * Deleted messages stay in the list but report themselves unavailable.
     */
    override fun isAvailable(): Boolean = !message.deleted

    /** A media message whose media still wait for upload. */
    fun isPending(): Boolean = message.uploadStatus == ChatMessage.UploadStatus.PENDING

    /**
     * Throws on an empty media list.
     */
    fun firstMedia(): MediaRecord = medias[0]

    /**
     * Example: externalIds [a, a] give true and [a, b] give false; an empty list gives false.
     */
    fun hasSingleMediaId(): Boolean = medias.isNotEmpty() && medias.all {
        it.externalId == medias[0].externalId
    }

    /**
     * For a non-empty list this is the opposite of hasSingleMediaId; an empty list makes both
     * false.
     */
    fun hasDistinctMediaIds(): Boolean = medias.isNotEmpty() && medias.any {
        it.externalId != medias[0].externalId
    }

    /**
     * Because it is a set, a sender who also appears in users is counted once.
     */
    fun collectParticipantIds() = buildSet<User> {
        addAll(users.map { it.contactUser.user })
        add(sender.user)
        forwardedFrom?.user?.let { add(it) }
    }
}
