/*
 * Gives an Android service a Lifecycle by reporting each service callback to a
 * ServiceLifecycleDispatcher before the superclass runs, so lifecycle observers see events in the
 * order the service receives them.
 */
package unnamed

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher

/** [Service] implementation that supports [LifecycleOwner]. */
open class LifecycleService : Service(), LifecycleOwner {

    private val dispatcher = ServiceLifecycleDispatcher(this)

    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    @Deprecated("Deprecated in Java")
    final override fun onStart(intent: Intent?, startId: Int) {
        dispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The platform's default implementation calls onStart, which is where the start is
        // reported to the dispatcher.
        return super.onStartCommand(intent, flags, startId)
    }

    final override fun onBind(intent: Intent): IBinder? {
        dispatcher.onServicePreSuperOnBind()
        // No binder is offered, so a bind only moves the lifecycle and gives the client nothing to
        // call.
        return null
    }

    override fun onDestroy() {
        // Dispatches ON_STOP followed by ON_DESTROY
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    /**
     * Backed by the dispatcher, so its state follows the callbacks above.
     */
    final override fun getLifecycle(): Lifecycle = dispatcher.lifecycle
}
