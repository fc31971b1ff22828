/*
 * Defers building a member scope until it is resolved, creating it lazily through storageManager
 * and unwrapping a ScopeWrapper result to its actualScope.
 */
package unnamed

class LazyScopeHolder(storageManager: StorageManager, getScope: () -> MemberScope) : ScopeWrapper() {
    private val scope:
            NotNullLazyValue<MemberScope> = storageManager.createLazyValue {
        getScope().let { if (it is ScopeWrapper) it.actualScope else it }
    }

    override fun resolve(): MemberScope {
        return scope()
    }
}
