/*
 * Implements ValueProducer by passing each exception to the supplied function and returning its
 * result.
 */
package unnamed

class DataProducer<T>(
        private val produceNewData: (TransportException) -> T
) : ValueProducer<T> {

    override fun produce(exception: TransportException): T {
        return produceNewData.invoke(exception)
    }
}
