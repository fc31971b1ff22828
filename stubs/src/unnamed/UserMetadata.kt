// Stand-in for Firebase Crashlytics' per-session user metadata (the user id and where it is persisted); Crashlytics
// is not available.
package unnamed

import java.util.concurrent.atomic.AtomicMarkableReference

class UserMetadata(@JvmField val persistence: MetadataPersistence) {
    /** The user id set for the session; the mark says whether it still has to be written. */
    @JvmField
    val userId = AtomicMarkableReference<String?>(null, false)
}
