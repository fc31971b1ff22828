package unnamed

class ModuleScopeHolder<out T : MemberScope>(
    private val module: ModuleDescriptor,
    storageManager: StorageManager,
    private val computation: (KotlinTypeRefiner) -> T,
    private val kotlinTypeRefiner: KotlinTypeRefiner
) {

    /**
     * Computed once with the constructor's refiner; refiners passed to getScope never change the
     * result.
     */
    private val scopeForOwnerModule by storageManager.createLazyValue { computation(kotlinTypeRefiner) }

    // Lets the given refiner see the module, then returns the scope computed for the owner module
    fun getScope(kotlinTypeRefiner: KotlinTypeRefiner): T {
        kotlinTypeRefiner.visitModule(module.moduleKey())
        return scopeForOwnerModule
    }

    companion object
}
