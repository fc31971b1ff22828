package unnamed

import android.database.sqlite.SQLiteDatabase
import android.view.View
import com.opera.app.sports.ads.AdItem

/**
 * Each interface reads first, second and third as different types. Only the method matching how
 * this instance was built may be called.
 */
class TaskCallbackAdapter(
    val first: Any?,
    val second: Any?,
    val third: Any?
): Registry.Callback, java.util.function.Predicate<Any>, ViewUtils.Callback {

    override fun apply(database: Any?): Any? {
        (first as Registry).let { eventsDb ->
            val db = database as SQLiteDatabase
            // Runs the statement in second, then hands the rows of the query in third to
            // RegistryFunction.
            db.compileStatement(second as String).execute()
            Registry.consumeRows(db.rawQuery(third as String, null), RegistryFunction(eventsDb, 5))
            // Afterwards, events with 16 or more attempts are deleted.
            db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete() { (first as SplashScreenController).animateInView(second as View, third as () -> Unit) }

    // onSuccess: Firebase's own protobuf event logger callback; the library code stays out
    /* First-commit lines of library code dropped from this class, kept out of the build:
    override fun onSuccess(instanceId: Any?) {
        (first as PreferencesStoreHolder).let { prefs ->
            val category = second as Category
            val type = third as Events.Type
            val meta = PreferencesStoreHolder.metaByType[type] as MessageMeta?
            val builder = prefs.createMessage(category, instanceId as String)
            // Makes the builder writable before meta is set on its instance.
            builder.copyOnWrite()
            Message.setMeta(builder.instance as Message, meta)
            (prefs.binder as ContextBinder).sendBytes((builder.build() as Message).toByteArray())
        }
    }
    */

    /**
     * Loader and ad type must be the same instances; scene is compared by equality.
     */
    override fun test(item: Any): Boolean =
        (item as AdItem).loader === first && item.adType === third && item.scene == second

    // then: Firebase Remote Config's own activate continuation; the library code stays out
    /* First-commit lines of library code dropped from this class, kept out of the build:
    override fun then(task: Task<Any>): Task<*> {
        val config = first as ConfigConfig
        val fetchedTask = second as Task<*>
        val activatedTask = third as Task<*>
        if (fetchedTask.isSuccessful && fetchedTask.result != null) {
            val fetched = fetchedTask.result as com.google.firebase.remoteconfig.internal.b
            // A failed activation read is treated as nothing being activated.
            val activated = if (activatedTask.isSuccessful) {
                activatedTask.result as com.google.firebase.remoteconfig.internal.b?
            } else {
                null
            }
            // Stores the fetched value only if nothing is activated or its c differs. Every other
            // path resolves to false.
            if (activated == null || fetched.c != activated.c) {
                return config.activatedStore.put(fetched).continueWith(config.containerStub, ContextBinder(config, 10))
            }
        }
        return Tasks.forResult(false)
    }
    */
}
