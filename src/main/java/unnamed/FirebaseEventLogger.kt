/*
 * Forwards stats events to Firebase Analytics, naming each one by prefix plus name with dots
 * turned into underscores.
 */
package unnamed

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEventLogger(
    val analytics: FirebaseAnalytics,
) : StatsEventLogger {

    override fun logEvent(event: StatsEvent) {
        val name = "${event.prefix()}${event.name}".replace('.', '_')
        analytics.logEvent(name, event.toBundle())
    }
}
