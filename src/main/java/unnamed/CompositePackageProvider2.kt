/*
 * Presents several package fragment sources as one provider. Each query goes to every source in
 * list order and the results are merged, and debugName serves as the provider's string form.
 */
package unnamed

class CompositePackageProvider2(
    val providers: List<PackageFragmentSource>,
    val debugName: String,
) : PackageFragmentProvider {

    init {
        providers.size
        providers.toSet().size
    }

    override fun getPackageFragments(fqName: FqName): List<PackageFragment> {
        val list = mutableListOf<PackageFragment>()
        for (provider in providers)
            KotlinTypeFactory.collectFragments(provider, fqName, list)
        // Returns a separate read-only copy, so the working list never escapes.
        return list.toList()
    }

    override fun isPackageEmpty(fqName: FqName): Boolean {
        // A package counts as empty only if every source reports it empty, so with no sources this
        // returns true.
        return providers.none { !KotlinTypeFactory.isEmpty(it, fqName) }
    }

    override fun collectPackageFragments(fqName: FqName, packageFragments: ArrayList<PackageFragment>) {
        for (provider in providers)
            KotlinTypeFactory.collectFragments(provider, fqName, packageFragments)
    }

    override fun getSubPackagesOf(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<FqName> {
        // The HashSet drops sub-packages that more than one source reports.
        val collection = HashSet<FqName>()
        for (provider in providers)
            collection.addAll(provider.getSubPackagesOf(fqName, nameFilter))
        return collection
    }

    override fun toString(): String {
        return debugName
    }
}
