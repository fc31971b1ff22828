package unnamed

/** The owner EnumLabels.onOwner* receive: the lifecycle owner their DefaultLifecycleObserver callbacks get. */
typealias ComponentOwner = androidx.lifecycle.LifecycleOwner
