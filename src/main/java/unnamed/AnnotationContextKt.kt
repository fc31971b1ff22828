/*
 * Builds new ResolverContext values from an existing one. One version swaps in a lazily computed
 * containing declaration and, if given, a new type-parameter resolver. The other lazily merges
 * extra annotations into the default qualifiers.
 */
package unnamed

fun ResolverContext.createChildContext(containingDeclaration: DeclarationDescriptor, typeParameterOwner: TypeParameterOwner? = null): ResolverContext {
    val lazy = lazy(LazyMode.NONE, ContainingDeclarationLazy(this, containingDeclaration))
    val components = components
    val typeParameterResolver = typeParameterOwner?.let { LazyJavaTypeParameterResolver(this, containingDeclaration, it, 0) } ?: typeParameterResolver
    return ResolverContext(components, typeParameterResolver, lazy)
}

fun ResolverContext.addAnnotations(additionalAnnotations: AnnotationSet): ResolverContext {
    // An empty annotation set returns the receiver itself, so no new context or lazy merge is
    // created.
    return if (additionalAnnotations.isEmpty()) this else ResolverContext(components, typeParameterResolver, lazy(LazyMode.NONE) {
        this.components.annotationTypeQualifierResolver.mergeDefaultQualifiers(defaultQualifierDelegate.value, additionalAnnotations)
    })
}
