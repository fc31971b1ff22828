package unnamed

import com.opera.hype.message.span.MentionResolver

/**
 * Provides a [MentionSpan] for each mentioned user.
 *
 * @param mentions users mentioned in the message, together with their local contacts.
 * @param fallbackSource used when no contact name is found; if its user is blocked, no span is
 *  provided.
 */
class MentionSpanProvider(
    val mentions: List<MessageUserWithContact>?,
    val fallbackSource: UserWithContact?,
    val spanStyle: Int,
    val onMentionClick: MentionSpan.MentionClickListener
) : MentionResolver.UserLookup {

    /**
     * @param userId id of the mentioned user
     * @param userName name of the mentioned user
     */
    override fun findUser(userId: String, userName: String): MentionSpan? {
        // Try and find the contact based on user id and get display name
        val displayName = mentions.findContactName(userId)

        // A found contact name skips the block check, so the span is returned even when the
        // fallback user is blocked.
        val fallbackUser = fallbackSource?.user
        // No contact name and a blocked fallback user: no span
        if (displayName == null && fallbackUser?.isBlocked() == true) {
            return null
        }

        // When mentions is null or has no matching user id, displayName is null and the span shows
        // userName.
        return MentionSpan(
            userId,
            userName,
            displayName ?: userName, // Fall back to the mentioned name
            color = spanStyle,
            onClick = onMentionClick
        )
    }

    // Accept the contact display name only if its user_id matches
    private fun List<MessageUserWithContact>?.findContactName(userId: String?) =
        this?.find { it.messageUser.userId == userId }?.contactUser?.getDisplayName(true)
}
