/*
 * Compares ChatItem values by passing their textNode results to AbstractTypeChecker, building a
 * fresh checker state from the shared refiner and the default preparator on each call. Equality
 * does not treat error types as equal to anything, while the subtype check sets
 * isErrorTypeEqualsToAnything to true.
 */
package unnamed

class KotlinTypeCheckerImpl(kotlinTypeRefiner: SupertypeResolver.Default) :
    TypeCheckerProvider {
    override val kotlinTypeRefiner: SupertypeResolver = kotlinTypeRefiner
    private val kotlinTypePreparator = KotlinTypePreparator.Default
    /**
     * Built from errorTypePolicy with the same refiner and preparator, though the two checks below
     * create their own states instead.
     */
    override val typeCheckerContext =
        TypeCheckerContext(TypeCheckerContext.errorTypePolicy, kotlinTypeRefiner, kotlinTypePreparator)

    override fun equalTypes(a: ChatItem, b: ChatItem): Boolean {
        val stateConstructor = TypeCheckerStateFactory.create(
            isErrorTypeEqualsToAnything = false, kotlinTypePreparator = kotlinTypePreparator,
            kotlinTypeRefiner = kotlinTypeRefiner)

        return AbstractTypeChecker.equalTypes(
            state = stateConstructor,
            a = a.textNode(),
            b = b.textNode())
    }

    fun isSubtypeOf(subtype: ChatItem, supertype: ChatItem): Boolean = AbstractTypeChecker.isSubtypeOf(
        state = TypeCheckerStateFactory.create(
            isErrorTypeEqualsToAnything = true,
            kotlinTypePreparator = kotlinTypePreparator, kotlinTypeRefiner = kotlinTypeRefiner),

        subType = subtype.textNode(), superType = supertype.textNode())
}
