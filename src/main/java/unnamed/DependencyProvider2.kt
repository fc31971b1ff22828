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
import dagger.internal.Preconditions as ProvidesPreconditions
import javax.inject.Provider
import javax.inject.Provider as ValueProvider4

/**
 * Dispatches on providerId. For ids 0 to 11 the provider must be a ValueProvider4 returning the
 * cast type, otherwise a ClassCastException is thrown.
 */
class DependencyProvider2(val provider: Any, val providerId: Int) :
    Provider<Any> {

    override fun get(): Any {
        return when (providerId) {
            0 -> {
                val context = (provider as ValueProvider4<*>).get() as Context
                val contentResolver: ContentResolver = context.contentResolver
                // The value is checked before it is returned. Ids 2 to 4 check their DAOs the same
                // way.
                ProvidesPreconditions.checkNotNullFromProvides(contentResolver)
                contentResolver
            }
            1 ->
                DeviceSpecs((provider as ValueProvider4<*>).get() as Context)
            2 -> {
                val database = (provider as ValueProvider4<*>).get() as HypeDatabase
                val keyValueDao: AccountDao = database.getKeyValueDao()
                ProvidesPreconditions.checkNotNullFromProvides(keyValueDao)
                keyValueDao
            }
            3 -> {
                val database = (provider as ValueProvider4<*>).get() as HypeDatabase
                val pendingRequestDao: FriendRequestNotifier = database.getPendingRequestDao()
                ProvidesPreconditions.checkNotNullFromProvides(pendingRequestDao)
                pendingRequestDao
            }
            4 -> {
                val database = (provider as ValueProvider4<*>).get() as HypeDatabase
                val permissionDao: PermissionDao = database.getPermissionDao()
                ProvidesPreconditions.checkNotNullFromProvides(permissionDao)
                permissionDao
            }
            5 -> {
                ChatSenderPresentationUpdater((provider as ValueProvider4<*>).get() as UserManager)
            }
            6 -> {
                MessageUpdateController((provider as ValueProvider4<*>).get() as MessageUpdater)
            }
            7 -> {
                ClubFetcher((provider as ValueProvider4<*>).get() as Requests)
            }
            8 -> {
                ImageEditorPreferences((provider as ValueProvider4<*>).get() as Context)
            }
            9 -> {
                DaoHolder((provider as ValueProvider4<*>).get() as DraftMessageStore)
            }
            10 -> {
                FirebaseSignInUseCase((provider as ValueProvider4<*>).get() as FirebaseAuth)
            }
            11 ->
                HypePreferences((provider as ValueProvider4<*>).get() as Context, "hype")
            else -> {
                val dependency: Provider4<*> = (provider as ProvidesModule).value as Provider4<*>
                ProvidesPreconditions.checkNotNull(
                    dependency,
                    "Cannot return null from a non-@Nullable @Provides method"
                )
                dependency
            }
        }
    }
}
