/*
 * Holds the resolver components, the type parameter resolver and one default type qualifier
 * delegate, which is exposed under two names.
 */
package unnamed

public class ResolverContext(
    val components: JavaResolverContext,
    val typeParameterResolver: JavaTypeParameterResolver,
    delegateForDefaultTypeQualifiers: Lazy2<DefaultTypeQualifiers>
) {
    public val qualifierDelegate: Lazy2<DefaultTypeQualifiers> = delegateForDefaultTypeQualifiers
    public val defaultQualifierDelegate: Lazy2<DefaultTypeQualifiers> = delegateForDefaultTypeQualifiers
    /**
     * Passes this during construction, so the new resolver receives the object before this field
     * is assigned.
     */
    public val typeQualifierResolver: JavaTypeQualifierResolver = JavaTypeQualifierResolver(this, typeParameterResolver)
}
