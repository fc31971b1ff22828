/*
 * Turns a font family, weight, style and synthesis into a typeface and caches the results in a
 * shared request cache. resolve passes each input through the interceptor, builds a
 * TypefaceRequest and hands it to resolveTypeface. resolveTypeface checks the cache under its
 * lock, runs the TypefaceResolver outside the lock, and then stores the result under the lock
 * again. Entries that are not cacheable are removed on lookup and never stored.
 */
package unnamed

internal class FontResolverImpl(
    val platformFontLoader: PlatformFontLoader,
    val platformResolveInterceptor: PlatformResolveInterceptor
) : FontFamily.Resolver {
    /**
     * The cache comes from FontResolverDefaults, so every resolver built on those defaults shares
     * it.
     */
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
        // The intercepted family, weight, style and synthesis go into the request.
        val finalFontFamily = platformResolveInterceptor.interceptFontFamily(fontFamily)
        val finalFontWeight = platformResolveInterceptor.interceptFontWeight(fontWeight)
        val finalFontStyle = platformResolveInterceptor.interceptFontStyle(fontStyle)
        val finalFontSynthesis = platformResolveInterceptor.interceptFontSynthesis(fontSynthesis)
        val typefaceRequest = TypefaceRequest(
            finalFontFamily,
            finalFontWeight,
            finalFontStyle,
            finalFontSynthesis,
            null
        )
        return resolveTypeface(typefaceRequest)
    }

    fun resolveTypeface(typefaceRequest: TypefaceRequest): ResolvedTypeface {
        val cache = typefaceRequestCache
        val resolve = TypefaceResolver(this, typefaceRequest)
        synchronized(cache.lock) {
            val cached = cache.resultCache.get(typefaceRequest)
            if (cached != null) {
                if (cached.isCacheable) {
                    return cached
                }
                // A stale, non-cacheable entry is dropped so the request falls through to a fresh
                // resolution.
                cache.resultCache.remove(typefaceRequest)
            }
        }
        // Resolution runs outside the lock so a slow font load does not block other lookups. Any
        // exception is rethrown as an IllegalStateException that keeps the original as its cause.
        val result = try {
            resolve.invoke(AsyncTypefaceCallback(cache, typefaceRequest)) as ResolvedTypeface
        } catch (e: Exception) {
            throw IllegalStateException("Could not load font", e)
        }
        synchronized(cache.lock) {
            // Store only if no other result was cached meanwhile.
            if (cache.resultCache.get(typefaceRequest) == null && result.isCacheable) {
                cache.resultCache.put(typefaceRequest, result)
            }
        }
        return result
    }
}
