/*
 * Keeps the permission stored for scope "global" with an empty resource key observable as a
 * StateFlow. On the first onStart, it registers a subscription for that scope that carries the
 * stored version. The DAO and Permissions come through Dagger Lazy delegates, and the other
 * lifecycle callbacks are empty.
 */
package com.opera.hype.permission

import androidx.lifecycle.LifecycleOwner
import com.opera.hype.Hype
import com.opera.hype.permission.protocol.PermissionsSubscribe
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.PermissionObjectFlow
import unnamed.getValue

class GlobalPermissions(
    private val mainScope: CoroutineScope,
    private val lazyDao: Lazy<PermissionDao>,
    private val lazyPermissions: Lazy<Permissions>
) : Hype.HypeState.StateObserver {

    private val dao: PermissionDao by lazyDao
    private val permissions: Permissions by lazyPermissions

    /**
     * This is shared eagerly in mainScope, so it collects from construction and holds
     * PermissionObject.of("global") until the database emits.
     */
    val permissionState: StateFlow<PermissionObject?> =
        PermissionObjectFlow(dao.observePermissions("global", ""))
            .stateIn(
                mainScope,
                SharingStarted.Eagerly,
                PermissionObject.of("global")
            )

    override fun onCreate(owner: LifecycleOwner) {}

    private var initialized = false

    override fun onStart(owner: LifecycleOwner) {
        // Only the first onStart subscribes, and later starts return here.
        if (initialized) return
        initialized = true
        mainScope.launch {
            val permission = dao.getPermission("global", "")
            // The version is null when no global row is stored yet.
            permissions.addSubscriptions(
                listOf(
                    PermissionsSubscribe.Subscription(
                        "global",
                        null,
                        permission?.version
                    )
                )
            )
        }
    }

    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
}
