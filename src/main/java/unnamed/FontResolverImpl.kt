package unnamed

internal class FontResolverImpl(
    val platformFontLoader: PlatformFontLoader,
    val platformResolveInterceptor: PlatformResolveInterceptor
) : FontFamily.Resolver {
    private val typefaceRequestCache = FontResolverDefaults.typefaceRequestCache
    private val fontListFontFamilyTypefaceAdapter =
        FontListFontFamilyTypefaceAdapter(FontResolverDefaults.fontListAdapter)
    private val platformFamilyTypefaceAdapter = PlatformFamilyTypefaceAdapter()
    private val typefaceLoader = TypefaceLoader(this)

    override fun resolve(
        fontFamily: FontFamily?,
        fontWeight: FontWeight,
        fontStyle: Int,
        fontSynthesis: Int,
    ): ResolvedTypeface {
        // Only the intercepted weight goes into the request; the other values are passed on unchanged.
        platformResolveInterceptor.interceptFontFamily(fontFamily)
        val finalFontWeight = platformResolveInterceptor.interceptFontWeight(fontWeight)
        platformResolveInterceptor.interceptFontStyle(fontStyle)
        platformResolveInterceptor.interceptFontSynthesis(fontSynthesis)
        val typefaceRequest = TypefaceRequest(
            fontFamily,
            finalFontWeight,
            fontStyle,
            fontSynthesis,
            null
        )
        return resolveTypeface(typefaceRequest)
    }

    /**
     * Returns a cached result when it is cacheable; otherwise resolves and caches the result if
     * cacheable.
     */
    fun resolveTypeface(typefaceRequest: TypefaceRequest): ResolvedTypeface {
        val cache = typefaceRequestCache
        val resolve = TypefaceResolver(this, typefaceRequest)
        // A cached result that is not cacheable is evicted so it is resolved again.
        synchronized(cache.lock) {
            val cached = cache.resultCache.get(typefaceRequest)
            if (cached != null) {
                if (cached.isCacheable) {
                    return cached
                }
                cache.resultCache.remove(typefaceRequest)
            }
        }
        // Resolution runs outside the lock, so two threads may resolve the same request at once.
        val result = try {
            resolve.invoke(AsyncTypefaceCallback(cache, typefaceRequest)) as ResolvedTypeface
        } catch (e: Exception) {
            // Any loading failure is rethrown as IllegalStateException with the cause kept.
            throw IllegalStateException("Could not load font", e)
        }
        synchronized(cache.lock) {
            // Store only if no other result was cached meanwhile.
            if (cache.resultCache.get(typefaceRequest) == null && result.isCacheable) {
                cache.resultCache.put(typefaceRequest, result)
            }
        }
        // The fresh result is returned even when another thread's result already took the cache
        // slot.
        return result
    }
}
