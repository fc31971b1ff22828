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

    // onSuccess: Firebase's own protobuf event logger callback; the library code stays out (issue 12)

    /**
     * Loader and ad type must be the same instances; scene is compared by equality.
     */
    override fun test(item: Any): Boolean =
        (item as AdItem).loader === first && item.adType === third && item.scene == second

    // then: Firebase Remote Config's own activate continuation; the library code stays out (issue 12)
}
