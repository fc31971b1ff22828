package unnamed

import androidx.lifecycle.LifecycleObserver

object HypeComponents {
    object Startup {
        /** Observes the lifecycle of the started chat components (ON_RESUME when they become active). */
        interface Observer : LifecycleObserver
    }
}
