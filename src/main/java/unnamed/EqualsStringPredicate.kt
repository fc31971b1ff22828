/*
 * Tests equality with the stored value, and null input never matches.
 */
package unnamed

class EqualsStringPredicate(
    val value: String
) : Function1<String?, Boolean> {
    override fun invoke(it: String?): Boolean {
        return it == value
    }
}
