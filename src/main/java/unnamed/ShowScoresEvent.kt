package unnamed

/** MainActivity's name for the request to switch to the scores tab and show a page there (posted as TrackedEvent). */
typealias ShowScoresEvent = TrackedEvent
