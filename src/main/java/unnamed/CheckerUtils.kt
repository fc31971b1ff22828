/*
 * recordLookup turns a package fragment's fqName and a name into strings for recordPackageLookup,
 * which, like recordLookupEmpty, records nothing.
 */
package unnamed

fun LookupTracker.recordLookupEmpty(from: FromBuiltins, scopeOwner: BaseListener, name: Name) {
    // Lookups are not recorded.
}

internal fun LookupTracker.recordLookup(from: FromBuiltins, scopeOwner: PackageFragment, name: Name) {
    recordPackageLookup(from, scopeOwner.fqName.asString(), name.asString())
}

fun LookupTracker.recordPackageLookup(from: FromBuiltins, packageFqName: String, name: String) {
    // Lookups are not recorded.
}
