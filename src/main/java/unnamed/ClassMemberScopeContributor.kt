/*
 * Supplies four kinds of extra class members for a lazily built class descriptor, each as an
 * untyped collection. Only the function lookup is keyed by a member name.
 */
package unnamed

// Contributes additional members for a class; [Empty] contributes none.
interface ClassMemberScopeContributor {
    fun getNestedClassNames(
        classDescriptor: LazyClassDescriptor,
    ): Collection<*>

    /**
     * Called per member name, unlike the other three lookups, which depend only on the class
     * descriptor.
     */
    fun getContributedFunctions(
        name: MemberName,
        classDescriptor: LazyClassDescriptor,
    ): Collection<*>


    fun getSynthesizedFunctions(classDescriptor: LazyClassDescriptor): Collection<*>

    fun getConstructors(classDescriptor: LazyClassDescriptor): Collection<*>

    object Empty : ClassMemberScopeContributor {
        override fun getNestedClassNames(classDescriptor: LazyClassDescriptor): Collection<*> =
            emptyList<Any>()

        override fun getContributedFunctions(
            name: MemberName,
            classDescriptor: LazyClassDescriptor,
        ): Collection<*> =
            emptyList<Any>()

        override fun getSynthesizedFunctions(classDescriptor: LazyClassDescriptor): Collection<*> =
            emptyList<Any>()

        override fun getConstructors(classDescriptor: LazyClassDescriptor): Collection<*> =
            emptyList<Any>()
    }
}
