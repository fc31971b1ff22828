/*
 * Casts its one argument to QualifiedName, then has the provider's fragmentFactory create a result
 * from the provider, that name and its components.
 */
package unnamed

public class FqNameLookup(@JvmField val provider: FragmentProvider) : ArityLambda(1), Function1<Any?, Any?> {
    override fun invoke(fqName: Any?): Any? {
        val name = fqName as QualifiedName
        val provider = this.provider
        return provider.fragmentFactory.create(provider, name, provider.components)
    }
}
