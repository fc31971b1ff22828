package unnamed

/**
 * Holds a stream of page updates together with the listener that receives viewport hints.
 */
class PagingDataHolder<T : Any>(
    flow: DataStream<PageUpdate<T>>,
    receiver: ViewportHintListener
) {
    val pagingFlow: DataStream<PageUpdate<T>> = flow
    val viewportHintListener: ViewportHintListener = receiver

    companion object {
        init {
            // This listener ignores viewport hints and retry requests. It is paired below with a
            // stream holding only the empty initial page.
            val noOpListener = object : ViewportHintListener {
                override fun onViewportHint(viewportHint: PageSnapshot) {
                    //doing nothing
                }

                override fun retry() {
                    //doing nothing
                }
            }
            PagingDataHolder(SingleValueStream(PageUpdate.Initial.EMPTY), noOpListener)
        }
    }

}
