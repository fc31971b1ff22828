package unnamed

/**
 * Pairs a page snapshot hint with the generation id it belongs to.
 */
data class GenerationalViewportHint(val generationId: Int, val hint: PageSnapshot)
