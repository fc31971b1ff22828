/*
 * Tests whether a node's type constructor resolves to a type alias declaration.
 */
package unnamed

internal val TypeAliasClassifierPredicate: (TextNode) -> Boolean = {
    val descriptor = it.typeConstructor.declarationDescriptor
    descriptor is ClassifierTypeDesc && descriptor.declaration is TypeAlias
}
