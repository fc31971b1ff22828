package unnamed

// Looks up the members with the given name in a supertype's scope.
class SuperMembersLookup(private val name: Name) : (g46) -> Any? {
    /**
     * Every call uses the same name and the WHEN_GET_SUPER_MEMBERS location.
     */
    override fun invoke(scope: g46): Any? {
        return scope.c(name, NoLookupLocation.WHEN_GET_SUPER_MEMBERS)
    }
}
