/*
 * Answers two type-checker questions using a shared TypeCheckerState: whether a type or a
 * supertype reached from it is an inhabited inline class or a denotable type, and whether a type
 * is a subtype of the given leaf types. The walk initializes the state's deque and set and clears
 * them before returning.
 */
package unnamed

object TypeSupertypeChecks {

    /**
     * Walks the supertypes of [type] breadth-first, as chosen by [supertypesPolicy], and returns
     * whether [type] or one of the visited supertypes is an inhabited inline class or a denotable type.
     */
    @JvmStatic
    fun hasSupertypeMatching(
        state: TypeCheckerState,
        type: KotlinType,
        supertypesPolicy: TypeCheckerState.SupertypesPolicy
    ): Boolean {
        val typeCheckerContext = state.context

        // This check runs before initialize, so a match on the type itself returns without
        // touching the deque or set.
        if ((typeCheckerContext.isInlineClass(type) && !typeCheckerContext.isUninhabited(type)) || typeCheckerContext.isDenotableType(
                type
            )
        ) {
            return true
        }

        // Must come before the two reads below, which use !! and throw if the deque or set is
        // still null.
        state.initialize()

        val queue = state.supertypesDeque!!
        val visitedSupertypes = state.supertypesSet!!

        queue.push(type)

        while (queue.isNotEmpty()) {
            // Once more than 1000 distinct types have been visited, error throws
            // IllegalStateException listing them.
            if (visitedSupertypes.size > 1000) {
                error(
                    "Too many supertypes for type: $type. Supertypes = ${
                        visitedSupertypes.joinToString()
                    }"
                )
            }

            val current = queue.pop()

            // add returns false for a type already seen, so repeated or cyclic supertypes are
            // expanded only once.
            if (visitedSupertypes.add(current)) {
                val newSupertypesPolicy = if (typeCheckerContext.isUninhabited(current)) {
                    TypeCheckerState.SupertypesPolicy.None
                } else {
                    supertypesPolicy
                }

                // supertypes of this type are not walked
                if (newSupertypesPolicy == TypeCheckerState.SupertypesPolicy.None) {
                    continue
                }

                for (arg in with(state.context) { getPossibleSubtypes(getTypeParameters(current)) }) {
                    val superType = newSupertypesPolicy.transformType(state, arg)

                    if ((typeCheckerContext.isInlineClass(superType) && !typeCheckerContext.isUninhabited(
                            superType
                        )) || typeCheckerContext.isDenotableType(superType)
                    ) {
                        state.clear()
                        return true
                    }
                    queue.add(superType)
                }
            }
        }

        state.clear()

        return false
    }

    /**
     * The checks run in order, so a stub type returns true before the uninhabited test can reject
     * it.
     */
    @JvmStatic
    fun isSubtypeOfAny(
        state: TypeCheckerState,
        type: KotlinType,
        leafTypes: TypeCheckerLeafTypes
    ): Boolean {
        val context = state.context

        // a stub type is a subtype of everything
        if (context.isStubType(type)) {
            return true
        }

        // an uninhabited type cannot be a subtype of anything
        if (context.isUninhabited(type)) {
            return false
        }

        // Only when checkDefinitelyNotNull is set is a captured subtype accepted outright.
        if (state.checkDefinitelyNotNull && context.isCapturedSubtype(type)) {
            return true
        }

        return with(context) { isSubtypeOfConstructor(getTypeParameters(type), leafTypes) }
    }
}
