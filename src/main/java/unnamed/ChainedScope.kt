/*
 * Combines several member scopes into one lookup that asks them in array order. The factory drops
 * Empty scopes and flattens chains, returning Empty for none and the lone scope for one, so chains
 * it builds hold at least two scopes. Variable, function and descriptor queries merge each scope's
 * results through ScopeUtils.union, name queries unite all scopes' sets, and classifier lookup
 * prefers the first match that is not marked deprecated.
 */
package unnamed

class ChainedScope(private val debugName: String, private val scopes: Array<out MemberScope>) : MemberScope {
    object ChainedScopeFactory {
        fun create(debugName: String, scopes: Iterable<MemberScope>): MemberScope {
            val list = ArrayList<MemberScope>()
            for (scope in scopes) {
                // Empty is matched by identity, so for example [Empty, A] yields A itself instead
                // of a chain.
                if (scope === MemberScope.Empty) continue
                if (scope is ChainedScope) {
                    // The inner scopes are copied in, so lookups on the result do not pass through
                    // a nested chain.
                    list.addAll(scope.scopes)
                } else {
                    list.add(scope)
                }
            }
            return when (list.size) {
                0 -> MemberScope.Empty
                1 -> list[0]
                else -> ChainedScope(debugName, list.toTypedArray())
            }
        }
    }

    /**
     * With two or more scopes the fold starts from null and unions each result in; if the
     * accumulator is still null at the end, an empty set is returned.
     */
    override fun getContributedVariables(name: Name, location: FromBuiltins): Collection<*> =
        when (scopes.size) {
            0 -> emptyList()
            1 -> scopes[0].getContributedVariables(name, location)
            else -> scopes.fold<MemberScope, Collection<PropertyDescriptor>?>(null) { acc, m ->
                ScopeUtils.union(acc, m.getContributedVariables(name, location))
            } ?: emptySet()
        }

    /**
     * Names from every scope go into one set, so a name found in several scopes appears once.
     */
    override fun getVariableNames() = scopes.flatMapTo(mutableSetOf(), MemberScope::getVariableNames)

    override fun getContributedFunctions(name: Name, location: FromBuiltins) =
        when (scopes.size) {
            0 -> emptyList()
            1 -> scopes[0].getContributedFunctions(name, location)
            else -> scopes.fold<MemberScope, Collection<SimpleFunctionDescriptor>?>(null) { acc, m ->
                ScopeUtils.union(acc, m.getContributedFunctions(name, location))
            } ?: emptySet()
        }

    override fun getFunctionNames() = scopes.flatMapTo(mutableSetOf(), MemberScope::getFunctionNames)

    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean) =
        when (scopes.size) {
            0 -> emptyList()
            1 -> scopes[0].getContributedDescriptors(kindFilter, nameFilter)
            else -> scopes.fold<MemberScope, Collection<DeclarationDescriptor>?>(null) { acc, m ->
                ScopeUtils.union(acc, m.getContributedDescriptors(kindFilter, nameFilter))
            } ?: emptySet()
        }

    override fun getClassifierNames() = EagerScope.EagerScopeFactory.computeClassifierNames(scopes.asIterable())

    override fun getContributedClassifier(name: Name, location: FromBuiltins): ClassifierDescriptor? {
        // The first non-deprecated classifier wins; otherwise the first deprecated one found.
        var deprecated: ClassifierDescriptor? = null
        for (scope in scopes) {
            val klass = scope.getContributedClassifier(name, location) ?: continue
            // A classifier that is not ScopeDescriptorLike is treated as not deprecated and
            // returned at once.
            if (klass !is ScopeDescriptorLike || !klass.isMarkedDeprecated()) return klass
            if (deprecated == null) deprecated = klass
        }
        return deprecated
    }

    override fun toString() = debugName
}
