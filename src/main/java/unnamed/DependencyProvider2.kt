/*
 * Acts as a single Provider that builds one of several dependency kinds, chosen by the integer id
 * fixed at construction. Each get() call asks the upstream provider again, and most ids construct
 * a new wrapper object around the fetched value, so nothing is cached between calls. Ids 0 and 2
 * to 4 pull a content resolver or a DAO out of an upstream context or database and pass it through
 * a non-null check before returning it.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.opera.hype.HypeDatabase
import com.opera.hype.HypePreferences
import com.opera.hype.chat.ChatSenderPresentationUpdater
import com.opera.hype.net.Requests
import com.opera.hype.onboarding.FirebaseSignInUseCase
import com.opera.hype.permission.PermissionDao
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Dispatches on providerId. For ids 0 to 11 the provider must be a Provider returning the
 * cast type, otherwise a ClassCastException is thrown.
 */
class DependencyProvider2(val provider: Any, val providerId: Int) :
    Provider<Any> {

    /**
     * Because nothing is cached, two calls with the same id invoke the upstream provider twice
     * and, for the constructor branches, return two distinct instances.
     */
    override fun get(): Any {
        return when (providerId) {
            0 -> {
                val context = (provider as Provider<*>).get() as Context
                val contentResolver: ContentResolver = context.contentResolver
                Preconditions.checkNotNullFromProvides(contentResolver)
                contentResolver
            }
            1 ->
                DeviceSpecs((provider as Provider<*>).get() as Context)
            2 -> {
                val database = (provider as Provider<*>).get() as HypeDatabase
                val keyValueDao: AccountDao = database.getKeyValueDao()
                Preconditions.checkNotNullFromProvides(keyValueDao)
                keyValueDao
            }
            3 -> {
                val database = (provider as Provider<*>).get() as HypeDatabase
                val pendingRequestDao: FriendRequestNotifier = database.getPendingRequestDao()
                Preconditions.checkNotNullFromProvides(pendingRequestDao)
                pendingRequestDao
            }
            4 -> {
                val database = (provider as Provider<*>).get() as HypeDatabase
                val permissionDao: PermissionDao = database.getPermissionDao()
                Preconditions.checkNotNullFromProvides(permissionDao)
                permissionDao
            }
            5 -> {
                ChatSenderPresentationUpdater((provider as Provider<*>).get() as UserManager)
            }
            6 -> {
                MessageUpdateController((provider as Provider<*>).get() as MessageUpdater)
            }
            7 -> {
                ClubFetcher((provider as Provider<*>).get() as Requests)
            }
            8 -> {
                ImageEditorPreferences((provider as Provider<*>).get() as Context)
            }
            9 -> {
                DaoHolder((provider as Provider<*>).get() as DraftMessageStore)
            }
            10 -> {
                FirebaseSignInUseCase((provider as Provider<*>).get() as FirebaseAuth)
            }
            11 ->
                HypePreferences((provider as Provider<*>).get() as Context, "hype")
            else -> {
                // Any id outside 0 to 11 lands here, so provider must then be a ProvidesModule
                // whose value is a Provider. That Provider object is itself returned as the
                // dependency, after a null check that fails with the @Provides message.
                val dependency: Provider<*> = (provider as ProvidesModule).value as Provider<*>
                Preconditions.checkNotNull(
                    dependency,
                    "Cannot return null from a non-@Nullable @Provides method"
                )
                dependency
            }
        }
    }
}
