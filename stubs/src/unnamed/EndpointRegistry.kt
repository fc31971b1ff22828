// Stand-in for a library's endpoint registry (the known endpoints and the cache kept per endpoint); the library is not available.
package unnamed

object EndpointRegistry {
    /** The cached value of each endpoint, by endpoint key. */
    @JvmField
    val endpointCache: MutableMap<String, Any?> = LinkedHashMap()

    class Endpoint(@JvmField val key: String)
}
