/*
 * Returns one dependency per id from a single source object. Ids 0 to 7 expect a DoubleCheck
 * source and build or fetch their value from what it holds. Any other id returns the instance
 * stored on a ProvidesModule source. If the source's type does not fit the id, the cast throws
 * ClassCastException. DAO, messaging and module results are checked for null before they are
 * returned.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.firebase.messaging.FirebaseMessaging
import com.opera.hype.HypeDatabase
import com.opera.hype.webchat.WebChatDatabase

class SwitchingProvider(val source: Any, val id: Int) : Provider<Any?> {

    override fun get(): Any? {
        val source = this.source
        when (id) {
            0 -> {
                // get is not called on the DoubleCheck here, so the held value is not resolved at
                // this point.
                val accountManager = LazyProviders.lazyOf(source as DoubleCheck<*>)
                return AccountAccess.Deferred(Lazies.create(AccountManagerSupplier(accountManager)))
            }

            1 -> {
                val app = (source as DoubleCheck<*>).get() as AppInstance
                val instance = FirebaseMessaging.getInstance(app)
                Preconditions.checkNotNullFromProvides(instance)
                return instance
            }

            2 -> {
                val database = (source as DoubleCheck<*>).get() as HypeDatabase
                val dao = database.getAccountDao()
                Preconditions.checkNotNullFromProvides(dao)
                return dao
            }

            3 -> {
                val database = (source as DoubleCheck<*>).get() as HypeDatabase
                val dao = database.chatDao()
                Preconditions.checkNotNullFromProvides(dao)
                return dao
            }

            4 -> {
                val coroutineScope = (source as DoubleCheck<*>).get() as CoroutineScope
                return MainScope(coroutineScope)
            }

            5 -> {
                val database = (source as DoubleCheck<*>).get() as WebChatDatabase
                val dao = database.webChatDao()
                Preconditions.checkNotNullFromProvides(dao)
                return dao
            }

            6 -> {
                val context = (source as DoubleCheck<*>).get() as Context
                return getAppVersion(context)
            }

            7 -> {
                val context = (source as DoubleCheck<*>).get() as Context
                return ChatDispatchers(context)
            }

            else -> {
                val provided = (source as ProvidesModule).instance
                Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method")
                return provided
            }
        }
    }

    companion object {
        @JvmStatic
        fun getAppVersion(context: Context): ClientData {
            val pm: PackageManager = context.packageManager
            val pkgName = context.packageName
            // API 28 and later give the full long version code, while older versions widen the int
            // versionCode to Long.
            val pkgVersionCode: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                BundleUtils.getPackageInfo(pm, pkgName).longVersionCode
            } else {
                BundleUtils.getPackageInfo(pm, pkgName).versionCode.toLong()
            }
            // A null versionName becomes an empty string; for example, versionName null with code
            // 42 yields ClientData("", 42).
            val pkgVersion = BundleUtils.getPackageInfo(pm, pkgName).versionName ?: ""
            return ClientData(pkgVersion, pkgVersionCode)
        }
    }
}
