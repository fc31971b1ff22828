package unnamed

/** Flags that keep the preferences preload (PrefsPreloadTask) to one per process. */
object PrefsPreloader {
    @JvmField
    var initialized = false

    @JvmField
    var loadStarted = false
}
