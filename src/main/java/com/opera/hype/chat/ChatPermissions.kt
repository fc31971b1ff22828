/*
 * Edits and observes chat permissions. It maps each chat id to an object type by chat kind,
 * applies admin-role and member-override edits through Permissions.changePermissions, and builds
 * flows of a chat's permission object and a user's resolved state from the DAO's stored values and
 * defaults. Chats whose id maps to no type have no stored permissions. For those, resolve falls
 * back to fixed presets for system and private chats. join and leave pair up per chat: each leave
 * takes the latest join's job, waits for it, then removes the subscription.
 */
package com.opera.hype.chat

import com.opera.hype.net.CommandErrors
import com.opera.hype.net.Result
import com.opera.hype.permission.PermissionDao
import com.opera.hype.permission.PermissionObject
import com.opera.hype.permission.Permissions
import com.opera.hype.permission.protocol.PermissionsUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import dagger.Lazy
import unnamed.Permission
import unnamed.PermissionsState
import unnamed.Roles
import unnamed.SequentialJobQueue
import unnamed.createPermissionObject
import unnamed.createPermissions
import unnamed.getValue
import unnamed.subscribeChatPermissions

class ChatPermissions(
    private val mainScope: CoroutineScope,
    lazyDao: Lazy<PermissionDao>,
    lazyPermissions: Lazy<Permissions>
) {
    /**
     * The DAO is obtained on first access, so building this class does not build it.
     */
    private val dao by lazyDao
    internal val permissions by lazyPermissions
    internal val permissionDao: PermissionDao get() = dao

    /** The running subscribe of each [join], so [leave] can wait for it before letting go. */
    private val joins = HashMap<String, MutableList<Job>>()

    private val jobQueue = SequentialJobQueue(mainScope)

    suspend fun changeAdmins(
        chatId: String,
        adminsToAdd: List<String>,
        adminsToRemove: List<String>
    ): Result<PermissionsUpdate.Response> {
        // With both lists empty it returns a result with neither response nor error, without
        // calling changePermissions.
        if (adminsToAdd.isEmpty() && adminsToRemove.isEmpty()) {
            return Result(null, null)
        }

        return coroutineScope {
            permissions.changePermissions(chatId) {
                var newObject = it
                // Adds run before removes, so for a user named in both lists the removal is
                // applied last.
                adminsToAdd.forEach { admin ->
                    newObject = newObject.addUserRoles(admin, setOf(Roles.admin))
                }
                adminsToRemove.forEach { admin ->
                    newObject = newObject.removeUserRoles(admin, setOf(Roles.admin))
                }
                newObject
            }
        } ?: Result(null, CommandErrors.internalError("Couldn't change administrators"))
    }

    suspend fun overrideMemberPermissions(
        chatId: String,
        permissionMap: Map<Permission, Boolean>
    ): Result<PermissionsUpdate.Response> {
        if (permissionMap.isEmpty()) {
            return Result(null, null)
        }

        // Keeps only member-level keys, in the caller's order. For example, {sendGifs=true,
        // kickUsers=false} leaves just sendGifs=true.
        val filteredPermissions = LinkedHashMap<Permission, Boolean>()
        for (entry in permissionMap) {
            if (memberPermissionKeys.contains(entry.key)) {
                filteredPermissions[entry.key] = entry.value
            }
        }

        // When every key was filtered out, it returns the same empty result as for an empty map.
        if (filteredPermissions.isEmpty()) {
            return Result(null, null)
        }

        return coroutineScope {
            permissions.changePermissions(chatId) { permissionObject ->
                val type = getObjectType(chatId) ?: return@changePermissions permissionObject
                val defaults = dao.fetchDefaults(type)
                val defaultMemberPermissions = createPermissions(type, defaults)
                    .permissionsByRole[Roles.member]
                    .orEmpty()
                // Values equal to the role's defaults drop their override, the rest become overrides
                val (matchingDefaults, overrides) = filteredPermissions.entries.partition {
                    // A value matches when it equals whether the member role holds that permission
                    // by default. For example, if sendGifs is a member default, then true clears
                    // the override and false stores an override of false.
                    it.value == (it.key in defaultMemberPermissions)
                }
                permissionObject.changeRoleOverrides(
                    Roles.member,
                    matchingDefaults.map { it.key }.toSet(),
                    overrides.associate { it.key to it.value }
                )
            }
        } ?: Result(null, CommandErrors.internalError("Couldn't change permissions"))
    }

    /** Subscribes to the chat's permission updates until [leave]; chats without permissions have none. */
    fun join(chatId: String) {
        // Each call launches its own subscribe coroutine in mainScope, so joining the same chat
        // twice stacks two jobs.
        val job = mainScope.launch { subscribeChatPermissions(chatId, this@ChatPermissions) }
        joins.getOrPut(chatId) { mutableListOf() }.add(job)
    }

    /** Lets go of one [join] of the chat. */
    fun leave(chatId: String) {
        // Takes the most recent job first. A leave with no pending join does nothing. For an
        // untyped chat the job is removed from the list and nothing more happens.
        val job = joins[chatId]?.removeLastOrNull() ?: return
        val type = getObjectType(chatId) ?: return
        mainScope.launch {
            // Waits for the subscribe coroutine to finish before the subscription is removed, so
            // the removal comes after it.
            job.join()
            permissions.removeSubscription(type, chatId)
        }
    }

    fun observePermissions(chatId: String): Flow<PermissionObject> {
        val type = getObjectType(chatId)
        if (type == null) {
            return emptyFlow()
        } else {
            // Each stored row the DAO emits is turned into a permission object for this type and
            // chat.
            return dao.observePermissions(type, chatId).map { createPermissionObject(type, chatId, it) }
        }
    }

    fun resolve(userId: String, chatId: String): Flow<PermissionsState> {
        val type = getObjectType(chatId)
        if (type == null) {
            if (ChatInfo.isSystem(chatId)) {
                // Untyped chats only get a state if they are system or private chats, each with a
                // fixed preset. Any other untyped chat gets an empty flow.
                return flowOf(PermissionsState(ChatPermissionPresets.Fixed.systemChat))
            }
            if (ChatInfo.isPrivate(chatId)) {
                return flowOf(PermissionsState(ChatPermissionPresets.Fixed.privateChat))
            }
            return emptyFlow()
        }
        val defaultsFlow = dao.observeDefaults(type).map { createPermissions(type, it) }
        val permissionFlow = observePermissions(chatId)
        // combine emits once both flows have produced a value, then again on every later update.
        // The user is resolved with the member role as the base role.
        return permissionFlow.combine(defaultsFlow) { obj, defaults ->
            PermissionsState(
                obj.resolvePermissions(userId, defaults, setOf(Roles.member)),
                obj.resolveRoles(userId, setOf(Roles.member)),
                obj
            )
        }
    }

    private fun getObjectType(chatId: String): String? {
        // The first matching check decides the type. Ids matching none of them give null, which
        // the other methods treat as having no permissions.
        return when {
            ChatInfo.isGroup(chatId) -> "group"
            ChatInfo.isClub(chatId) -> "club"
            ChatInfo.isLiveChat(chatId) -> "livechat"
            ChatInfo.isDiscussion(chatId) -> "discussion"
            ChatInfo.isChannel(chatId) -> "channel"
            ChatInfo.isBoard(chatId) -> "board"
            else -> null
        }
    }

    companion object {
        /**
         * Permission keys, each built from its name string.
         */
        @JvmField val sendMessages = Permission("send_messages")
        @JvmField val sendUserMedia = Permission("send_user_media")
        @JvmField val sendStickers = Permission("send_stickers")
        @JvmField val sendGifs = Permission("send_gifs")
        @JvmField val sendLinks = Permission("send_links")
        @JvmField val sendMemes = Permission("send_memes")
        @JvmField val addUsers = Permission("add_users")
        @JvmField val changePresentation = Permission("change_presentation")
        @JvmField val changePermissions = Permission("change_permissions")
        @JvmField val deleteMessages = Permission("delete_messages")
        @JvmField val kickUsers = Permission("kick_users")
        @JvmField val inviteUsers = Permission("invite_users")
        @JvmField val deleteChat = Permission("delete_chat")
        /** Held in roulette chats; the code gives no wire name, so it goes by its own (R11 decision 5). */
        @JvmField val roulette = Permission("roulette")

        /**
         * The only keys overrideMemberPermissions accepts.
         */
        @JvmField val memberPermissionKeys = setOf(
            sendMessages,
            sendUserMedia,
            sendStickers,
            sendGifs,
            sendLinks,
            sendMemes,
            inviteUsers
        )
        @JvmField val adminPermissionKeys = setOf(
            addUsers,
            changePresentation,
            changePermissions,
            deleteMessages,
            kickUsers,
            deleteChat
        )
        /**
         * Union of the member and admin key sets. roulette is in neither set.
         */
        @JvmField val allPermissionKeys = memberPermissionKeys + adminPermissionKeys
    }
}
