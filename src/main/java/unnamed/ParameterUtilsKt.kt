/*
 * Splits a type's argument list among a classifier and its outer classes, and collects the type
 * parameters a classifier can see from its enclosing declarations.
 */
package unnamed

/**
 * An inner classifier takes its own declared count of arguments from index, then recurses into its
 * container with the next index; a non-inner one takes the rest and ends the chain. E.g. inner
 * Inner<A> in Outer<B, C> with [a, b, c]: Inner gets [a], Outer gets [b, c].
 */
fun buildOuterChain(
    type: SimpleType,
    classifier: ClassifierDescriptorWithTypeParameters?,
    index: Int
): OuterChain? {
    // A missing or error classifier stops the chain, which is also what a non-classifier container
    // of an inner class gives.
    if (classifier == null || CapturedTypeScopes.isError(classifier)) return null

    val totalTypeParameterCount = index + classifier.declaredTypeParameters.size
    when {
        classifier.isInner -> {
            return OuterChain(
                classifier,
                type.arguments.subList(index, totalTypeParameterCount),
                buildOuterChain(type, classifier.containingDeclaration as? ClassifierDescriptorWithTypeParameters, totalTypeParameterCount)
            )
        }
        else -> {
            if (totalTypeParameterCount != type.arguments.size) Errors.isLocal(classifier)
            return OuterChain(classifier, type.arguments.subList(index, type.arguments.size), null)
        }
    }
}

/**
 * A plain classifier not declared inside a callable has only its own parameters.
 */
fun collectTypeParameters(classifier: ClassifierDescriptorWithTypeParameters): List<ClassifierTypeDesc> {
    val own = classifier.declaredTypeParameters

    if (!classifier.isInner && classifier.containingDeclaration !is CallableDescriptor) return own

    // Type parameters of each enclosing function up to the first non-callable, constructors
    // skipped, nearest first.
    val fromCallable = generateSequence<DeclarationDescriptor>(classifier) { it.containingDeclaration }.drop(1)
        .takeWhile { it is CallableDescriptor }
        .filter { it !is ConstructorDescriptor }
        .flatMap { (it as CallableDescriptor).typeParameters.asSequence() }
        .toList()
    val fromState = (generateSequence<DeclarationDescriptor>(classifier) { it.containingDeclaration }.drop(1)
        .firstOrNull { it is ClassDescriptor } as ClassDescriptor?)?.typeConstructor?.parameters ?: emptyList()
    if (fromCallable.isEmpty() && fromState.isEmpty()) return classifier.declaredTypeParameters

    // Inherited parameters follow the classifier's own, each wrapped with own.size as its offset.
    return own + (fromCallable + fromState).map { TypeParameterWrapper(it, classifier, own.size) }
}
