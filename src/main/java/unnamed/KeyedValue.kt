/*
 * A Resolver that ignores its context and always returns the stored key.
 */
package unnamed

data class KeyedValue(private val key: ResolverKey) : Resolver {
    override fun resolve(context: ResolveContext): Any = key
}
