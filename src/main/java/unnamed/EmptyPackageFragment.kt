/*
 * A package fragment with no content for any fqName: no class, no descriptors, no subpackages. Two
 * instances are equal exactly when their fqName values match, which agrees with hashCode.
 */
package unnamed

class EmptyPackageFragment(override val fqName: FqName) : AbstractWidgetBase(), PackageFragment {
    override fun getClassDescriptor(fqName: FqName): ClassifierDescriptor? = null
    override fun getMemberScope(): EmptyList = EmptyList

    override fun getContributedDescriptors(
            nameFilter: (Name) -> Boolean
    ): EmptyList = EmptyList

    override val subPackages: Collection<FqName> get() = EmptyList

    override fun equals(other: Any?): Boolean = other is EmptyPackageFragment && fqName == other.fqName

    override fun hashCode(): Int = fqName.hashCode()

    override fun toString(): String = EmptyPackageFragment::class.java.name + ": " + fqName
}
