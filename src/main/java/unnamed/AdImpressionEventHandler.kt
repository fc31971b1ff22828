package unnamed

/** Told when an ad of the list has made an impression. */
fun interface AdImpressionEventHandler {
    fun onAdImpression()
}
