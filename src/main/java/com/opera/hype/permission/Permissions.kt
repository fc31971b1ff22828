/*
 * Keeps locally stored permission data in step with a server over a command connection.
 * CommandRegistrar binds permission commands to handlers that write server data into
 * PermissionDao. Permissions keeps a reference-counted map of scope/resource subscriptions and
 * sends newly added ones at once. Whenever the session turns ready, it re-sends the defaults
 * request and every held subscription. A local edit is inserted into the DAO first and only then
 * sent as an update, whose result the caller awaits.
 */
package com.opera.hype.permission

import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.Connection
import com.opera.hype.net.Requests
import com.opera.hype.net.Result
import com.opera.hype.permission.protocol.DefaultPermissionsSubscribe
import com.opera.hype.permission.protocol.DefaultPermissionsUpdated
import com.opera.hype.permission.protocol.PermissionsGet
import com.opera.hype.permission.protocol.PermissionsSubscribe
import com.opera.hype.permission.protocol.PermissionsUpdate
import com.opera.hype.permission.protocol.PermissionsUpdated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.CommandResult
import unnamed.CommandHandlerFactory
import dagger.Lazy
import unnamed.awaitResult
import unnamed.register
import unnamed.getValue

/**
 * The DAO and the request queue are resolved only on first use, through the delegated properties
 * below.
 */
class Permissions(
    private val mainScope: CoroutineScope,
    private val lazyDao: Lazy<PermissionDao>,
    private val lazyCommandQueue: Lazy<Requests>
) : Connection.SessionState.Listener {

    /**
     * Two subscriptions with equal scope and resource share one entry, including when both
     * resources are null.
     */
    private data class SubscriptionKey(val scope: String, val resource: String?)

    // Counts how many callers asked for the same scope/resource subscription.
    private data class SubscriptionEntry(
        val subscription: PermissionsSubscribe.Subscription,
        var count: Int = 1
    )

    /**
     * Permissions is also resolved lazily, so a handler reaches it only when a command arrives.
     */
    class CommandRegistrar(
        private val mainScope: CoroutineScope,
        private val lazyPermissions: Lazy<Permissions>
    ) : unnamed.CommandRegistrar {

        override fun register(registry: CommandRegistry) {
            registry.register("default_permissions_subscribe", DefaultPermissionsSubscribe::class)

            // A pushed default-permissions command stores its metadata and defaults together, then
            // acknowledges with success.
            registry.registerHandler("default_permissions_updated", DefaultPermissionsUpdated::class) {
                val command = it.command as DefaultPermissionsUpdated
                permissions.dao.updateDefaults(
                    command.args.toMetadata(),
                    command.args.toDefaultPermissions()
                )
                Result.success()
            }

            registry.register("permissions_subscribe", PermissionsSubscribe::class)
            registry.register(
                "permissions_update",
                PermissionsUpdate::class,
                object : CommandHandlerFactory<PermissionsUpdate, PermissionsUpdate.Response> {
                    // Runs when the update's result arrives. Only a non-successful result leads to
                    // the DAO call below.
                    override fun handle(command: PermissionsUpdate) =
                        CommandResult(command) { _: Long, result: Result<PermissionsUpdate.Response> ->
                            if (!result.isSuccess) {
                                val manager = permissions
                                val updatedPermissions = command.args.permissions
                                // The callback is not suspending, so the DAO call runs in a
                                // coroutine on the manager's main scope.
                                manager.mainScope.launch {
                                    manager.dao.onPermissionsUpdated(updatedPermissions, false)
                                }
                            }
                        }
                })

            // A successful reply that carries data is stored with true as the second flag. Pushed
            // updates pass false.
            registry.register("permissions", PermissionsGet::class, CommandHandlerFactory<PermissionsGet, PermissionsGet.Response> {
                CommandResult(it) { _: Long, result: Result<PermissionsGet.Response> ->
                    if (result.isSuccess && result.data != null) {
                        mainScope.launch {
                            permissions.dao.onPermissionsUpdated(result.data!!.permissions, true)
                        }
                    }
                }
            })

            registry.registerHandler("permissions_updated", PermissionsUpdated::class) {
                val command = it.command as PermissionsUpdated
                permissions.dao.onPermissionsUpdated(command.args.permissions, false)
                Result.success()
            }
        }

        private val permissions by lazyPermissions
    }

    /**
     * Job of the send started at the last ready state, kept so that a later state change can
     * cancel it.
     */
    private var sessionJob: Job? = null
    /**
     * Holds each subscription that at least one caller still holds. onStateChanged re-sends from
     * this map.
     */
    private val subscriptions = mutableMapOf<SubscriptionKey, SubscriptionEntry>()

    private val dao by lazyDao
    private val commandQueue by lazyCommandQueue

    // Re-sends the default and resource subscriptions each time the session becomes ready.
    override fun onStateChanged(ready: Boolean) {
        // Cancels any send still running from an earlier ready state, both when going not-ready
        // and before starting a new send.
        sessionJob?.cancel(null)
        if (!ready) {
            return
        }

        sessionJob = mainScope.launch {
            // The newest stored defaults version goes into the request, or null when no defaults
            // are stored.
            val defaultPermissionsMetadata = dao.getLatestDefaults()
            commandQueue.send(DefaultPermissionsSubscribe(
                DefaultPermissionsSubscribe.Args(defaultPermissionsMetadata?.version)))

            // Takes a snapshot of the held subscriptions. Nothing is sent when the map is empty.
            val subs = subscriptions.values.toList().map { it.subscription }
            if (subs.isNotEmpty()) {
                commandQueue.send(PermissionsSubscribe(PermissionsSubscribe.Args(subs)))
            }
        }
    }

    /**
     * Only keys not yet held are sent; a key already held just gains a count. For [A, A, B] on an
     * empty map, A ends with count 2 and B with 1, and one command carrying [A, B] is sent. If
     * every key is already held, nothing is sent.
     */
    fun addSubscriptions(subscriptions: List<PermissionsSubscribe.Subscription>) {
        val subscriptionsToAdd = mutableListOf<PermissionsSubscribe.Subscription>()
        for (subscription in subscriptions) {
            val key = SubscriptionKey(subscription.scope, subscription.resource)
            val entry = this.subscriptions[key]
            if (entry == null) {
                this.subscriptions[key] = SubscriptionEntry(subscription)
                subscriptionsToAdd.add(subscription)
            } else {
                entry.count++
            }
        }

        if (subscriptionsToAdd.isEmpty()) {
            return
        }

        commandQueue.send(PermissionsSubscribe(PermissionsSubscribe.Args(subscriptionsToAdd)))
    }

    /**
     * Drops one hold on the scope/resource subscription; once nobody holds it, it is no longer
     * sent when the session becomes ready. (The protocol has no unsubscribe command.)
     */
    fun removeSubscription(scope: String, resource: String?) {
        val key = SubscriptionKey(scope, resource)
        val entry = subscriptions[key] ?: return
        // Unknown keys are ignored. An entry at count 2 drops to 1 and stays; at 1 it drops to 0
        // and is removed.
        if (--entry.count <= 0) {
            subscriptions.remove(key)
        }
    }

    /**
     * Applies [change] to the stored permission object of [resource] and sends the result. Null
     * when no object of that resource is stored.
     */
    suspend fun changePermissions(
        resource: String,
        change: suspend (PermissionObject) -> PermissionObject
    ): Result<PermissionsUpdate.Response>? {
        // The changed object takes the same store-then-send path as a direct update.
        val record = dao.getPermissionOf(resource) ?: return null
        return updatePermissions(change(record.permission))
    }

    suspend fun updatePermissions(permissions: PermissionObject): Result<PermissionsUpdate.Response> {
        val result = dao.insertPermission(permissions.toRecord())
        // A non-positive insert result returns a Result with both fields null and sends no
        // command.
        if (result <= 0L) {
            return Result(null, null)
        }

        // Suspends until the result of the update command arrives.
        return commandQueue.send(PermissionsUpdate(
            PermissionsUpdate.Args(permissions))
        ).awaitResult()
    }

}
