/*
 * Supplies a class's member descriptors as a scope. Subclasses compute their own function
 * descriptors. These are resolved against same-named callables from every supertype's member
 * scope. The merged list is built once through the storage manager and then filtered by kind or
 * name on each lookup.
 */
package unnamed

abstract class ClassMemberScope2(
    storageManager: StorageManager,
    private val containingClass: BaseListener,
) : MemberScopeBase() {
    /**
     * Filled by the storage manager's lazy value; every lookup below reads this one list.
     */
    private val allDescriptors: List<Any> by storageManager.createLazyValue {
        resolveOverloadsAndGetFakeOverrides()
    }

    /**
     * The whole list is returned only when the kind filter accepts functions.
     */
    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean): Collection<Any> =
        if (kindFilter.accepts(DescriptorKindFilter.FUNCTIONS))
            allDescriptors
        else
            emptyList()

    override fun getContributedVariables(name: Name, location: FromBuiltins): Collection<MutableScreenModel> =
        allDescriptors.filterIsInstance<MutableScreenModel>().filter { it.name == name }

    override fun getContributedFunctions(name: Name, location: FromBuiltins): Collection<TargetKey> =
        allDescriptors.filterIsInstance<TargetKey>().filter { it.name == name }

    abstract fun computeDescriptors(): List<FunctionDescriptor>


    private fun resolveOverloadsAndGetFakeOverrides(): List<Any> {
        val functionDescriptors = computeDescriptors()

        // Collects what ConflictCollector hands back during overload resolution; capacity 3 is
        // only a starting size.
        val staticAndPrivate = ArrayList<Any>(3)
        // Callable members from all supertypes, grouped by name so each name is resolved once
        // against the class's own functions.
        val superDescriptors = containingClass.getTypeConstructor()
            .supertypes
            .flatMap { it.getMemberScope().getTypedContributedDescriptors() }
            .filterIsInstance<CallableMember>()
            .groupBy(CallableMember::getName)

        for ((name, classDescriptors) in superDescriptors) {
            // Functions and non-functions of the same name are resolved separately
            classDescriptors.groupBy { it is FunctionDescriptor }.forEach { (isFunction, fcs) ->
                val newFunctions = if (isFunction) functionDescriptors.filter { it.getName() == name } else emptyList()
                // For a non-function group, newFunctions is empty, so only the supertype members
                // take part.
                OverloadResolver.resolveOverloads(
                    name, fcs, newFunctions, containingClass, ConflictCollector(staticAndPrivate, this)
                )
            }
        }
        // Results from supertypes come first, followed by the class's own computed descriptors.
        return staticAndPrivate.compactList() + functionDescriptors
    }
}
