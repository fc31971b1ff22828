/*
 * Hype starts the app-wide chat machinery when dependency injection first creates it. It raises
 * sharedFlag, launches token registration and adds every injected StateObserver to HypeState's
 * lifecycle. It also starts upload retries once preferences are ready, starts the notification
 * trigger, and runs the upgrade callbacks when the stored version is below 7. Removing the account
 * clears all database tables and managed files. HypeState counts active users: a positive count
 * moves its lifecycle to RESUMED and a zero count moves it back to CREATED, and turning active
 * forces Hype into existence through HypeHolder's Lazy.
 */
package com.opera.hype

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.room.RoomDatabase
import com.opera.hype.account.protocol.Register
import com.opera.hype.account.protocol.UserData
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountRestoreListener
import unnamed.CoroutineDispatchers
import unnamed.FcmTokenRegistrar
import unnamed.FileManager
import unnamed.HypeUpgradeListener
import unnamed.HypeChatDependencies as NotificationTrigger
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.UploadRetryManager
import unnamed.start
import unnamed.getValue

class Hype @Inject constructor(
    context: Context,
    private val prefs: HypePreferences,
    val state: HypeState,
    private val dispatcherProvider: CoroutineDispatchers,
    private val mainScope: CoroutineScope,
    lazyDb: Lazy<RoomDatabase>,
    private val fileManager: FileManager,
    private val uploadRetryManager: UploadRetryManager,
    notificationTrigger: NotificationTrigger,
    lazyUpgradeCallbacks: Lazy<Set<@JvmSuppressWildcards HypePreferences.ValueListener>>,
    fcmTokenRegistrar: FcmTokenRegistrar,
    stateObservers: Set<@JvmSuppressWildcards HypeState.StateObserver>
) : AccountRestoreListener {

    /**
     * Resolved on first access through the Lazy, so the database is only built when reset needs
     * it.
     */
    private val db: RoomDatabase by lazyDb

    init {
        // Set once a Hype instance has been created.
        sharedFlag.value = true

        fcmTokenRegistrar.launchRegistration(false)

        for (observer in stateObservers) {
            state.lifecycleRegistry.addObserver(observer)
        }

        prefs.launchWhenReady(mainScope) { uploadRetryManager.start() }

        notificationTrigger.start()

        // Example: a stored 0 or 5 writes 7 and passes the old number to the upgrade listener,
        // while 7 or more skips the upgrade. The new version is saved before the callbacks run.
        prefs.preferences.getInt("version", 0).let { version ->
            if (version < 7) {
                prefs.preferences.edit {
                    putInt("version", 7)
                }
                HypeUpgradeListener(lazyUpgradeCallbacks).onChanged(version)
            }
        }
    }

    override fun onAccountRemoved() {
        mainScope.launch { reset() }
    }

    suspend fun reset() {
        // Room refuses clearAllTables on the main thread, so both steps move to the io dispatcher.
        withContext(dispatcherProvider.io()) {
            db.clearAllTables()
            fileManager.clear()
        }
    }

    override fun onRestore(restore: Register.Restore?) {
    }

    override suspend fun onUserData(response: UserData.Response) {
    }

    class HypeHolder @Inject constructor(val hype: Lazy<Hype>)

    class HypeState @Inject constructor(
        val initializer: HypeHolder
    ) : LifecycleOwner {
        private var count: Int = 0

        val lifecycleRegistry = LifecycleRegistry(this)

        /**
         * Example: going from 0 to 1 resumes, 1 to 2 changes nothing, and 2 to 0 returns to
         * CREATED. LifecycleRegistry checks for the main thread, so callers must be on it.
         */
        fun adjustCount(i: Int) {
            val wasActive = count > 0
            count += i
            val isActive = count > 0
            if (wasActive == isActive) return

            if (isActive) {
                // Makes sure Hype is created before the state becomes active.
                initializer.hype.get()
                lifecycleRegistry.currentState = Lifecycle.State.RESUMED
            } else {
                lifecycleRegistry.currentState = Lifecycle.State.CREATED
            }
        }

        fun release() {
            if (count == 0) return
            adjustCount(-1)
        }

        override val lifecycle: Lifecycle
            get() = lifecycleRegistry

        interface StateObserver : DefaultLifecycleObserver
    }

    companion object {
        val sharedFlag = MutableStateFlow(false)
    }
}
