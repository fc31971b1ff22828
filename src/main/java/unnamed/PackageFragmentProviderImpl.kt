/*
 * Answers package-fragment queries by scanning a fixed list, matching each fragment's fqName
 * exactly. No index is kept, so every query is linear in the number of fragments.
 */
package unnamed

class PackageFragmentProviderImpl(packageFragments: ArrayList<PackageFragment>) : PackageFragmentProvider {
    val packageFragments: Collection<PackageFragment> = packageFragments

    override fun isEmpty(fqName: FqName): Boolean {
        return packageFragments.none { it.fqName == fqName }
    }
    override fun getPackageFragments(fqName: FqName): List<PackageFragment> {
        return packageFragments.filter { it.fqName == fqName }
    }
    override fun collectPackageFragments(
        fqName: FqName,
        packageFragments: ArrayList<PackageFragment>
    ) {
        // Appends matches to the caller's list without clearing it first.
        for(packageFragment in this.packageFragments) {
            if(packageFragment.fqName == fqName) {
                packageFragments.add(packageFragment)
            }
        }
    }
    /**
     * Returns direct children only, meaning names whose parent equals fqName, with the root
     * excluded. With fragments for a.b and a.b.c, querying a.b gives [a.b.c]. A name held by two
     * fragments appears twice.
     */
    override fun getSubPackagesOf(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<FqName> {
        return packageFragments
                .asSequence()
                .map {
                    it.fqName
                }.filter { !it.isRoot && it.parent() == fqName }.toList()
    }

}
