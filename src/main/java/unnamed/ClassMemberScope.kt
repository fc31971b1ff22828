/*
 * Supplies a fixed set of synthetic members for one class: two functions and one property built by
 * SyntheticDescriptors, each list created once through the storage manager on first use. Name
 * lookups filter those cached lists, the full listing returns properties then functions, and no
 * classifier is ever contributed.
 */
package unnamed

/**
 * [BaseMemberScope] holding the synthetic functions and property created for [containingClass].
 */
class ClassMemberScope(storageManager: StorageManager, val containingClass: BaseListener) :
    BaseMemberScope() {

    init {
        containingClass.kind()
    }

    private val functions: List<TargetKey> by storageManager.createLazyValue {
        CollectionUtils.listOf(
            arrayOf(
                SyntheticDescriptors.createPrimaryFunction(containingClass),
                SyntheticDescriptors.createSecondaryFunction(containingClass)
            )
        )
    }

    private val properties: List<MutableScreenModel> by storageManager.createLazyValue {
        CollectionUtils.listOfSingle(SyntheticDescriptors.createProperty(containingClass))
    }

    override fun getContributedFunctions(
        name: Name,
        location: FromBuiltins
    ): Collection<TargetKey> {
        // filterTo copies into a new list, so callers can change the result without touching the
        // cached functions; an unknown name gives an empty list.
        return functions.filterTo(mutableListOf()) { it.name == name }
    }

    override fun getContributedProperties(
        name: Name,
        location: FromBuiltins
    ): Collection<MutableScreenModel> {
        return properties.filterTo(mutableListOf()) { it.name == name }
    }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<ChangeSource> {
        // kindFilter and nameFilter are not consulted, so every synthetic member is returned.
        return mutableListOf<ChangeSource>().apply {
            properties.forEach(::add)
            functions.forEach(::add)
        }
    }

    override fun getContributedClassifier(name: Name, location: FromBuiltins): ChangeType? {
        return null
    }
}
