/*
 * Exposes two flows for a chat screen: an access type derived from the chat member status flow,
 * and whether the chat's user holds the staff role. AccessTypeFlow is a cold Flow that wraps each
 * downstream collector in an AccessTypeCollector, which maps every User? value to an AccessType.
 * The banner flow combines the chat flow with the permission object flow through
 * HypeStaffBannerVisibility.
 */
package com.opera.hype.chat

import com.opera.hype.permission.PermissionObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import unnamed.User
import unnamed.UserRole

class ChatContentFragmentViewModel(
    id: String,
    storage: PermissionStorage,
    chatFlow: Flow<ChatManager.Chat?>,
) {

    private val permissionObjects = storage.getPermissionObject(id)

    val accessTypeFlow = AccessTypeFlow(storage.chatMemberStatusFlow(id))

    class AccessTypeFlow(private val flow: Flow<User?>) : Flow<AccessType> {

        class AccessTypeCollector(
            private val flow: FlowCollector<AccessType>
        ) : FlowCollector<User?> {

            override suspend fun emit(value: User?) {
                // Unknown users and users below the threshold count as strangers
                val accessType = when {
                    // For example, denied of -1 or 0 gives NONE, while denied of -2 or a null user
                    // gives CHAT_WITH_STRANGER.
                    value != null && value.denied >= -1 -> AccessType.NONE
                    else -> AccessType.CHAT_WITH_STRANGER
                }
                flow.emit(accessType)
            }

        }

        override suspend fun collect(collector: FlowCollector<AccessType>) {
            // Each collect starts a fresh collection of the upstream flow.
            flow.collect(AccessTypeCollector(collector))
        }

    }

    /**
     * combine emits only after both inputs have emitted once, then again whenever either emits.
     */
    val hypeStaffBannerVisibilityFlow = combine(chatFlow, permissionObjects, HypeStaffBannerVisibility())

    enum class AccessType {
        NONE, CHAT_WITH_STRANGER
    }

    private class HypeStaffBannerVisibility : suspend (ChatManager.Chat?, PermissionObject) -> Boolean {

        override suspend fun invoke(
            chat: ChatManager.Chat?,
            permissions: PermissionObject
        ): Boolean {
            // If rolesByUser is null or yields no roles for the id, the elvis makes the result
            // false.
            return permissions.rolesByUser?.get(chat?.user?.userId)
                ?.contains(UserRole.STAFF) ?: false
        }

    }

}
