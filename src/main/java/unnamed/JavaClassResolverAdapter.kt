/*
 * Forwards class resolution to resolver, which has to be assigned before the first resolveClass
 * call.
 */
package unnamed

class JavaClassResolverAdapter : ClassResolver {
    lateinit var resolver : JavaClassResolver
    override fun resolveClass(javaClass: JavaClass): BaseListener? {
        return resolver.resolveClass(javaClass)
    }
}
