/*
 * Returns its argument cast to OverridableMember. Null or any other type makes the cast throw.
 */
package unnamed

public object OverridableGroupSelector : ArityLambda(1), Function1<Any?, Any?> {
    override fun invoke(d: Any?): Any? = d as OverridableMember
}
