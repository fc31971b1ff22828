package unnamed

import com.opera.hype.user.protocol.UserPresentation

/**
 * One row of the `users` table (schema in HypeDatabase_Impl). The slot says how the user is known:
 * 0..8 a buddy in that slot, [SLOT_KNOWN] known without a slot, [SLOT_STRANGER] only seen (the
 * house keeping removes these once nothing refers to them), [SLOT_ME] the account's own user.
 */
data class User(
    @JvmField val id: String,
    @JvmField val name: String? = null,
    @JvmField val avatar: String? = null,
    @JvmField val slot: Int = SLOT_STRANGER,
    @JvmField val identityKey: String? = null,
    @JvmField val isBot: Boolean = false,
    @JvmField val presentationVersion: Int = 0,
    @JvmField val capabilities: Flags = Flags(),
) {
    val isBuddy: Boolean get() = slot >= 0

    /** The buddy slot this row fills on the buddies screen. */
    val index: Int get() = slot

    /** False for the empty-slot placeholders of the buddies screen (they have no id). */
    val isValid: Boolean get() = id.isNotEmpty()

    val isPlaceholder: Boolean get() = !isValid

    /** Blocking keeps no mark on the row (UserManager.blockUser deletes the user's chat instead), so no row reads as blocked. */
    fun isBlocked(): Boolean = false

    fun hasNoAvatar(): Boolean = avatar.isNullOrEmpty()

    val isMe: Boolean get() = slot == SLOT_ME

    /** The account's own row is written by the account, not by presentations from the server. */
    fun isReadOnly(): Boolean = isMe

    fun defaultName(): String = name.orEmpty()

    fun displayName(): String = defaultName()

    /** Fields the presentation leaves out keep their current value. */
    fun withPresentation(presentation: UserPresentation): User = copy(
        name = presentation.nickname ?: name,
        avatar = presentation.avatarUploadId ?: avatar,
        identityKey = presentation.identityKey ?: identityKey,
        isBot = presentation.bot?.let { it != 0 } ?: isBot,
        presentationVersion = presentation.seqno ?: presentationVersion,
        capabilities = presentation.capabilities?.let { Flags(it) } ?: capabilities,
    )

    companion object {
        const val SLOT_KNOWN = -1
        const val SLOT_STRANGER = -2
        const val SLOT_ME = -3
        const val SLOT_COUNT = 9
    }
}
