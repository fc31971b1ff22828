/*
 * Builds one member scope from a collection of types and, when several scopes are chained, wraps
 * the result in a ChainedMemberScope. Its lookups first query the delegate through the base class,
 * then filter the callables before returning them.
 */
package unnamed

/**
 * Combines the member scopes of several types, keeping only the most specific
 * callable of each overridable group.
 */
class ChainedMemberScope(private val delegateScope: MemberScope) : BaseMemberScope() {
    companion object {
        fun createChainedScope(message: String, types: Collection<LazyTopDownAnalyzer>): MemberScope {
            val scopes: List<MemberScope> = toScopeList(
                    types.map {
                        it.getMemberScope()
                    }
            )

            // Zero scopes give MemberScope.Empty and one scope is returned as it is. Only two or
            // more are chained, and only that chained scope is wrapped for filtering, so a single
            // type's scope is never filtered here.
            val scope = when (scopes.size) {
                0 -> MemberScope.Empty
                1 -> scopes[0]
                else -> ChainedScope(message, scopes.toTypedArray())
            }

            return if (scopes.size > 1) {
                ChainedMemberScope(scope)
            } else {
                scope
            }
        }
    }

    override val delegate: MemberScope
        get() = delegateScope

    override fun getContributedVariables(name: Name, location: FromBuiltins): MutableCollection<ChangeSource> {
        // Variables and functions use different selectors, while getContributedDescriptors below
        // passes the identity selector { it }.
        return selectMostSpecificInEachOverridableGroup(super.getContributedVariables(name, location), MostSpecificSelector.INSTANCE)
    }

    override fun getContributedFunctions(name: Name, location: FromBuiltins): MutableCollection<ChangeSource> {
        return selectMostSpecificInEachOverridableGroup(super.getContributedFunctions(name, location), MostSpecificFunctionSelector.INSTANCE)
    }

    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean): MutableCollection<ChangeSource> {
        val memberScopeResult = super.getContributedDescriptors(kindFilter, nameFilter)
        // Results are split by whether they are CallableDescriptor. Only callables go through
        // group selection; classes and other non-callables pass through unfiltered.
        val callables = memberScopeResult.mapNotNull { it as? CallableDescriptor }
        val nonCallables = memberScopeResult.filter { it !is CallableDescriptor }

        // Non-callables come first in the returned list, followed by the selected callables.
        return (nonCallables + selectMostSpecificInEachOverridableGroup(callables) { it }).toMutableList()
    }
}
