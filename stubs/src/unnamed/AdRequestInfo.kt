// Stand-in for the ad SDK's request info (how a loaded ad was requested); the SDK is not available.
// unnamed.RequestInfo is another class (a category and name holder) under the SDK class's name.
package unnamed

class AdRequestInfo(builder: Builder) {
    class Builder {
        var origin: Int = 0
        var cached: Boolean = false
        var placementId: String? = null
        var format: AdFormat? = null
    }

    val origin: Int = builder.origin
    val cached: Boolean = builder.cached
    val placementId: String? = builder.placementId
    val format: AdFormat? = builder.format
}
