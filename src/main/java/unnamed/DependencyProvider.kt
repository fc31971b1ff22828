/*
 * Supplies one dependency chosen by an integer kind, each built from a target object that is
 * usually another Provider. Kinds 0 to 3 pull a FirebaseMessaging component from a FirebaseApp or
 * a DAO from a HypeDatabase and pass it through Preconditions. Kinds 4 to 9 wrap the provided
 * value in a new object, and any other kind returns the value held by a ProvidesModule. The target
 * is cast to whatever type the kind expects, so a mismatched kind and target fails with a
 * ClassCastException when get is called.
 */
package unnamed

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.opera.hype.HypeDatabase
import com.opera.hype.chat.LazyChatService
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider

class DependencyProvider(val target: Any, val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        0 -> {
            val app = (target as Provider<*>).get() as FirebaseApp
            var instance: FirebaseMessaging
            // Locking on the FirebaseMessaging class object makes this lookup wait for other code
            // holding the same lock.
            synchronized(FirebaseMessaging::class.java) {
                // A null component from app.get throws a NullPointerException here, before the
                // Preconditions check is reached.
                instance = app.get(FirebaseMessaging::class.java)!!
            }
            // The component is passed to Preconditions.checkNotNullFromProvides before it is handed out, as each
            // DAO below is.
            Preconditions.checkNotNullFromProvides(instance)
            instance
        }
        1 -> {
            val database = (target as Provider<*>).get() as HypeDatabase
            val dao = database.getNotificationDao()
            Preconditions.checkNotNullFromProvides(dao)
            dao
        }
        2 -> {
            val database = (target as Provider<*>).get() as HypeDatabase
            val dao = database.getUserDao()
            Preconditions.checkNotNullFromProvides(dao)
            dao
        }
        3 -> {
            val database = (target as Provider<*>).get() as HypeDatabase
            val dao = database.getSettingsDao()
            Preconditions.checkNotNullFromProvides(dao)
            dao
        }
        4 -> {
            // DoubleCheck.lazy defers the target provider's get until the service first asks for
            // it, and caches that single result.
            val providedValue = DoubleCheck.lazy(target as Provider<*>)
            LazyChatService(providedValue)
        }
        5 -> {
            val holder = (target as Provider<*>).get() as DaoHolder
            SuggestionsController(holder)
        }
        6 -> {
            val gson = (target as Provider<*>).get() as Gson
            JsonCodec()
        }
        7 -> {
            val context = (target as Provider<*>).get() as Context
            ControllerBuilder(context)
        }
        8 -> {
            val context = (target as Provider<*>).get() as Context
            AppContextHolder(context)
        }
        9 -> {
            val firebaseAnalytics = (target as Provider<*>).get() as FirebaseAnalytics
            FirebaseEventLogger(firebaseAnalytics)
        }
        else -> {
            // Every kind outside 0 to 9, including negative ones, lands here.
            val module = target as ProvidesModule
            val app = module.value
            // A null module value throws with this message instead of being returned.
            Preconditions.checkNotNull(app, "Cannot return null from a non-@Nullable @Provides method")
            app
        }
    }
}
