/*
 * A predicate that ignores its candidate and reports whether KeyRegistry holds the key mapped from
 * targetKey.
 */
package unnamed

class ContainsKeyFilter(
    val targetKey: TargetKey
) : (FilterCandidate) -> Boolean {
    override fun invoke(it: FilterCandidate): Boolean {
        return KeyRegistry.registeredKeys.containsKey(KeyMapping.keyOf(targetKey));
    }
}
