/*
 * Function object that calls a on the scope with the stored name and the FROM_BUILTINS location.
 */
package unnamed

class BuiltinsFilter(private val name: Name) : Lambda<Any>(1), Function1<MemberScope, Any> {
    override fun invoke(scope: MemberScope): Any = scope.a(name, NoLookupLocation.FROM_BUILTINS)
}
