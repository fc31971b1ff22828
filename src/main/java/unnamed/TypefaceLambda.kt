package unnamed

internal class TypefaceLambda(
    val resolver: TypefaceResolver
) : Function1<TypefaceRequest, Any?> {
    // Resolves the request with its font family cleared and returns the resolved value.
    override fun invoke(requested: TypefaceRequest): Any? {
        // With the family cleared, the resolver has only weight, style, synthesis and the cache
        // key to match on.
        return resolver.resolveTypeface(
            TypefaceRequest(
                fontFamily = null,
                fontWeight = requested.fontWeight,
                fontStyle = requested.fontStyle,
                fontSynthesis = requested.fontSynthesis,
                resourceLoaderCacheKey = requested.resourceLoaderCacheKey,
            )
        ).value
    }
}
