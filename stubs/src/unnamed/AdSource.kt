// Stand-in for the ad SDK's ad source (the ad network an ad came from); the SDK is not available.
package unnamed

abstract class AdSource {
    abstract fun name(): String

    /** A source whose ads may be kept in the persistent ad store. */
    abstract class Cacheable : AdSource()

    /** What a source delivered for one request. */
    class Result
}
