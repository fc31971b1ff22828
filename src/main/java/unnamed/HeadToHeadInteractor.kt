/*
 * Exposes one OscoreEventsRepository through two fields, typed as EventsSource and as itself.
 */
package unnamed

class HeadToHeadInteractor(
    headToHeadRepository: OscoreEventsRepository
) {
    @JvmField
    val repository: EventsSource = headToHeadRepository

    @JvmField
    val eventsRepository: OscoreEventsRepository = headToHeadRepository
}
