package unnamed

import dagger.Lazy

class NotificationSubscriptionSync(
    lazyDao: Lazy<NotificationSubscriptionDao>,
    lazyBackend: Lazy<Filter>,
) {

    private val dao by lazyDao
    private val backend by lazyBackend

    interface Filter {

        /**
         * Called for each given subscription that is not stored yet.
         * @return `true` to keep it for the update.
         */
        suspend fun subscribe(subscription: NotificationSubscription): Boolean

        /**
         * Called for each stored subscription that is missing from the given list.
         * @return `true` to keep it for the removal.
         */
        suspend fun unsubscribe(subscription: NotificationSubscription): Boolean
    }

    suspend fun applyFilters(
        origin: NotificationSubscription.SubscriptionRecord,
        updates: ArrayList<NotificationSubscription>,
    ) {
        val actualUpserts = updates.toSet()
        val actualRemovals = dao
            .getSubscriptions(origin)
            .toSet()

        // Subscriptions in both sets count as unchanged, so only new ones reach subscribe and only
        // vanished stored ones reach unsubscribe; matching relies on equals.
        val upserts = (actualUpserts - actualRemovals).filterTo(mutableSetOf()) {
            backend.subscribe(it)
        }
        val removals = (actualRemovals - actualUpserts).filterTo(mutableSetOf()) {
            backend.unsubscribe(it)
        }

        // Skips the DAO write when nothing changed, including when the filters reject everything.
        if (upserts.isEmpty() && removals.isEmpty()) {
            return
        }

        dao.applyChanges(upserts, removals)
    }
}
