/*
 * Acts as one Dagger Provider per kind: get switches on kind, casts provider to what that kind
 * needs, then builds or fetches the matching object. Nothing is cached here, so each get builds a
 * new wrapper or repeats the lookup. Kinds 4 and 6 wrap provider in DoubleCheck.lazy, so their
 * underlying get is deferred until first use and then memoized.
 */
package unnamed

import javax.inject.Provider
import dagger.internal.Preconditions
import dagger.internal.DoubleCheck
import com.opera.hype.chat.LazyChatService

import android.content.Context
import android.net.ConnectivityManager
import com.google.firebase.perf.config.RemoteConfigManager
import com.opera.hype.HypeDatabase
import com.opera.hype.net.Requests

class ServiceFactory5(
    val provider: Any,
    val kind: Int,
) : Provider<Any?> {

    override fun get(): Any? {
        // Kinds 0 to 11 read provider as Provider. Any other kind expects a ProvidesModule
        // and returns the RemoteConfigManager singleton.
        when (kind) {
            0 -> return FakePhoneAuthSecret(
                run {
                    val context = (provider as Provider<*>).get() as Context
                    // Finds the string resource by name at run time; getIdentifier returns 0 when
                    // no such resource exists, which selects the empty-string branch.
                    val id = context.resources.getIdentifier(
                        "hype_fake_phone_auth_secret",
                        "string",
                        context.packageName
                    )
                    if (id != 0) {
                        context.resources.getString(id)
                    } else {
                        ""
                    }
                })
            1 -> {
                val db = (provider as Provider<*>).get() as HypeDatabase
                val chatDao = db.getChatDao()
                // Throws if the DAO is null, because a provides method may not return null; kinds
                // 2 and 3 repeat this check for their DAOs.
                Preconditions.checkNotNullFromProvides(chatDao)
                return chatDao
            }

            2 -> {
                val db = (provider as Provider<*>).get() as HypeDatabase
                val reactionDao = db.getReactionDao()
                Preconditions.checkNotNullFromProvides(reactionDao)
                return reactionDao
            }

            3 -> {
                val db = (provider as Provider<*>).get() as HypeDatabase
                val contactDao = db.getContactDao()
                Preconditions.checkNotNullFromProvides(contactDao)
                return contactDao
            }

            4 -> return Sequences(
                DoubleCheck.lazy(provider as Provider<CounterStore>)
            )
            // Kinds 5, 8, 9 and 11 call provider.get eagerly on every get and pass the result into
            // a newly built object.
            5 -> return RequestsClient(
                (provider as Provider<*>).get() as Requests
            )
            6 -> return LazyChatService(
                DoubleCheck.lazy(provider as Provider<*>)
            )
            7 -> return ProviderBackedRepository(
                provider as Provider<*>
            )
            8 -> return ContextService(
                (provider as Provider<*>).get() as Context
            )
            9 -> return WebChatPreferences(
                (provider as Provider<*>).get() as Context,
                "hype_webchat"
            )
            10 -> {
                val context = (provider as Provider<*>).get() as Context
                // Looks the system service up again on each get; the cast throws if it returns
                // null.
                return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }
            11 -> return ChatColorPreferences(
                (provider as Provider<*>).get() as Context,
                "hype_ui"
            )

            else -> {
                (provider as ProvidesModule).javaClass
                // The line above only casts provider, which throws ClassCastException for a wrong
                // type; the instance is the static singleton, and the null check throws with the
                // given message.
                val instance = RemoteConfigManager.getInstance()
                Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method")
                return instance
            }
        }
    }
}
